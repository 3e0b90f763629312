/*
 * Shows the detail screen for one order. Ordered items sit in a pull-to-refresh list, with a
 * header for the recipient's name, phone and address. A footer holds the prices and a timeline of
 * order steps, and one action button's label and effect depend on the order status. The order bean
 * arrives by intent: intentEvent fills the list from intent extras, while initData fetches the
 * server detail on a worker thread and hands it to viewHandler, which rewrites orderStatus, the
 * shared atrb bean, the list and the timeline on the main thread. A per-second countdown, driven
 * by a Timer posting to mHandler, enables or disables the action button, which leads to payment,
 * to a confirm-receipt request handled by bookConfirmHandler, or to the return-goods screen.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.OrderStatusAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.AddToOrderResBean;
import com.belretra.beans.BookStepInfoBean;
import com.belretra.beans.MyStudentsAddressBean;
import com.belretra.beans.OrderBookInfoBean;
import com.belretra.beans.OrderStatusDetailBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.beans.SubUnifyBean;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.dialog.RequestResultDescription;
import com.belretra.interfaces.IDialogBtnClickInterface;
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
 * 订单状态
 */
@SuppressLint("HandlerLeak")
public class OrderStatusActivity extends BaseActivity {

	/**
	 * Intent extra keys: the int order status, the serialized item list and the serialized order
	 * bean, all read in intentEvent.
	 */
	public static final String INTENT_ORDERSTATUS_TAG = "order_status";
	public static final String INTENT_EXTRA_LIST = "ShoppingCarSelcetList";
	public static final String INTENT_EXTRA_BEAN = "AddToOrderResBean";

	/**
	 * Step names from the server are matched against these by substring (contains), not equality,
	 * so a name only has to include the phrase; the fourth marks a shipping step that carries
	 * tracking numbers.
	 */
	private final String ORDER_STATUS_EXPRESS1 = "下单时间";
	private final String ORDER_STATUS_EXPRESS2 = "付款时间";
	private final String ORDER_STATUS_EXPRESS3 = "发货时间";
	private final String ORDER_STATUS_EXPRESS4 = "快递";
	private final String ORDER_STATUS_EXPRESS5 = "收货时间";
	private final String ORDER_STATUS_EXPRESS6 = "完成时间";

	/**
	 * One Timer at a time: resetTimeTask cancels the old one before creating another, and onPause,
	 * onDestroy and the countdown's end each cancel it.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Order bean from the intent; it supplies bookId and addrID for every request and is updated
	 * in place with status and prices by viewHandler, so later clicks see the server values.
	 */
	private AddToOrderResBean atrb;
	/**
	 * Holds one of the OrderFragment status constants; updateView and the action button both
	 * switch on it.
	 */
	private int orderStatus;
	/**
	 * Header and footer views inflated in findView and attached to the list, not to the activity
	 * layout.
	 */
	private View addersseeAddrLL;
	private View totalProductsLL;
	private RelativeLayout handleEventRl;
	
	private TextView title;
	
	//header_orderStatus
	private TextView addresseeName;
	private TextView addresseePhone;
	private TextView addresseeAddr;
	
	//LinearLayout
	private LinearLayout orderStatusFooterLl;
	private TextView placeOrderTime;
	private RelativeLayout orderStatusRl1;
	private TextView payOrderTime;
	private RelativeLayout orderStatusRl2;
	private TextView deliverGoodsTime;
	private RelativeLayout orderStatusRl3;
	private LinearLayout expressDeliverLL1;
	private TextView expressCompany1;
	private TextView logisticsNumber1;
	private LinearLayout expressDeliverLL2;
	private TextView expressCompany2;
	private TextView logisticsNumber2;
	private LinearLayout expressDeliverLL3;
	private TextView expressCompany3;
	private TextView logisticsNumber3;
	private TextView receptTime;
	private RelativeLayout orderStatusRl5;
	private TextView completeTime;
	private RelativeLayout orderStatusRl6;
	/**
	 * Comma-separated tracking numbers of the latest shipping step; starts as "0" and is
	 * overwritten by updateExpressInfo.
	 */
	private String sendNum = "0";
	private TextView productsPrice;
	private TextView freithtPrice;
	private TextView totalPrice;
	private Button toPayBtn;
	private LinearLayout timeCountLL;
	private TextView timeCountTv;

	private TextView backBtn;
	
