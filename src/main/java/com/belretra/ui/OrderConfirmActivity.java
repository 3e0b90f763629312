/*
 * Shows an unpaid order for confirmation, with the selected cart items in a pull-to-refresh list,
 * the default shipping address in a header and the price breakdown in a footer, then hands the
 * total to the Alipay screen. The order bean and item list arrive as intent extras, and the bean's
 * countdown drives a once-per-second timer that enables or disables the pay button. Loading runs
 * on a background thread that fetches addresses, picks the default one and requests the order
 * price for it. The results go back to the main thread through updateHeadHandler for the address
 * and viewHandler for the prices.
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * 确认订单并跳转付款
 */
@SuppressLint("HandlerLeak")
public class OrderConfirmActivity extends BaseActivity {
	private TextView backBtn;
	private TextView title;

	private View addersseeAddrLL;
	private View totalProductsLL;
	private TextView addresseeName;
	private TextView addresseePhone;
	private TextView addresseeAddr;

	private TextView productsPrice;// 商品总金额
	private TextView freithtPrice;// 运费

	private TextView totalPrice;

	private TextView timeCountTv;
	private Button toPayBtn;

	public final static String INTENT_EXTRA_LIST = "ShoppingCarSelcetList";
	public final static String INTENT_EXTRA_BEAN = "AddToOrderResBean";
	/**
	 * Price result from the last load. It is written on the worker thread and read by viewHandler
	 * and the pay click.
	 */
	private OrderPriceBean opb;

	private AddToOrderResBean atrb;

	/**
	 * Default address found by the last load, or null when the user has none. Pull refresh and
	 * paying are refused while it is null.
	 */
	private MyStudentsAddressBean msabTemp;

	private PullToRefreshListView mListView;
	private OrderConfirmAdapter mAdapter;

	private RequestResultDescription rrd;

	// loading msg
	private final static int ORDER_ADDR_ADD = 0;// 更新地址，更新底部价钱
	private final static int ORDER_ADDR_UPDATE_PULL = 1;// 下拉刷新界面

