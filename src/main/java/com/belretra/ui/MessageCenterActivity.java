/*
 * Lists messages in pages of ten in a pull-to-refresh list. Every load goes through
 * initData(isPullRefresh, reqType): a background thread fetches a page and posts it to
 * viewHandler, with msg.what carrying reqType. reqType 0 starts again from offset 0, and the
 * handler clears adapterList before adding the page. reqType 1 asks for the page after the current
 * list size and appends it. adapterList is the one list shared with the adapter, which is created
 * on the first successful load and only refreshed afterwards.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.MessageCenterAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.MsgInfoListBean;
import com.belretra.beans.SubUnifyBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.pulltorefresh.library.ILoadingLayout;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MessageCenterActivity extends BaseActivity{
	
	private PullToRefreshListView mListView;
	private TextView backBtn;
	private TextView title;
	private MessageCenterAdapter mAdapter;
	private LinearLayout contentView;
	private TextView noneContentViewTip;
	/**
	 * Holds every loaded message in order; its size is the offset of the next page.
	 */
	private ArrayList<MsgInfoListBean> adapterList = new ArrayList<MsgInfoListBean>();
	private final int DISPATCH_PAGE_NUM = 10;
	public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";
	
	@Override
	public void onCreate(Bundle icicle) {	
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.message_center_activity);
		intentEvent();
		findView();
		initIndicator();
		setClickEvent();
		this.noNeedLogin = false;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	private void intentEvent() {
		String studentName = getIntent().getStringExtra(INTENT_EXTRA_STUDENT_NAME);
		isStringEmpty(studentName);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		intentEvent();
	}
	
	@Override
	public void initData() {
		// The first load uses reqType 0 and shows the progress dialog.
		initData(false, 0);
	}
	
	private void findView(){
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("消息中心");
		
		mListView = (PullToRefreshListView) findViewById(R.id.message_center_listView);
		contentView = (LinearLayout) findViewById(R.id.content_view);
		noneContentViewTip = (TextView) findViewById(R.id.none_tip_view);
	}
	
	
	private void setClickEvent(){
		backBtn.setOnClickListener(clickListener);
		// Pull-down reloads from the start without the progress dialog; pull-up fetches the next
		// page.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData(false, 0);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData(true, 1);
			}
		});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				MessageCenterActivity.this.onBackPressed();
				break;

			}
		}
	};
	
	public void initData(final boolean isPullRefresh, final int reqType) {
		// Pull gestures have the list's own indicator, so the dialog appears only for loads not
		// started by a pull.
		if(!isPullRefresh){
			ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The offset is 0 for reqType 0 and the current adapterList size otherwise; the
				// count is always DISPATCH_PAGE_NUM. Example: with 23 messages loaded, pull-up
				// requests offset "23" and count "10".
				SubUnifyBean sub = RequestUtils().sendMsg(UserService.getInstance().getUserId(), String.valueOf(reqType < 1 ? 0 : adapterList.size()), String.valueOf(DISPATCH_PAGE_NUM));
				Message msg = viewHandler.obtainMessage();
				msg.obj = sub;
				msg.what = reqType;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean showContentView = false;
			ProgressBarDialog.getInstance(MessageCenterActivity.this).closeProgressbar();
			SubUnifyBean sub = (SubUnifyBean) msg.obj;
			// On a null or non-zero result the list is left untouched and only a toast appears.
			if(sub==null || sub.getiResult()!=0){
				ToastUtils.getInstance().showShortToast(sub==null?getString(R.string.request_failed_tip):sub.getsMsg());
			} else {
				if(msg.what<1){
					// Clearing happens after a successful response arrives, so a failed refresh
					// keeps the old items on screen.
					adapterList.clear();
				}
				if(sub.getInfoList()!=null&&sub.getInfoList().size()>0){
					adapterList.addAll(sub.getInfoList());					
				}
				
				if(adapterList.size()>0){
					showContentView = true;
				}
				// Shows either the list container or the empty tip, never both.
				contentView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
				noneContentViewTip.setVisibility(showContentView ? View.GONE : View.VISIBLE);
				// The adapter is built once around adapterList; later loads pass the same list
				// again and notify.
				if(mAdapter==null){
					mAdapter = new MessageCenterAdapter(MessageCenterActivity.this, adapterList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.setAdapterList(adapterList);
					mAdapter.notifyDataSetChanged();
				}
			}
			Log.i("dev.user", "MessageCenterActivity:viewHandler");
			// reqType is only ever 0 or 1, so the pull indicator is reset after every load,
			// failures included.
			if (msg.what == 1 || msg.what == 0) {
				mListView.onRefreshComplete();
			}
		}
	};
	
	private void initIndicator() {
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("加载中...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("加载中...");// 刷新时
		endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