	private PullToRefreshListView mListView;
	private OrderStatusAdapter mAdapter;
	private ArrayList<ShoppingCarInnerBean> adapterList;
	/**
	 * Split of sendNum kept for the fixed tracking-number rows; their clicks read index 0, 1 or 2,
	 * so they always refer to the last shipping step processed.
	 */
	String[] sendNumArrays;
	/**
	 * Recipient shown in the header; set only when an address was found, and pull-to-refresh is
	 * refused while it is null.
	 */
	private MyStudentsAddressBean msabTemp;
	/**
	 * True only when the detail response had non-empty name, phone and address; payment is blocked
	 * while false.
	 */
	private boolean isExistAddr;
	
	private RequestResultDescription rrd;
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.order_status_activity);
		rrd =new RequestResultDescription(this);
		// findView must run first, since initIndicator, setClickEvent and intentEvent all use the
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

	private void intentEvent() {
		// A missing status extra defaults to ORDER_WAIT_PAY.
		orderStatus = getIntent().getIntExtra(INTENT_ORDERSTATUS_TAG, OrderFragment.ORDER_WAIT_PAY);
		atrb = (AddToOrderResBean) getIntent().getSerializableExtra(INTENT_EXTRA_BEAN);
		// Without a bean carrying a non-empty bookId no request can be made, so the user is sent
		// to login with a toast instead.
		if (atrb != null && !isStringEmpty(atrb.getBookId())) {
			ArrayList<ShoppingCarInnerBean> tempList = (ArrayList<ShoppingCarInnerBean>) 
					getIntent().getSerializableExtra(INTENT_EXTRA_LIST);
			// A missing list extra becomes an empty list so the adapter never holds null.
			adapterList = tempList == null ? new ArrayList<ShoppingCarInnerBean>() : tempList;
			// The adapter is created once; an intent arriving later through onNewIntent reuses it
			// and only swaps its list.
			if(mAdapter == null){
				mAdapter = new OrderStatusAdapter(this, adapterList);
				mListView.setAdapter(mAdapter);
			}else{
				mAdapter.setAdapterList(adapterList);
				mAdapter.notifyDataSetChanged();
			}
			// Only the status-driven title and button are set here; server data comes later
			// through initData.
			updateView();
		} else {
			SysApplication.getInstance().skipToLogin(this);
			ToastUtils.getInstance().showShortToast("数据异常，请重新登录");
		}
	}
	
	/**
	 * Pushes the current adapterList into the list and copies goods, freight and total prices from
	 * atrb into the footer and bottom bar; viewHandler calls it only after updating atrb.
	 */
	private void updateAlterabelView() {
		if(mAdapter == null){
			mAdapter = new OrderStatusAdapter(this, adapterList);
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.setAdapterList(adapterList);
			mAdapter.notifyDataSetChanged();
		}
		productsPrice.setText(Utils.fillNullTv(atrb.getClothAllPrice()));
		freithtPrice.setText(Utils.fillNullTv(atrb.getExpressPrice()));
		totalPrice.setText(Utils.fillNullTv(atrb.getAllPrice()));
	}
	
	/**
	 * Sets title, button label and the visibility of the timeline footer and countdown row from
	 * orderStatus. Any value outside the three known statuses hides the action bar and titles the
	 * screen with atrb's raw status text, or a loading label while that is empty.
	 */
	private void updateView() {
		handleEventRl.setVisibility(View.VISIBLE);
		switch (orderStatus) {
		case OrderFragment.ORDER_WAIT_PAY:
			title.setText("未付款");
			toPayBtn.setText("去支付");
			orderStatusFooterLl.setVisibility(View.GONE);
			timeCountLL.setVisibility(View.VISIBLE);
			break;
		case OrderFragment.ORDER_WAIT_RECIEVE:
			title.setText("已发货");
			toPayBtn.setText("确认收货");
			// Re-enabled here because the countdown handler may have disabled the button earlier.
			toPayBtn.setEnabled(true);
			orderStatusFooterLl.setVisibility(View.VISIBLE);
			timeCountLL.setVisibility(View.GONE);
			break;
		case OrderFragment.ORDER_COMPLETE:
			title.setText("已完成");
			toPayBtn.setText("退换货");
			toPayBtn.setVisibility(View.GONE);
			orderStatusFooterLl.setVisibility(View.VISIBLE);
			timeCountLL.setVisibility(View.VISIBLE);
			break;
		default:
			title.setText(isStringEmpty(atrb.getBookStatus())?"加载中...":atrb.getBookStatus());
			handleEventRl.setVisibility(View.GONE);
			break;
		}
	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes intentEvent read the new extras rather than those the
		// activity was first started with.
		setIntent(intent);
		intentEvent();
	}
	
	/**
	 * 获取收货地址信息
	 */
	private void initReciAddrInfo() {
		// Fetches the user's address list on a worker thread, picks the entry whose addrID equals
		// the order's, posts message 0 so updateHeadHandler shows it, and then loads the order
		// detail through initData.
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			public void run() {
				SubUnifyBean sub = RequestUtils().addrInfo(UserService.getInstance().getUserId());
				if (sub != null && sub.getAddrInfo() != null && sub.getAddrInfo().size() > 0) {
					ArrayList<MyStudentsAddressBean> addrList = sub.getAddrInfo();
					String addrId = atrb.getAddrID();
					for(MyStudentsAddressBean msab : addrList){
						// Matching stops at the first equal addrID; if none matches, the header is
						// left as it was but the detail load still runs.
						if(addrId.equals(msab.getAddrID())){
							msabTemp = msab;
							updateHeadHandler.sendEmptyMessage(0);
							break;
						}
					}
					initData(false, 0);
				}else{
					rrd.showResultDescription(1, "收货地址信息不存在", null);
				}
			}
		}).start();
	}
	
	/**
	 * Loads the order detail on a worker thread. isPullRefresh skips the blocking progress dialog
	 * because the list shows its own refresh indicator; reqType travels to viewHandler as
	 * msg.what.
	 */
	public void initData(final boolean isPullRefresh , final int reqType) {
		if (!isPullRefresh) {
			ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		}
		new Thread(new Runnable() {
			public void run() {
				OrderStatusDetailBean osdb = RequestUtils().bookInfoDetail(UserService.getInstance().getUserId(), atrb.getBookId());
				if (osdb != null) {
					// The address counts as present only when name, phone and address are all
					// non-empty; e.g. a blank phone alone sets isExistAddr false, hides the header
					// and shows the missing-address notice.
					if (!Utils.isEmptyString(osdb.getRelName())
							&& !Utils.isEmptyString(osdb.getRelTel())
							&& !Utils.isEmptyString(osdb.getSendAddr())) {
						isExistAddr = true;
					} else {
						isExistAddr = false;
					}
					if (isExistAddr) {
						// The address is rebuilt from the detail response itself, replacing any
						// msabTemp set earlier.
						MyStudentsAddressBean msab = new MyStudentsAddressBean();
						msab.setSendName(osdb.getRelName());
						msab.setSendTel(osdb.getRelTel());
						msab.setSendaddrDetail(osdb.getSendAddr());
						
						msabTemp = msab;
						updateHeadHandler.sendEmptyMessage(0);
					}else{
						updateHeadHandler.sendEmptyMessage(1);
						rrd.showResultDescription(1, "订单收货地址不存在", "温馨提示");
					}
				}
				// Sent even when osdb is null, so viewHandler always closes the progress dialog
				// and can show the failure toast.
				Message msg = viewHandler.obtainMessage();
				msg.obj = osdb;
				// reqType 1 marks a pull-to-refresh, and only then does viewHandler end the
				// refresh animation, whatever the result.
				msg.what = reqType;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created on the main thread, so worker threads reach the views through it. what 0 shows the
	 * header filled from msabTemp; any other value hides it. Prices are refreshed from atrb in
	 * both cases.
	 */
	private Handler updateHeadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				addersseeAddrLL.setVisibility(View.VISIBLE);
				addresseeName.setText(Utils.fillNullTv(msabTemp.getSendName()));
				addresseePhone.setText(Utils.fillNullTv(msabTemp.getSendTel()));
				addresseeAddr.setText(Utils.fillNullTv(msabTemp.getSendaddrDetail()));
			} else {
				addersseeAddrLL.setVisibility(View.GONE);
			}
			productsPrice.setText(Utils.fillNullTv(atrb.getClothAllPrice()));
			freithtPrice.setText(Utils.fillNullTv(atrb.getExpressPrice()));
			totalPrice.setText(Utils.fillNullTv(atrb.getAllPrice()));
		}
	};

	/**
	 * Receives the detail result from initData on the main thread. Only an iResult of 0 counts as
	 * success; the status is then re-derived from the server text before updateView, so title and
	 * button match it, and the detail's status and prices are copied into atrb before
	 * updateAlterabelView reads them.
	 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(OrderStatusActivity.this).closeProgressbar();
			OrderStatusDetailBean osdb = (OrderStatusDetailBean) msg.obj;
			if (osdb != null && osdb.getiResult() == 0) {
				orderStatus = OrderFragment.getBookStatus(Utils.fillNullTv(osdb.getBookStatus()));
				updateView();//更新业务流程或点击事件
				// A null or empty item list keeps the list already shown, such as the one from the
				// intent.
				if(osdb.getClothInfo()!=null && osdb.getClothInfo().size()>0){
					adapterList = osdb.getClothInfo();
				}
				atrb.setBookStatus(osdb.getBookStatus());
				atrb.setClothAllPrice(osdb.getClothAllPrice());
				atrb.setExpressPrice(osdb.getExpressPrice());
				atrb.setAllPrice(osdb.getAllPrice());
				updateAlterabelView();
				// Only the waiting-for-payment and completed states run a countdown; for goods in
				// transit updateView has hidden the countdown row.
				if (orderStatus == OrderFragment.ORDER_COMPLETE || orderStatus == OrderFragment.ORDER_WAIT_PAY) {
					resetTimeTask(osdb.getCountDown());
				}
				ArrayList<BookStepInfoBean> bookStepInfo = osdb.getBookStepInfo();
				// With no steps the whole timeline footer is hidden.
				if (bookStepInfo != null && bookStepInfo.size() > 0) {
					orderStatusFooterLl.setVisibility(View.VISIBLE);
					updateExpressInfo(bookStepInfo);
				} else {
					orderStatusFooterLl.setVisibility(View.GONE);
				}
				
				Log.i("uniform.dev", "MessageCenterActivity:viewHandler");
			} else {
				// The server message is preferred; an empty or missing one falls back to the
				// generic failure string.
				String content = osdb != null && !isStringEmpty(osdb.getsMsg()) ? 
						osdb.getsMsg():getString(R.string.request_failed_tip);
				ToastUtils.getInstance().showShortToast(content);
			}
			if (msg.what == 1) {
				mListView.onRefreshComplete();
			}
		}
	};

	/**
	 * 更新订单的物流信息
	 */
	private void updateExpressInfo(ArrayList<BookStepInfoBean> bookStepInfo) {
		// Each step is handled twice: first as a dynamically built row in the footer list, then by
		// filling the matching fixed row looked up in findView.
		Log.i("uniform.dev", "OrderConfirmActivity:update orderStatus-express info...");
		// Emptied first so a repeated load after pull-to-refresh does not append a second copy of
		// every row.
		orderStatusFooterLl.removeAllViews();
		for (BookStepInfoBean bsib : bookStepInfo) {
			// A shipping step produces one clickable row per tracking number instead of a single
			// time row.
			if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS4)) {
				sendNum = bsib.getSendNum();
				// String.split drops trailing empty entries but keeps leading and inner ones, and
				// blank entries are skipped below; e.g. "A1,,B2," yields ["A1","","B2"] and rows
				// for A1 and B2 only.
				sendNumArrays = sendNum.split(",");
				for (int i = 0; i < sendNumArrays.length; i++) {
					if (sendNumArrays[i] != null&& !sendNumArrays[i].trim().equalsIgnoreCase("")) {
						// This final local shadows the field and fixes the number each row's click
						// sends; the field would hold whatever the loop set last.
						final String sendNum = sendNumArrays[i];
						RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						RelativeLayout mainLayout = new RelativeLayout(this);
						mainLayout.setLayoutParams(lpp);
						RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp0.setMargins(Utils.dip2px(getApplicationContext(), 10),
								0, 0, 0);
						lp0.addRule(RelativeLayout.CENTER_VERTICAL,
								RelativeLayout.TRUE);
						ImageView img1 = new ImageView(this);
						img1.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.order_status_delivery_icon));
						// The ids 10, 1 and 2 only need to be unique inside this row, since
						// RIGHT_OF rules resolve among the row's own children; every row reuses
						// them.
						img1.setId(10);
						mainLayout.addView(img1, lp0);
						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp1.setMargins(Utils.dip2px(getApplicationContext(), 10),
								0, 0, 0);
						lp1.addRule(RelativeLayout.RIGHT_OF, 10);
						TextView textView = new TextView(this);
						textView.setText(bsib.getBookSetupName());
						textView.setTextColor(getResources().getColor(
								R.color.textcolor_black));
						textView.setTextSize(16);
						textView.setId(1);
						mainLayout.addView(textView, lp1);
						RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp2.setMargins(Utils.dip2px(getApplicationContext(), 10),
								0, 0, 0);
						lp2.addRule(RelativeLayout.RIGHT_OF, 1);
						TextView textView1 = new TextView(this);
						textView1.setText(sendNumArrays[i]);
						textView1.setTextColor(getResources().getColor(
								R.color.content_description_text_color));
						textView1.setTextSize(16);
						textView1.setId(2);
						mainLayout.addView(textView1, lp2);
						RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp3.setMargins(Utils.dip2px(getApplicationContext(), 10),
								0, Utils.dip2px(getApplicationContext(), 10), 0);
						lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
								RelativeLayout.TRUE);
						TextView textView2 = new TextView(this);
						textView2.setText("物流信息>");
						textView2.setTextColor(getResources().getColor(R.color.blue));
						textView2.setTextSize(16);
						mainLayout.addView(textView2, lp3);
						// Opens the tracking screen with the order's bookId and this row's own
						// number.
						mainLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(OrderStatusActivity.this,
										ExpressLogisticsActivity.class);
								intent.putExtra("bookId", atrb.getBookId());
								intent.putExtra("sendNum", sendNum);
								startActivity(intent);
							}
						});
						orderStatusFooterLl.addView(mainLayout, lpp);
					}
				}
			} else {
				// Non-shipping steps get a horizontal row of icon, step name and step time.
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				LinearLayout mainLayout = new LinearLayout(this);
				mainLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				lp.setMargins(Utils.dip2px(getApplicationContext(), 10), 0, 0, 0);
				ImageView img1 = new ImageView(this);
				// The icon follows the first phrase the name contains; receipt and completion
				// share an icon, and an unmatched name gets the order-time icon.
				if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS1)) {
					img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_status_order_time_icon));
				} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS2)) {
					img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_status_payment_time_icon));
				} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS3)) {
					img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_status_delivery_time_icon));
				} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS5)) {
					img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_status_receipt_time_icon));
				} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS6)) {
					img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_status_receipt_time_icon));
				} else {
					img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_status_order_time_icon));
				}
				mainLayout.addView(img1, lp);
				TextView textView = new TextView(this);
				textView.setText(bsib.getBookSetupName());
				textView.setTextColor(getResources().getColor(R.color.textcolor_black));
				textView.setTextSize(16);
				mainLayout.addView(textView, lp);
				TextView textView1 = new TextView(this);
				textView1.setText(bsib.getBookSetupTime());
				textView1.setTextColor(getResources().getColor(
						R.color.content_description_text_color));
				textView1.setTextSize(16);
				mainLayout.addView(textView1, lp);
				orderStatusFooterLl.addView(mainLayout, lp1);
			}

			// The check order here differs from the one above: a name containing both an earlier
			// time phrase and the shipping phrase gets dynamic tracking rows but fills only the
			// time slot here.
			if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS1)) {
				orderStatusRl1.setVisibility(View.VISIBLE);
				placeOrderTime.setText(Utils.fillNullTv(bsib.getBookSetupTime()));
			} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS2)) {
				orderStatusRl2.setVisibility(View.VISIBLE);
				payOrderTime.setText(Utils.fillNullTv(bsib.getBookSetupTime()));
			} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS3)) {
				orderStatusRl3.setVisibility(View.VISIBLE);
				deliverGoodsTime.setText(Utils.fillNullTv(bsib.getBookSetupTime()));
			} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS4)) {
				sendNum = bsib.getSendNum();
				sendNumArrays = sendNum.split(",");
				// Up to three numbers fill the fixed slots, keyed by position in the split array;
				// e.g. ",A1" puts A1 in the second slot because index 0 is blank. Numbers past the
				// third get only a dynamic row.
				for (int i = 0; i < sendNumArrays.length; i++) {
					if (sendNumArrays[i] != null && !sendNumArrays[i].trim().equalsIgnoreCase("")) {
						if (i == 0) {
							// clickListener reads sendNumArrays at the same index as this slot.
							expressDeliverLL1.setOnClickListener(clickListener);
							expressDeliverLL1.setVisibility(View.VISIBLE);
							expressCompany1.setText(Utils.fillNullTv(bsib.getBookSetupName()));
							logisticsNumber1.setText(sendNumArrays[i]);
						} else if (i == 1) {
							expressDeliverLL2.setOnClickListener(clickListener);
							expressDeliverLL2.setVisibility(View.VISIBLE);
							expressCompany2.setText(Utils.fillNullTv(bsib.getBookSetupName()));
							logisticsNumber2.setText(sendNumArrays[i]);
						} else if (i == 2) {
							expressDeliverLL3.setOnClickListener(clickListener);
							expressDeliverLL3.setVisibility(View.VISIBLE);
							expressCompany3.setText(Utils.fillNullTv(bsib.getBookSetupName()));
							logisticsNumber3.setText(sendNumArrays[i]);
						}
					}
				}
			} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS5)) {
				orderStatusRl5.setVisibility(View.VISIBLE);
				receptTime.setText(Utils.fillNullTv(bsib.getBookSetupTime()));
			} else if (Utils.fillNull(bsib.getBookSetupName()).contains(ORDER_STATUS_EXPRESS6)) {
				orderStatusRl6.setVisibility(View.VISIBLE);
				completeTime.setText(Utils.fillNullTv(bsib.getBookSetupTime()));
			}
		}
	}

	/**
	 * time from int to String
	 * 
	 * @param time
	 * @return
	 */
	public String getTimeFromInt(long time) {
		// Formats a count of seconds as zero-padded HH:MM:SS; hours wrap at 24, so whole days are
		// dropped, e.g. 90061 s (one day, 1 h, 1 min, 1 s) gives "01:01:01". Zero or negative
		// returns the ended label.
		String s = null;
		if (time <= 0) {
			return "已结束";
		} else {
			long hour = time / 3600 % 24;
			long minute = (time / 60) % 60;
			long second = time % 60;
			s = ((hour < 10 ? "0" + hour : hour) + ":"
					+ (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0"
					+ second
					: second));
		}
		return s;
	}

	/**
	 * Remaining seconds of the running countdown; -1 until resetTimeTask sets it.
	 */
	private long orderCompletedTimeCount = -1;

	/**
	 * Handles one tick per second posted from the timer thread, so the count and views change only
	 * on the main thread. Starting from 2, the first tick shows "00:00:01" with the button
	 * enabled; the second reaches 0, cancels the timer, disables the button and shows the ended
	 * label.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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

	/**
	 * Cancels any running timer before starting another, so two timers never decrement
	 * orderCompletedTimeCount together. A non-positive time only shows the ended label, disables the
	 * action button and starts no timer.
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
			// First tick one second after scheduling, then one per second; the task only posts a
			// message because it runs on the Timer's own thread.
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	private void initIndicator() {
		// Labels apply only to the pull-from-top indicator (start true, end false), the one
		// direction whose refresh does any work.
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("加载中...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下来达到一定距离时，显示的提示
	}
	
	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		
		// Inflated without a parent, so the XML root layout params are not applied; explicit
		// AbsListView params set below make header and footer full-width list rows.
		addersseeAddrLL = LayoutInflater.from(this).inflate(R.layout.order_status_header, null);
		totalProductsLL = LayoutInflater.from(this).inflate(R.layout.order_status_bottom, null);
		handleEventRl = (RelativeLayout) findViewById(R.id.order_status_handleEventRl);
		orderStatusFooterLl = (LinearLayout) totalProductsLL.findViewById(R.id.order_status_ll);
		placeOrderTime = (TextView) totalProductsLL.findViewById(R.id.order_status_placeOrderTime);
		orderStatusRl1 = (RelativeLayout) totalProductsLL.findViewById(R.id.order_status_rl1);
		payOrderTime = (TextView) totalProductsLL.findViewById(R.id.order_status_payOrderTime);
		orderStatusRl2 = (RelativeLayout) totalProductsLL.findViewById(R.id.order_status_rl2);
		deliverGoodsTime = (TextView) totalProductsLL.findViewById(R.id.order_status_deliverGoodsTime);
		orderStatusRl3 = (RelativeLayout) totalProductsLL.findViewById(R.id.order_status_rl3);
		expressCompany1 = (TextView) totalProductsLL.findViewById(R.id.order_status_expressCompany1);
		logisticsNumber1 = (TextView) totalProductsLL.findViewById(R.id.order_status_logisticsNumber1);
		expressDeliverLL1 = (LinearLayout) totalProductsLL.findViewById(R.id.order_status_expressDeliverInfoLL1);
		expressCompany2 = (TextView) totalProductsLL.findViewById(R.id.order_status_expressCompany2);
		logisticsNumber2 = (TextView) totalProductsLL.findViewById(R.id.order_status_logisticsNumber2);
		expressDeliverLL2 = (LinearLayout) totalProductsLL.findViewById(R.id.order_status_expressDeliverInfoLL2);
		expressCompany3 = (TextView) totalProductsLL.findViewById(R.id.order_status_expressCompany3);
		logisticsNumber3 = (TextView) totalProductsLL.findViewById(R.id.order_status_logisticsNumber3);
		expressDeliverLL3 = (LinearLayout) totalProductsLL.findViewById(R.id.order_status_expressDeliverInfoLL3);
		receptTime = (TextView) totalProductsLL.findViewById(R.id.order_status_receptTime);
		orderStatusRl5 = (RelativeLayout) totalProductsLL.findViewById(R.id.order_status_rl5);
		completeTime = (TextView) totalProductsLL.findViewById(R.id.order_status_completeTime);
		orderStatusRl6 = (RelativeLayout) totalProductsLL.findViewById(R.id.order_status_rl6);
		
		addresseeName = (TextView) addersseeAddrLL.findViewById(R.id.order_confirm_header_addresseeName);
		addresseePhone = (TextView) addersseeAddrLL.findViewById(R.id.order_confirm_header_addresseePhone);
		addresseeAddr = (TextView) addersseeAddrLL.findViewById(R.id.order_confirm_header_addresseeAddr);
		
		productsPrice = (TextView) totalProductsLL.findViewById(R.id.order_confirm_bottom_productsPrice);
		freithtPrice = (TextView) totalProductsLL.findViewById(R.id.order_confirm_bottom_freithtPrice);
		// The total price, action button and countdown views belong to the activity layout, not to
		// the inflated footer.
		totalPrice = (TextView) findViewById(R.id.order_confirm_productsPriceTv);
		toPayBtn = (Button) findViewById(R.id.order_confirm_toPayBtn);
		timeCountLL = (LinearLayout) findViewById(R.id.order_status_compelteLL);
		timeCountTv = (TextView) findViewById(R.id.order_status_compelteTimeCountTv);

		mListView = (PullToRefreshListView) findViewById(R.id.order_confirm_listView);
		
		AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addersseeAddrLL.setLayoutParams(layoutParams2);
		totalProductsLL.setLayoutParams(layoutParams1);
		
		ListView lv = mListView.getRefreshableView();
		lv.requestFocus();
		// Added here, before intentEvent sets the adapter; older ListView versions reject
		// addHeaderView after setAdapter.
		lv.addHeaderView(addersseeAddrLL);//addersseeAddrLL通过此就会可见
		lv.addFooterView(totalProductsLL);//totalProductsLL通过此就会可见
	}
	

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		orderStatusFooterLl.setOnClickListener(null);
		toPayBtn.setOnClickListener(clickListener);
		// Only pull-down reloads, with reqType 1 so viewHandler ends the refresh; pull-up does
		// nothing.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(msabTemp == null){//如果不含有收货信息，提示并结束刷新
					ToastUtils.getInstance().showShortToast("订单收货地址不存在");
					mListView.onRefreshComplete();
				}else{
					// 下拉
					String label = DateUtils.formatDateTime(getApplicationContext(),
							System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					// 更新显示更新的时间
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					initData(true, 1);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	/**
	 * Shared by the back button, the action button and the three fixed tracking rows, dispatching
	 * on the clicked view's id; the action button's effect depends on orderStatus at click time.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.order_confirm_toPayBtn:
				switch (orderStatus) {
				case OrderFragment.ORDER_WAIT_PAY:
					// isExistAddr is set only by a completed detail load, so payment stays blocked
					// until one has found an address.
					if(!isExistAddr){
						ToastUtils.getInstance().showShortToast("订单收货地址不存在，请下拉刷新或重新下单");
						break;
					}
					// Only the total price and bookId go to the payment screen.
					OrderBookInfoBean obp = new OrderBookInfoBean();
					obp.setAllPrice(atrb.getAllPrice());
					obp.setBookId(atrb.getBookId());
					Intent intentPay = new Intent(OrderStatusActivity.this, AliPayActivity.class);
					intentPay.putExtra("OrderBookInfoBean", obp);
					startActivity(intentPay);
					switchAnim();
					break;
				case OrderFragment.ORDER_WAIT_RECIEVE://确认收货
					// The receipt request is sent only after the user confirms in the dialog;
					// cancel does nothing.
					MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(
							OrderStatusActivity.this, false, true, 
							new IDialogBtnClickInterface() {
								@Override
								public void onClickConfirm() {
									saveInfoEvent();
								}

								@Override
								public void onClickCancel() {
								}
							}, null);
					myUnifiedDialog.setTitle(getResString(R.string.warm_tip));
					myUnifiedDialog.setContent("请检查是否已完成实物收货，确认？");
					break;
				case OrderFragment.ORDER_COMPLETE://退货
					// This screen finishes after opening returns, so back does not come here.
					Intent intentCom = new Intent(OrderStatusActivity.this,ReturnGoodsActivity.class);
					intentCom.putExtra("show_tag", true);
					startActivity(intentCom);
					switchAnim();
					finish();
					break;
				default:
					break;
				}
				break;
			case R.id.order_status_expressDeliverInfoLL1://物流1
				// Each tracking row checks the array length before indexing, since listeners set
				// by one load stay attached after a later load with fewer numbers.
				if(sendNumArrays != null && sendNumArrays.length>=1){
					Intent intent = new Intent(OrderStatusActivity.this, ExpressLogisticsActivity.class);
					intent.putExtra("bookId", atrb.getBookId());
					intent.putExtra("sendNum", sendNumArrays[0]);
					startActivity(intent);
				}
				break;
			case R.id.order_status_expressDeliverInfoLL2://物流2
				if(sendNumArrays != null && sendNumArrays.length>=2){
					Intent intent = new Intent(OrderStatusActivity.this, ExpressLogisticsActivity.class);
					intent.putExtra("bookId", atrb.getBookId());
					intent.putExtra("sendNum", sendNumArrays[1]);
					startActivity(intent);
				}
				break;
			case R.id.order_status_expressDeliverInfoLL3://物流3
				if(sendNumArrays != null && sendNumArrays.length>=3){
					Intent intent = new Intent(OrderStatusActivity.this, ExpressLogisticsActivity.class);
					intent.putExtra("bookId", atrb.getBookId());
					intent.putExtra("sendNum", sendNumArrays[2]);
					startActivity(intent);
				}
				break;
			}
		}
	};
	
	/**
	 * 确认收货接口
	 */
	private void saveInfoEvent() {
		// Sends the confirm-receipt request on a worker thread with the bookId and current status
		// text; the result, null included, goes to bookConfirmHandler.
		if(atrb !=null){
			ProgressBarDialog.getInstance(OrderStatusActivity.this).showProgressbar("请稍后...");
			new Thread() {
	
				@Override
				public void run() {
					ResponseInfo response = RequestUtils().bookConfirm(UserService.getInstance().getUserId(), atrb.getBookId(),atrb.getBookStatus());
					Message msg = bookConfirmHandler.obtainMessage();
					msg.obj = response;
					bookConfirmHandler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * Success (iResult 0) shows any server message, opens the home screen with tab index 2 and
	 * finishes this screen; on failure the server message, or the generic one if it is null, is
	 * shown and the screen stays.
	 */
	private Handler bookConfirmHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(OrderStatusActivity.this).closeProgressbar();
			ResponseInfo ri = (ResponseInfo) msg.obj;
			if (ri != null && ri.getiResult() == 0) {// 成功
				if (!OrderStatusActivity.isStringEmpty(ri.getsMsg())) {
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
				Intent mIntent = new Intent(OrderStatusActivity.this, HomeFrameworkActivity.class);
				mIntent.putExtra("home_tab_set", 2);
				startActivity(mIntent);
				finish();
			} else {
				String content = ri != null && ri.getsMsg() != null ? ri.getsMsg() : 
						OrderStatusActivity.this.getResources().getString(R.string.request_failed_tip);
				ToastUtils.getInstance().showShortToast(content);
			}
		};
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
		// The timer is cancelled but not recreated on resume; the countdown starts again only when
		// a later successful load calls resetTimeTask.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	public void initData() {
		// Base-class reload entry: shows the progress dialog and uses reqType 0, so viewHandler
		// leaves the refresh indicator alone.
		initData(false, 0);
	}
}
