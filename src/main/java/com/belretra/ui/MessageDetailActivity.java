/*
 * Shows one message's text, taken from the "message_content" intent extra, under a fixed title
 * with a back button. intentEvent must run before findView in onCreate, because findView copies
 * message_content into the TextView.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;

@SuppressLint("HandlerLeak")
public class MessageDetailActivity extends BaseActivity{
	
	private TextView backBtn;
	private TextView title;
	private TextView content;
	private String message_content = "";
	
	@Override
	public void onCreate(Bundle icicle) {	
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.message_detail_activity);
		intentEvent();
		findView();
		setClickEvent();
		this.noNeedLogin = false;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	private void intentEvent() {
		message_content = getIntent().getStringExtra("message_content");
		// A null or empty extra, as judged by isStringEmpty, shows the placeholder text instead.
		if(isStringEmpty(message_content)){
			message_content = "内容为空";
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		intentEvent();
		// content already exists here because onNewIntent only reaches an activity that was
		// already created, so the new text shows straight away.
		content.setText(message_content);
	}
	
	@Override
	public void initData() {}
	
	private void findView(){
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("消息详情");
		content = (TextView) findViewById(R.id.content);
		content.setText(message_content);
	}
	
	private void setClickEvent(){
		backBtn.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				MessageDetailActivity.this.onBackPressed();
				break;
			}
		}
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
