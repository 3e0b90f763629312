/*
 * Shows tracking entries for one shipment, identified by bookId and sendNum from the intent. If
 * either is missing, intentEvent sends the user to login with a toast. initData queries bookWL on
 * a worker thread with the user ID and both values and posts the result to viewHandler. On the
 * main thread, viewHandler closes the progress dialog and then fills or refreshes the list, or
 * shows the error.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.ExpressLogisticsAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.ExpressInfoBean;
import com.belretra.beans.SubExpressBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ExpressLogisticsActivity extends BaseActivity{
	public static final String INTENT_EXTRA_BOOKID = "bookId";
	public static final String INTENT_EXTRA_SENDNUM = "sendNum";
	/**
	 * Set by intentEvent and read later by the worker thread in initData.
	 */
	private String sendNum, bookId;
	private TextView  backBtn, title;
	private ListView mListView;
	private ExpressLogisticsAdapter mAdapter;
	private ArrayList<ExpressInfoBean> adapterList;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.express_logistics_activity);
		intentEvent();
		findView();
		setClickEvent();
		noNeedLogin = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};
	private void intentEvent() {
		bookId = getIntent().getStringExtra(INTENT_EXTRA_BOOKID);
		sendNum = getIntent().getStringExtra(INTENT_EXTRA_SENDNUM);
		// Besides null and blank values, the text "null" also counts as missing here.
		if (isStringEmpty(bookId) || isStringEmpty(sendNum)) {
			SysApplication.getInstance().skipToLogin(this);
			ToastUtils.getInstance().showShortToast("数据异常，请重新登录");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		intentEvent();
	}

	@Override
	public void initData() {
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the main thread; the result, possibly null, goes to viewHandler in
				// msg.obj.
				SubExpressBean seb = RequestUtils().bookWL(UserService.getInstance().getUserId(),bookId,sendNum);
				Message msg = viewHandler.obtainMessage();
				msg.obj = seb;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("物流信息");
		mListView = (ListView)findViewById(R.id.express_logistics_listview);
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * Created on the main thread with the activity, so list and dialog updates happen there.
	 */
	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(ExpressLogisticsActivity.this).closeProgressbar();
			 SubExpressBean seb = (SubExpressBean) msg.obj;
	        if (seb!=null && seb.getiResult() == 0) {
	        	adapterList = seb.getExpressInfo();
	            // The first successful result creates the adapter; later ones swap in the new list
	            // and notify, keeping the same adapter on the ListView.
	            if (mAdapter == null) {
	                mAdapter = new ExpressLogisticsAdapter(ExpressLogisticsActivity.this, adapterList);
	                mListView.setAdapter(mAdapter);
	            } else {
	            	mAdapter.setAdapterList(adapterList);
	                mAdapter.notifyDataSetChanged();
	            }
	        }else{
	        	// Falls back to the generic failure text when there is no response or its message
	        	// is empty.
	        	ToastUtils.getInstance().showShortToast((seb==null || isStringEmpty(seb.getsMsg())) ? getResString(R.string.request_failed_tip) : seb.getsMsg());
	        }
	        
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
