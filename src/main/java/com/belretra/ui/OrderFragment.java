/*
 * Shows the user's orders in a pull-to-refresh list and counts each order's countdown down once a
 * second. Loads run on a background thread and post their result to viewHandler tagged with a
 * request type: 0 for the first load, 1 for pull-down and 2 for pull-up. Types 0 and 1 replace
 * adapterList and type 2 appends to it. After each successful load, resetTimeTask starts a
 * one-second Timer whose ticks go through mHandler, which lowers the countdowns and redraws the
 * list. adapterList is the one list shared by the loader, both handlers and the adapter.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.OrderFragmentAdapter;
import com.belretra.beans.OrderBookInfoBean;
import com.belretra.beans.SubUnifyBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.pulltorefresh.library.ILoadingLayout;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class OrderFragment extends BaseFragment{

	private TextView backBtn, title, noneContentViewTip;
	private PullToRefreshListView mListView;
	private OrderFragmentAdapter mlistViewAdapter;
	private LinearLayout contentView;
	
	/* 倒计时 */
	private Timer timer;
	private TimerTask timerTask;
	
	/**
	 * Codes returned by getBookStatus; the first three are the states whose countdowns the timer
	 * lowers.
	 */
	public final static int ORDER_WAIT_CONFIRM = 0; // 待确认
	public final static int ORDER_WAIT_PAY = 1; // 未付款
	public final static int ORDER_SEND_BACKING = 2; // 退货中
	public final static int ORDER_WAIT_RECIEVE = 3; // 已发货
	public final static int ORDER_COMPLETE = 4; // 已完成
	public final static int ORDER_CANCEL = 5; // 已取消
	public final static int ORDER_DEFAULT = 6;  // 无状态
	
	/**
	 * Matches the label exactly against fixed strings; null or any unknown label gives
	 * ORDER_DEFAULT, and since equals is called on the literal, null does not throw.
	 */
	public static int getBookStatus(String statusTemp) {
		if ("待确认".equals(statusTemp)) {
			return ORDER_WAIT_CONFIRM;
		} else if ("未付款".equals(statusTemp)) {
			return ORDER_WAIT_PAY;
		} else if ("退货中".equals(statusTemp)) {
			return ORDER_SEND_BACKING;
		} else if ("已发货".equals(statusTemp)) {
			return ORDER_WAIT_RECIEVE;
		} else if ("已完成".equals(statusTemp)) {
			return ORDER_COMPLETE;
		} else if ("已取消".equals(statusTemp)) {
			return ORDER_CANCEL;
		} else {
			return ORDER_DEFAULT;
		}
	}
	
	private ArrayList<OrderBookInfoBean> adapterList = new ArrayList<OrderBookInfoBean>();
	
	/**
	 * Runs once per timer tick (what == 1); the timer thread only posts here, so the rows are
	 * changed and redrawn on this handler's thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				boolean cancleTask = true;
				for (OrderBookInfoBean mofb : adapterList) {
					if (getBookStatus(mofb.getBookStatus()) == ORDER_WAIT_CONFIRM
							|| getBookStatus(mofb.getBookStatus()) == ORDER_WAIT_PAY
							|| getBookStatus(mofb.getBookStatus()) == ORDER_SEND_BACKING) {
						// The guard keeps counts from going below zero. For example, counts 2 and
						// 0 become 1 and 0 after one tick and 0 and 0 after the next.
						if (mofb.getCountDown() > 0) {
							mofb.setCountDown(mofb.getCountDown() - 1);
						}
						if (mofb.getCountDown() > 0) {
							cancleTask = false;
						}
					}
				}
				// Once no counting order has time left, the timer stops, but this last tick still
				// redraws so the zeros appear.
				if (cancleTask) {
					timer.cancel();
				}
				updateListView(false);
			}
		}
	};
	
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(context).closeProgressbar();
			SubUnifyBean sub = (SubUnifyBean) msg.obj;
			if (sub != null && sub.getiResult() == 0) {
				// Types 0 and 1 load from offset 0, so they replace the list; type 2 is a next
				// page and is appended.
				if (msg.what < 2) {
					adapterList.clear();
				}
				if (sub.getBookInfo() != null && sub.getBookInfo().size() > 0) {
					adapterList.addAll(sub.getBookInfo());
				}
				// The empty-state tip shows only when the list is still empty after this load.
				boolean showContentView = adapterList.size() > 0 ? true : false;
				contentView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
				noneContentViewTip.setVisibility(showContentView ? View.GONE : View.VISIBLE);
				updateListView(true);
				// New rows may carry new countdowns, so the timer is rebuilt after every
				// successful load.
				resetTimeTask();
			} else if (sub != null && sub.getiResult() != 0) {
				// On a server error the message is shown and the list is left unchanged; a null
				// result changes nothing.
				ToastUtils.getInstance().showShortToast(sub.getsMsg());
			}
			// Both pull gestures (types 1 and 2) start the refresh indicator, so both end it here.
			if (msg.what > 0) {
				mListView.onRefreshComplete();
			}
		}
		
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				context.finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.order_fragment, null);
		// findView must run first, because initIndicator and setClickEvent use the views it looks
		// up.
		findView();
		initIndicator();
		setClickEvent();
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 取消倒计时
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void initData() {
		// 获取到接口返回的订单列表
		initData(false, false, 0);
	}
	
	/**
	 * The progress dialog shows only for the non-gesture load, since pull gestures have their own
	 * indicator.
	 */
	private void initData(final boolean isPullRefresh, final boolean isPullLoad, final int reqType) {
		if(!isPullRefresh && !isPullLoad){
			ProgressBarDialog.getInstance(context).showProgressbar("加载中...");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Pull-up asks for the next 10 rows after those already held: with 20 rows loaded
				// it sends offset 20, while other loads send 0.
				SubUnifyBean sub = RequestUtils().bookInfoDispatch(
						UserService.getInstance().getUserId(),
						String.valueOf(isPullLoad ? adapterList.size() : 0),
						String.valueOf(10));
				Message msg = viewHandler.obtainMessage();
				msg.obj = sub;
				msg.what = reqType;
				viewHandler.sendMessage(msg);
				isLoading = false;
			}
		}).start();
	}
	
	/**
	 * 重新开始倒计时
	 * */
	private void resetTimeTask() {
		// A timer starts only if at least one order is in a counting state, even if its count is
		// already zero.
		if (adapterList != null && adapterList.size() > 0) {
			boolean isNeed = false;
			for (OrderBookInfoBean mofb : adapterList) {
				if (getBookStatus(mofb.getBookStatus()) == ORDER_WAIT_CONFIRM
						|| getBookStatus(mofb.getBookStatus()) == ORDER_WAIT_PAY
						|| getBookStatus(mofb.getBookStatus()) == ORDER_SEND_BACKING) {
					isNeed = true;
					break;
				}
			}
			if (isNeed) {
				// Cancels any earlier timer first, so two timers never post ticks at the same
				// time.
				if (timer != null) {
					timer.cancel();
					timerTask = null;
					timer = null;
				}
				timer = new Timer();
				timerTask = new TimerTask() {
					@Override
					public void run() {
						//更新自己的ui
						Message message = Message.obtain();
						message.what = 1;
						mHandler.sendMessage(message);
					}
				};
				// Ticks start one second after scheduling and then repeat every second.
				timer.schedule(timerTask, 1000, 1000);
			}
		}
	}
	
	/**
	 * Loads pass true and timer ticks pass false; the first call creates the adapter on the
	 * current list view.
	 */
	private void updateListView(boolean inflateImg) {
		if (mlistViewAdapter == null) {
			mlistViewAdapter = new OrderFragmentAdapter(this, context, adapterList);
			mListView.setAdapter(mlistViewAdapter);
		} else {
			mlistViewAdapter.setAdapterList(adapterList, inflateImg);
			mlistViewAdapter.notifyDataSetChanged();
		}
	}

	private void findView() {
		backBtn = (TextView) fragmentView.findViewById(R.id.activity_title_back);
		backBtn.setVisibility(View.GONE);
		title = (TextView) fragmentView.findViewById(R.id.activity_title_content);
		title.setText("订单");
		
		mListView = (PullToRefreshListView) fragmentView.findViewById(R.id.order_fragment_lv);
		contentView = (LinearLayout) fragmentView.findViewById(R.id.content_view);
		noneContentViewTip = (TextView) fragmentView.findViewById(R.id.none_tip_view);
	}
	
	private void initIndicator() {
		// (true, false) targets the pull-down header and (false, true) the pull-up footer.
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("加载中...");
		startLabels.setReleaseLabel("释放刷新...");

		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("加载中...");
		endLabels.setReleaseLabel("释放加载...");
	}
	
	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						context.getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME  
	                    | DateUtils.FORMAT_SHOW_DATE  
	                    | DateUtils.FORMAT_ABBREV_ALL);
				// Stamps the pull-down header with the current date and time.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				initData(true, false, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData(false, true, 2);
			}

		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the adapter makes the next updateListView build a new one for the list view
		// found when the view is created again.
		mlistViewAdapter = null;
		if (timer != null) {
			timer.cancel();
		}
	}

}