	private final static int NO_ADDR_INFO = 999;// 无地址信息

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.order_confirm_activity);
		rrd = new RequestResultDescription(this);
		// findView must run first because initIndicator, setClickEvent and intentEvent all use the
		// views it looks up.
		findView();
		initIndicator();
		setClickEvent();

		intentEvent();

		noNeedLogin = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reads the extras of the current intent, so after onNewIntent it picks up the new ones. A
	 * missing bean or book id sends the user to login and returns before any timer or adapter is
	 * set up. The adapter is created once and only gets its list swapped on later intents.
	 */
	private void intentEvent() {
		atrb = (AddToOrderResBean) getIntent().getSerializableExtra(
				INTENT_EXTRA_BEAN);
		if (atrb == null || isStringEmpty(atrb.getBookId())) {
			SysApplication.getInstance().skipToLogin(this);
			ToastUtils.getInstance().showShortToast("数据异常，请重新登录");
			return;
		}
		this.resetTimeTask(atrb.getCountDown());
		@SuppressWarnings("unchecked")
		ArrayList<ShoppingCarInnerBean> adapterSelectList = (ArrayList<ShoppingCarInnerBean>) getIntent()
				.getSerializableExtra(INTENT_EXTRA_LIST);
		if (mAdapter == null) {
			mAdapter = new OrderConfirmAdapter(this, adapterSelectList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setAdapterList(adapterSelectList);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * long 转 时:分:秒
	 */
	public String getTimeFromInt(long longSec) {
		if (longSec <= 0)
			return "已结束";
		// Hours wrap at 24, so 3725 gives "01:02:05" and 90000 (25 hours) gives "01:00:00".
		long hour = (longSec / 3600) % 24;
		long min = (longSec / 60) % 60;
		long sec = longSec % 60;
		return (hour < 10 ? "0" + hour : hour) + ":"
				+ (min < 10 ? "0" + min : min) + ":"
				+ (sec < 10 ? "0" + sec : sec);
	}

	/**
	 * Any running timer is cancelled before a new one starts, and its ticks still queued are
	 * dropped, so a second intent cannot leave two timers each counting down once per second. A
	 * value of zero or less only shows the ended text, disables paying and starts nothing.
	 */
	private void resetTimeTask(long orderCompleted) {
		if (timer != null) {
			timer.cancel();
			mHandler.removeMessages(1);
			timerTask = null;
			timer = null;
		}
		if (orderCompleted <= 0) {
			timeCountTv.setText(getTimeFromInt(orderCompleted));
			toPayBtn.setEnabled(false);
		} else {
			orderCompletedTimeCount = orderCompleted;
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// This runs on the Timer's own thread, so it only posts a message and leaves
					// every view update to mHandler on the main thread.
					Message message = Message.obtain();
					message.what = 1;
					mHandler.sendMessage(message);
				}
			};
			// The first tick comes one second after scheduling, so timeCountTv keeps its earlier
			// text until then.
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in intentEvent would still return the first intent's
		// extras.
		setIntent(intent);
		intentEvent();
	}

	@Override
	public void initData() {
		initData(false, ORDER_ADDR_ADD);
	}

	public void initData(boolean isPullRefresh, final int reqType) {
		if (!isPullRefresh) {
			ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Clearing the old result first means a pay tap during the load is refused instead
				// of using stale prices.
				opb = null;
				// loading address info
				if (reqType == ORDER_ADDR_ADD || reqType == ORDER_ADDR_UPDATE_PULL) {
					SubUnifyBean sub = RequestUtils().addrInfo(
							UserService.getInstance().getUserId());
					String sendAddrId = "0";
					if (sub != null && sub.getAddrInfo() != null
							&& sub.getAddrInfo().size() > 0) {
						ArrayList<MyStudentsAddressBean> addrList = sub
								.getAddrInfo();
						for (MyStudentsAddressBean msab : addrList) {
							if ("A".equals(msab.getMainAddrID())) {
								msabTemp = msab;
								updateHeadHandler.sendEmptyMessage(0);
								// Only the first address whose main flag is "A" is used. If none
								// has it, sendAddrId stays "0", msabTemp keeps its previous value
								// and the header is left unchanged.
								sendAddrId = msab.getAddrID();
								break;
							}
						}
					} else {
						// With no addresses at all, placeholders are shown and no price request is
						// made, so viewHandler gets no message for this load; updateHeadHandler ends
						// a pull refresh instead.
						rrd.showResultDescription(1, "收货地址信息不存在，请选择添加", "温馨提示");
						msabTemp = null;
						updateHeadHandler.sendEmptyMessage(1);
						return;
					}
					opb = RequestUtils().bookAddAddr(
							UserService.getInstance().getUserId(),
							atrb.getBookId(), sendAddrId);
					// reqType tells viewHandler whether a pull refresh has to be ended.
					viewHandler.sendEmptyMessage(reqType);
				}
			}
		}).start();
	}

	private void initIndicator() {
		// Sets labels only for the pull-from-start indicator, which matches the only refresh
		// direction handled.
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("加载中...");
		startLabels.setReleaseLabel("释放刷新...");
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("未付款");

		// Header and footer are inflated without a parent, so they get AbsListView layout params
		// explicitly before being added to the list.
		addersseeAddrLL = LayoutInflater.from(this).inflate(
				R.layout.order_confirm_header, null);
		totalProductsLL = LayoutInflater.from(this).inflate(
				R.layout.order_confirm_bottom, null);
		// 地址信息
		addresseeName = (TextView) addersseeAddrLL
				.findViewById(R.id.order_confirm_header_addresseeName);
		addresseePhone = (TextView) addersseeAddrLL
				.findViewById(R.id.order_confirm_header_addresseePhone);
		addresseeAddr = (TextView) addersseeAddrLL
				.findViewById(R.id.order_confirm_header_addresseeAddr);

		// 合计商品金额，运费等

		productsPrice = (TextView) totalProductsLL
				.findViewById(R.id.order_confirm_bottom_productsPrice);
		freithtPrice = (TextView) totalProductsLL
				.findViewById(R.id.order_confirm_bottom_freithtPrice);

		// 需支付的总金额
		totalPrice = (TextView) findViewById(R.id.order_confirm_productsPriceTv);

		// 支付宝支付
		toPayBtn = (Button) findViewById(R.id.order_confirm_toPayBtn);

		// 付款倒计时开始
		timeCountTv = (TextView) findViewById(R.id.order_status_compelteTimeCountTv);

		mListView = (PullToRefreshListView) findViewById(R.id.order_confirm_listView);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		addersseeAddrLL.setLayoutParams(params);
		totalProductsLL.setLayoutParams(params);

		ListView lv = mListView.getRefreshableView();
		// They are added to the inner ListView here, before intentEvent sets the adapter.
		lv.addHeaderView(addersseeAddrLL);
		lv.addFooterView(totalProductsLL);
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		addersseeAddrLL.setOnClickListener(clickListener);
		toPayBtn.setOnClickListener(clickListener);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Without an address no price request could be made, so the refresh
						// indicator is closed at once.
						if (msabTemp == null) {
							ToastUtils.getInstance().showShortToast(
									"还未选择收货信息，请选择添加");
							mListView.onRefreshComplete();
						} else {
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Passing true skips the progress dialog because the pull indicator
							// already shows loading.
							initData(true, ORDER_ADDR_UPDATE_PULL);
						}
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
			case R.id.activity_title_back:// 返回
				onBackPressed();
				break;
			case R.id.LinearLayout01:// 地址选择
				Intent intent = new Intent(OrderConfirmActivity.this,
						AddressManegeActivity.class);
				startActivity(intent);
				break;
			case R.id.order_confirm_toPayBtn:// 去支付
				// Paying needs both a chosen address and a successful price result. Only the total
				// and book id are passed on.
				if (msabTemp == null) {
					ToastUtils.getInstance().showShortToast("订单收货地址不存在，请选择添加");
					break;
				} else if (opb == null || opb.getiResult() != 0) {
					ToastUtils.getInstance().showShortToast("订单出现点问题哦，下拉刷新一下再试吧~");
					break;
				}
				OrderBookInfoBean obp = new OrderBookInfoBean();
				obp.setAllPrice(opb.getAllPrice());
				obp.setBookId(opb.getBookId());
				Intent intentPay = new Intent(OrderConfirmActivity.this,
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

	/***** handler **********************/
	// 接收线程加载的，更新地址
	private Handler updateHeadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the dialog opened by a non-pull load, including the no-address
			// path that never reaches viewHandler.
			ProgressBarDialog.getInstance(OrderConfirmActivity.this)
					.closeProgressbar();
			switch (msg.what) {
			case 0:
				// Reads msabTemp, which the worker thread set just before sending this message.
				addresseeName.setText(Utils.fillNullTv(msabTemp.getSendName()));
				addresseePhone
						.setText(Utils.fillNullTv(msabTemp.getSendTel()));
				addresseeAddr
						.setText(Utils.fillNullTv(msabTemp.getProvice())
								+ Utils.fillNullTv(msabTemp.getCity())
								+ Utils.fillNullTv(msabTemp.getArea())
								+ Utils.fillNullTv(msabTemp.getSendStreet())
								+ Utils.fillNullTv(msabTemp.getSendaddrDetail()));
				break;
			// Placeholders for the no-address case. It also ends a pull refresh, because
			// viewHandler gets no message on this path.
			case 1:
				mListView.onRefreshComplete();
				addresseeName.setText("——");
				addresseePhone.setText("——");
				addresseeAddr.setText("——");
				totalPrice.setText("——");
				freithtPrice.setText("——");
				break;
			default:
				break;
			}
		}
	};

	// 接收线程加载的，更新商品信息，价格。
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before the early return so a load never leaves it open.
			ProgressBarDialog.getInstance(OrderConfirmActivity.this)
					.closeProgressbar();
			if (msg.what == NO_ADDR_INFO) {
				return;
			}
			if (msg.what == ORDER_ADDR_UPDATE_PULL) {
				mListView.onRefreshComplete();
			}
			Log.i("sam.lee", "OrderConfirmActivity:viewHandler");

			// An iResult of 0 is treated as success, the same test the pay click uses. Otherwise
			// the server message is shown, or a generic failure text when it is empty.
			if (opb != null && opb.getiResult() == 0) {
				productsPrice.setText(Utils.fillNullTv(opb.getClothAllPrice()));
				freithtPrice.setText(Utils.fillNullTv(opb.getExpressPrice()));
				totalPrice.setText(Utils.fillNullTv(opb.getAllPrice()));
			} else {
				String content = opb != null && !isStringEmpty(opb.getsMsg()) ? opb
						.getsMsg() : getResString(R.string.request_failed_tip);
				ToastUtils.getInstance().showShortToast(content);
			}
		}
	};

	/**
	 * Seconds remaining until payment closes. It is set by resetTimeTask and decremented only on
	 * the main thread by mHandler.
	 */
	private long orderCompletedTimeCount = -1;

	private TimerTask timerTask;
	// 倒计时定时器
	private Timer timer;
	// 更新等待时间的显示
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With a countdown of 3, the ticks leave 2, then 1, then 0. The third tick cancels the
			// timer, disables paying and shows the ended text.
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
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops further ticks from being posted to mHandler once the activity
		// is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
