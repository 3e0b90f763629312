/*
 * Shows an unpaid order for confirmation: the items in a pull-to-refresh list, the addressee in a
 * list header, prices in a footer and total bar, and a countdown to the payment deadline, plus a
 * button that passes the total and book id on to AliPayActivity. The order id and address mode
 * come from the intent extras bookId and addrFlag. The no-argument initData fetches the order
 * detail on a worker thread and posts it to updateHeadHandler, which fills the list, starts the
 * countdown and calls initData(true, ORDER_ADDR_ADD); that call resolves an address id, requests
 * the price and posts to viewHandler. Worker threads hand results back through the fields
 * msabTemp, opb and atrb, which the handlers read on the main thread.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.OrderConfirmAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.AddToOrderResBean;
import com.belretra.beans.MyStudentsAddressBean;
import com.belretra.beans.OrderBookInfoBean;
import com.belretra.beans.OrderPriceBean;
import com.belretra.beans.OrderStatusDetailBean;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.beans.SubUnifyBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.dialog.RequestResultDescription;
import com.belretra.pulltorefresh.library.ILoadingLayout;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lint suppression covers the three anonymous Handler fields, which are bound to the main
 * looper because the activity is constructed on the main thread.
 */
@SuppressLint("HandlerLeak")
public class OrderConfirm4UnifyActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private Button toPayBtn;// 购物车支付按钮
	private TextView productsPrice;// 商品价格
	private TextView freithtPrice;// 运费
	private TextView totalPrice;// 总计
	private TextView backBtn;// 返回
	private TextView title;// 标题
	private View addersseeAddrLL;// 收货地址
	private View totalProductsLL;// 商品总计

	private TextView addresseeName;// 收货地址姓名
	private TextView addresseePhone;// 收货地址电话
	private TextView addresseeAddr;// 收货地址
	private OrderConfirmAdapter mAdapter;
	/**
	 * Holds the book id from the intent and, once the order detail loads, the order's address id;
	 * it stays null when intentEvent sends the user to login instead.
	 */
	private AddToOrderResBean atrb;
	/**
	 * Latest price result; each initData(boolean, int) worker clears it before requesting, and the
	 * pay button proceeds only when it is non-null with result 0.
	 */
	private OrderPriceBean opb;
	private RequestResultDescription rrd;
	public static final String INTENT_EXTRA_LIST = "ShoppingCarSelcetList";
	public static final String INTENT_EXTRA_BEAN = "AddToOrderResBean";
	/**
	 * Message code on updateHeadHandler whose obj carries the order detail; it shares that handler
	 * with the address codes 0 and 1.
	 */
	private final static int GET_ORDER_DETAIL = 2;
	/**
	 * For this code viewHandler only closes the progress bar and shows no prices.
	 */
	private final static int NO_ADDR_INFO = 999;
	// 以下是判断获取地址的标识
	private final static int ORDER_ADDR_ADD = 0;
	/**
	 * Request types for initData(boolean, int), also reused as the viewHandler message code; only
	 * the pull value ends the list's refresh animation there.
	 */
	private final static int ORDER_ADDR_UPDATE_PULL = 1;

	/**
	 * Set from worker threads, either from the order detail or from the user's default address;
	 * null blocks both pull refresh and payment.
	 */
	private MyStudentsAddressBean msabTemp;// 选中的收货人地址

	private TextView timeCountTv;// 订单剩余支付时间

	private boolean isExistAddr = false;

	private String bookId = "";
	/**
	 * Only "1" makes the header clickable and makes initData look up the user's default address;
	 * any other value uses the order's own address id.
	 */
	private String addrFlag = "1";// 1 默认收货地址，其他为订单收货地址

	/**
	 * Message codes on updateHeadHandler for filling or blanking the addressee header.
	 */
	private static final int UPDATE_ADDR_WITH_VALUE = 0;
	private static final int UPDATE_ADDR_WITH_NO_VALUE = 1;

	/**
	 * Runs each countdown tick on the main thread, since the timer thread only posts what=1.
	 * Example: with 2 seconds left, one tick shows 00:00:01 and keeps paying enabled; the next
	 * reaches 0, cancels the timer, disables the button and shows the ended text.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				orderCompletedTimeCount--;
				if (orderCompletedTimeCount <= 0) {
					timer.cancel();
					toPayBtn.setEnabled(false);
				} else {
					toPayBtn.setEnabled(true);
				}
				timeCountTv.setText(getTimeFromInt(orderCompletedTimeCount));
			}
		};
	};

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Seconds left to pay; -1 until resetTimeTask starts a countdown.
	 */
	private long orderCompletedTimeCount = -1;

	/**
	 * Every message closes the progress bar first, so any of the three codes ends the loading
	 * dialog opened by getBookInfoDetail.
	 */
	private Handler updateHeadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressBarDialog.getInstance(OrderConfirm4UnifyActivity.this).closeProgressbar();
			switch (msg.what) {
			case UPDATE_ADDR_WITH_VALUE:
				addresseeName.setText(Utils.fillNullTv(msabTemp.getSendName()));
				addresseePhone.setText(Utils.fillNullTv(msabTemp
						.getSendTel()));
				// An address built by getBookInfoDetail sets only name, phone and detail, so the
				// province, city, area and street parts here depend on what fillNull returns for
				// unset values.
				addresseeAddr.setText(Utils.fillNull(msabTemp
						.getProvice()) + Utils.fillNull(msabTemp.getCity())
						+ Utils.fillNull(msabTemp.getArea())
						+ Utils.fillNull(msabTemp.getSendStreet())
						+ Utils.fillNullTv(msabTemp.getSendaddrDetail()));
				break;
			case UPDATE_ADDR_WITH_NO_VALUE:
				// Blanks the header plus the freight and total prices; the product price in the
				// footer keeps its earlier text.
				mListView.onRefreshComplete();
				addresseeName.setText("——");
				addresseePhone.setText("——");
				addresseeAddr.setText("——");
				totalPrice.setText("——");
				freithtPrice.setText("——");
				break;
			case GET_ORDER_DETAIL:
				OrderStatusDetailBean osdb = (OrderStatusDetailBean) msg.obj;
				if (osdb != null) {
					// A result code of 0 means success; any other code only shows the server
					// message.
					if (osdb.getiResult() == 0) {
						ArrayList<ShoppingCarInnerBean> adapterSelectList;
						// A null item list becomes an empty one so the adapter never receives
						// null.
						if (osdb.getClothInfo() == null) {
							adapterSelectList = new ArrayList<ShoppingCarInnerBean>();
						} else {
							adapterSelectList = osdb.getClothInfo();
						}
						// The adapter is created and attached once, then refreshed in place on
						// later loads.
						if (mAdapter == null) {
							mAdapter = new OrderConfirmAdapter(
									OrderConfirm4UnifyActivity.this,
									adapterSelectList);
							mListView.setAdapter(mAdapter);
						} else {
							mAdapter.setAdapterList(adapterSelectList);
							mAdapter.notifyDataSetChanged();
						}
						// Restarts the countdown from the server's remaining seconds, then loads
						// address and price without a second progress dialog.
						resetTimeTask(osdb.getCountDown());
						initData(true, ORDER_ADDR_ADD);
					} else {
						ToastUtils.getInstance().showShortToast(
								osdb.getsMsg());
					}
				} else {
					// A null detail means the request itself failed, so no countdown or price load
					// follows.
					ToastUtils.getInstance().showShortToast(
							getResources().getString(
									R.string.request_failed_tip));
				}
				break;

			default:
				break;
			}
		};
	};

	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressBarDialog.getInstance(OrderConfirm4UnifyActivity.this).closeProgressbar();
			if (msg.what != NO_ADDR_INFO) {
				if (msg.what == ORDER_ADDR_UPDATE_PULL) {
					mListView.onRefreshComplete();
				}
				Log.i("alex.doe", "OrderConfirmActivity:viewHandler");
				// Prices show only on result 0; otherwise the server message, or the generic
				// failure text when the message is empty or opb is null.
				if (opb != null && opb.getiResult() == 0) {
					productsPrice
							.setText(Utils.fillNullTv(opb.getClothAllPrice()));
					freithtPrice.setText(Utils.fillNullTv(opb.getExpressPrice()));
					totalPrice.setText(Utils.fillNullTv(opb.getAllPrice()));
				} else {
					ToastUtils.getInstance().showShortToast(
							opb != null && !isStringEmpty(opb.getsMsg()) ? opb
									.getsMsg() : getResString(R.string.request_failed_tip));
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.order_confirm_activity);
		rrd = new RequestResultDescription(OrderConfirm4UnifyActivity.this);
		// findView must run first because initIndicator, setClickEvent and intentEvent all use the
		// views it looks up.
		findView();
		initIndicator();
		setClickEvent();
		intentEvent();

		noNeedLogin = false;
	}

	public void onResume() {
		super.onResume();
	}

	private void intentEvent() {
		// Extras replace the defaults only when present, so a missing bookId stays empty and leads
		// to the login redirect below.
		if (getIntent().getStringExtra("bookId") != null) {
			bookId = getIntent().getStringExtra("bookId");
		}
		if (getIntent().getStringExtra("addrFlag") != null) {
			addrFlag = getIntent().getStringExtra("addrFlag");
		}
		if (addrFlag != null && bookId != null
				&& !Utils.isEmptyString(addrFlag)
				&& !Utils.isEmptyString(bookId)) {
			atrb = new AddToOrderResBean();
			atrb.setBookId(bookId);
			// Only the value "1" passes this test, so only then can the header be tapped to choose
			// another address.
			if (!addrFlag.equalsIgnoreCase("0") && addrFlag.equalsIgnoreCase("1")) {
				addersseeAddrLL.setOnClickListener(clickListener);
			}
		} else {
			SysApplication.getInstance().skipToLogin(OrderConfirm4UnifyActivity.this);
			ToastUtils.getInstance().showShortToast("数据异常，请重新登录");
		}
	}

	/**
	 * Formats seconds as zero-padded hours:minutes:seconds, or the ended text at zero or below.
	 * Example: 3725 gives 1 hour, 2 minutes, 5 seconds, shown as 01:02:05; hours are taken mod 24,
	 * so 90000 seconds also shows 01:00:00.
	 */
	public String getTimeFromInt(long time) {
		String dateFromString = null;
		if (time <= 0) {
			dateFromString = "已结束";
		} else {
			long hour = time / 3600 % 24;
			long minute = time / 60 % 60;
			long second = time % 60;
			dateFromString = (hour < 10 ? "0" + hour : hour) + ":"
					+ (minute < 10 ? "0" + minute : minute) + ":"
					+ (second < 10 ? "0" + second : second);
		}

		return dateFromString;
	}

	/**
	 * Cancels any running countdown first so only one timer ever ticks. A non-positive time shows
	 * the ended text and disables paying without starting a timer. Otherwise the first tick comes
	 * after one second, then one every second.
	 */
	private void resetTimeTask(long time) {
		if (timer != null) {
			timer.cancel();
			timerTask = null;
			timer = null;
		}
		if (time <= 0) {
			timeCountTv.setText(getTimeFromInt(time));
			toPayBtn.setEnabled(false);
		} else {
			orderCompletedTimeCount = time;
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					Message message = Message.obtain();
					message.what = 1;
					mHandler.sendMessage(message);
				}
			};
			// The timer runs on its own thread, so the task only posts a message and all view
			// changes happen in mHandler.
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		intentEvent();
	};

	/**
	 * Resolves an address id on a worker thread, requests the price for it and reports to
	 * viewHandler with reqType as the message code. With addrFlag "1" it takes the user's entry
	 * whose main id is "A"; if none is marked, sendAddrId stays "0" and the request still goes
	 * out. Otherwise it uses the order's address id from atrb, or "0" when that is empty. A true
	 * isPullRefresh skips the progress dialog.
	 */
	public void initData(boolean isPullRefresh, final int reqType) {
		if (!isPullRefresh) {
			ProgressBarDialog.getInstance(OrderConfirm4UnifyActivity.this).showProgressbar("加载中...");
		}
		new Thread(new Runnable() {
			public void run() {
				// Cleared first so the pay button refuses to proceed while this request is in
				// flight or when it is skipped.
				opb = null;
				if (reqType == ORDER_ADDR_ADD
						|| reqType == ORDER_ADDR_UPDATE_PULL) {
					String sendAddrId = "0";
					if (addrFlag != null && addrFlag.equalsIgnoreCase("1")) {
						SubUnifyBean sub = RequestUtils().addrInfo(UserService.getInstance().getUserId());
						if (sub != null && sub.getAddrInfo() != null
								&& sub.getAddrInfo().size() > 0) {
							ArrayList<MyStudentsAddressBean> addrList = sub
									.getAddrInfo();
							// 取默认收货地址
							for (MyStudentsAddressBean msab : addrList) {
								if ("A".equals(msab.getMainAddrID())) {
									msabTemp = msab;
									updateHeadHandler
											.sendEmptyMessage(UPDATE_ADDR_WITH_VALUE);
									sendAddrId = msab.getAddrID();
									break;
								}
							}
						} else {
							rrd.showResultDescription(1,
									"收货地址信息不存在，请选择添加",
									"温馨提示");
							msabTemp = null;
							updateHeadHandler
									.sendEmptyMessage(UPDATE_ADDR_WITH_NO_VALUE);
							// With no address at all, no price request is made, so viewHandler
							// gets no message for this call; updateHeadHandler ends a pull refresh.
							return;
						}
					} else {
						if (!Utils.isEmptyString(atrb.getAddrID())) {
							sendAddrId = atrb.getAddrID();
						}
					}
					// An empty id from the chosen entry skips the price request, and then
					// viewHandler gets no message.
					if (!Utils.isEmptyString(sendAddrId)) {
						opb = RequestUtils().bookAddAddr(UserService.getInstance().getUserId(),
								atrb.getBookId(), sendAddrId);
						viewHandler.sendEmptyMessage(reqType);
					}
				}
			}
		}).start();
	}

	/**
	 * Labels only the pull-down end, the one direction the refresh listener acts on.
	 */
	private void initIndicator() {
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("加载中...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下来达到一定距离时，显示的提示
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("未付款");
		// Header and footer are inflated standalone and added to the inner ListView, so their text
		// views are looked up on them rather than on the activity.
		addersseeAddrLL = LayoutInflater.from(
				OrderConfirm4UnifyActivity.this).inflate(
				R.layout.order_confirm_header, null);
		totalProductsLL = LayoutInflater.from(
				OrderConfirm4UnifyActivity.this).inflate(
				R.layout.order_confirm_bottom, null);

		addresseeName = (TextView) addersseeAddrLL
				.findViewById(R.id.order_confirm_header_addresseeName);
		addresseePhone = (TextView) addersseeAddrLL
				.findViewById(R.id.order_confirm_header_addresseePhone);
		addresseeAddr = (TextView) addersseeAddrLL
				.findViewById(R.id.order_confirm_header_addresseeAddr);

		productsPrice = (TextView) totalProductsLL
				.findViewById(R.id.order_confirm_bottom_productsPrice);
		freithtPrice = (TextView) totalProductsLL
				.findViewById(R.id.order_confirm_bottom_freithtPrice);
		// The total lives in the activity layout, not in the footer.
		totalPrice = (TextView) findViewById(R.id.order_confirm_productsPriceTv);

		toPayBtn = (Button) findViewById(R.id.order_confirm_toPayBtn);
		timeCountTv = (TextView) findViewById(R.id.order_status_compelteTimeCountTv);

		mListView = (PullToRefreshListView) findViewById(R.id.order_confirm_listView);

		// AbsListView parameters are required because these views become header and footer rows of
		// the list.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		addersseeAddrLL.setLayoutParams(layoutParams);
		totalProductsLL.setLayoutParams(layoutParams);
		ListView lv = mListView.getRefreshableView();
		lv.addHeaderView(addersseeAddrLL);
		lv.addFooterView(totalProductsLL);
	}

	/**
	 * 监听事件
	 */
	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		toPayBtn.setOnClickListener(clickListener);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Without an address no price can be fetched, so the refresh ends at once.
				if (msabTemp == null) {
					ToastUtils.getInstance().showShortToast("还未选择收货信息，请选择添加");
					mListView.onRefreshComplete();
					return;
				}
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				initData(true, ORDER_ADDR_UPDATE_PULL);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}
		});

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 标题栏返回
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.LinearLayout01:// 选择收货人地址
				Intent intent = new Intent(OrderConfirm4UnifyActivity.this,
						AddressManegeActivity.class);
				// The address page is started plainly, with no result awaited here.
				startActivity(intent);
				break;
			case R.id.order_confirm_toPayBtn:// 支付宝支付
				// Payment needs both an address and a successfully loaded price; only the total
				// price and book id are passed on.
				if (msabTemp == null) {
					ToastUtils.getInstance().showShortToast("订单收货地址不存在，请选择添加");
					return;
				}
				if (opb == null || opb.getiResult() != 0) {
					ToastUtils.getInstance().showShortToast("订单出现点问题哦，下拉刷新一下再试吧~");
					return;
				}
				OrderBookInfoBean obp = new OrderBookInfoBean();
				obp.setAllPrice(opb.getAllPrice());
				obp.setBookId(opb.getBookId());
				Intent intentPay = new Intent(OrderConfirm4UnifyActivity.this,
						AliPayActivity.class);
				intentPay.putExtra("OrderBookInfoBean", obp);
				startActivity(intentPay);
				switchAnim();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so no ticks reach mHandler after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void initData() {
		getBookInfoDetail();
	}

	/**
	 * Requests the price for a given address id and reports with the pull code, so viewHandler
	 * also ends a list refresh; unlike initData(boolean, int) it leaves opb as it was until the
	 * new result replaces it.
	 */
	public void getPrice(final String sendAddrId) {
		ProgressBarDialog.getInstance(OrderConfirm4UnifyActivity.this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			public void run() {
				opb = RequestUtils().bookAddAddr(UserService.getInstance().getUserId(),
						atrb.getBookId(), sendAddrId);
				viewHandler.sendEmptyMessage(ORDER_ADDR_UPDATE_PULL);
			}
		}).start();
	}

	/**
	 * Loads the order detail on a worker thread. The order counts as having an address only when
	 * name, phone and address text are all non-empty; then msabTemp is rebuilt from them,
	 * otherwise msabTemp keeps its earlier value while the header is blanked. The detail is posted
	 * even when null so updateHeadHandler can show the failure toast.
	 */
	public void getBookInfoDetail() {
		ProgressBarDialog.getInstance(OrderConfirm4UnifyActivity.this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			public void run() {
				OrderStatusDetailBean osdb = RequestUtils().bookInfoDetail(
						UserService.getInstance().getUserId(),
						bookId);
				if (osdb != null) {
					if (!Utils.isEmptyString(osdb.getRelName())
							&& !Utils.isEmptyString(osdb.getRelTel())
							&& !Utils.isEmptyString(osdb.getSendAddr())) {
						isExistAddr = true;
					} else {
						isExistAddr = false;
					}
					MyStudentsAddressBean msab;
					if (isExistAddr) {
						msab = new MyStudentsAddressBean();
						msab.setSendName(osdb.getRelName());
						msab.setSendTel(osdb.getRelTel());
						msab.setSendaddrDetail(osdb.getSendAddr());
						msabTemp = msab;
						updateHeadHandler.sendEmptyMessage(UPDATE_ADDR_WITH_VALUE);
					} else {// 不存在地址
						updateHeadHandler.sendEmptyMessage(UPDATE_ADDR_WITH_NO_VALUE);
					}
					// Stores the order's address id for initData(boolean, int) when addrFlag is
					// not "1"; it is set before the detail message below triggers that call.
					atrb.setAddrID(osdb.getAddrID());
				}
				Message msg = updateHeadHandler.obtainMessage();
				msg.obj = osdb;
				msg.what = GET_ORDER_DETAIL;
				updateHeadHandler.sendMessage(msg);
			}
		}).start();
	}
}
