/*
 * Shows the app's version name and code, read from the package manager, under a fixed title, with
 * a back button that closes the screen.
 */
package com.belretra.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity {
	private TextView backBtn;
	private TextView title;
	private TextView versionNameT;
	private TextView versionCodeTv;
	private String versionName;
	private String pkName;
	private int versionCode;
	
	@Override
	public void initData() {
	}
	/** (non-Javadoc)
	 * 点击监听器
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back://返回
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};
    /** (non-Javadoc)
     * onCreate
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.about_us_activity);
		// findView must run first, because setClickListener and getAppInfo both use the views it
		// assigns.
		findView(); // 控件的查找、变量的初始化
		setClickListener(); // 设置点击、触摸事件监听器
		getAppInfo(); //获取软件信息
	}
	/** (non-Javadoc)
	 * onResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	/** (non-Javadoc)
	 * 控件查找
	 */
	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("关于软件");
		versionNameT = (TextView) findViewById(R.id.about_us_version_name);
		versionCodeTv = (TextView) findViewById(R.id.about_us_version_code);
	}
	/** (non-Javadoc)
	 * 设置点击、触摸事件监听器
	 */
	private void setClickListener() {
		backBtn.setOnClickListener(clickListener);  
	}
	/** (non-Javadoc)
	 * 获取软件版本号
	 */
	private void getAppInfo() {
		// Both values come from getPackageInfo with flags 0, looked up twice. Any exception, such
		// as a missing package, falls back to version 1.0 with code 1 so the labels are still
		// filled.
		try {
			pkName = this.getPackageName();
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
			versionCode = 1;
			pkName = "com.belretra";
			versionName = "1.0";
		}
		versionNameT.setText(versionName);
		// The int is turned into text because setText with an int is taken as a string resource
		// id.
		versionCodeTv.setText(String.valueOf(versionCode));
	}
	/** (non-Javadoc)
	 * 返回事件
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
