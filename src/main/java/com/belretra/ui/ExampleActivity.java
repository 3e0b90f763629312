/*
 * Screen with a title and a back button; its load step shows a progress dialog and starts a thread
 * with an empty body, and its handler takes no action on messages.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.dialog.ProgressBarDialog;

@SuppressLint("HandlerLeak")
public class ExampleActivity extends BaseActivity{
	public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";
	private TextView  backBtn, title;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.modify_personalinfo_activity);
		
		// intentEvent runs before findView; it touches no views, so the order holds.
		intentEvent();
		findView();
		setClickEvent();
		noNeedLogin = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unlike BaseFragment there is no once-only guard: initData runs on every resume when
		// logged in or when no login is needed.
		if (!noNeedLogin && isLogin()) {
			initData();
		}else if(noNeedLogin){
			initData();
		}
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
		String studentName = getIntent().getStringExtra(INTENT_EXTRA_STUDENT_NAME);
		isStringEmpty(studentName);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent before intentEvent reads it.
		setIntent(intent);
		intentEvent();
	}

	@Override
	public void initData() {
		// The dialog is shown on each call, and each call starts a new thread.
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
			}
		}).start();
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("修改个人信息");
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
	}
	
	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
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
