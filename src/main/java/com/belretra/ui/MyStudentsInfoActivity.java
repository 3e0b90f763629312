/*
 * Shows the current user's linked students in a list and keeps one of them as the current student
 * in UserService. initData fetches the students on a background thread and posts the result to
 * viewHandler, which closes the progress dialog, reports errors, and fills or refreshes the list.
 * The selection mode comes from an intent extra and is read again when a new intent arrives.
 * Leaving with back stores the chosen entry as the current student.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.MyModifyStudentsInfoAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MyStudentsInfoActivity extends BaseActivity {

	/**
	 * Boolean extra key; when it is absent, intentEvent falls back to false.
	 */
	public static final String INTENT_EXTRA_ISFORSELECTINFO = "isForSelectInfo";

	public static final String INTENT_EXTRA_CALLBACK = "select_info";

	private TextView backBtn, title;

	private Button buyCarBtn;

	private ListView studentsInfoLv;

	private boolean isForSelectInfo;

	private ArrayList<StudentInfoInnerClass> adapterList;

	private MyModifyStudentsInfoAdapter msiAdapter;

	/**
	 * The no-argument Handler binds to the thread that builds the activity, so handleMessage runs
	 * on the UI thread and may touch the views.
	 */
	private Handler viewHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressBarDialog.getInstance(MyStudentsInfoActivity.this)
					.closeProgressbar();
			StudentDetailInfoBean detailBean = (StudentDetailInfoBean) msg.obj;
			if (detailBean != null) {
				// A nonzero iResult shows sMsg as a toast, but the student list in the same bean
				// is still shown.
				if (detailBean.getiResult() != 0) {
					String content = detailBean.getsMsg();
					if (!isStringEmpty(content)) {
						ToastUtils.getInstance().showShortToast(content);
					}
				}
				adapterList = detailBean.getStudentInfo();
				if (adapterList != null) {
					if (adapterList.size() > 0) {
						// Each load makes index 0 the current student and flags it as chosen. With
						// three students, entry 0 is chosen again after every reload, whatever was
						// picked before.
						UserService.getInstance().setSiic(adapterList.get(0));
						adapterList.get(0).setChoose(true);
					}
					// The adapter is built with isForSelectInfo once per intent. Later loads only swap
					// in the new list.
					if (msiAdapter == null) {
						msiAdapter = new MyModifyStudentsInfoAdapter(
								MyStudentsInfoActivity.this, adapterList,
								isForSelectInfo);
						studentsInfoLv.setAdapter(msiAdapter);
					} else {
						msiAdapter.setAdapterList(adapterList);
						msiAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// A null bean means the request produced no response object, so only the generic
				// failure text is shown.
				ToastUtils.getInstance().showShortToast(
						getResources()
								.getString(R.string.request_failed_tip));
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;

			case R.id.order_add_buycar_btn:
				// After AuthPersonalInfoActivity is started, switchAnim plays the transition.
				startActivity(new Intent(MyStudentsInfoActivity.this,
						AuthPersonalInfoActivity.class));
				switchAnim();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.my_students_info_activity);
		findView();
		setClickListener();
		intentEvent();
		noNeedLogin = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in intentEvent would still return the first intent and its
		// old extras.
		setIntent(intent);
		intentEvent();
	}

	private void intentEvent() {
		isForSelectInfo = getIntent().getBooleanExtra(
				INTENT_EXTRA_ISFORSELECTINFO, false);
		// the next load builds the list again in the new mode
		msiAdapter = null;
		title.setText("关联学生");
	}

	@Override
	public void initData() {
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		// The request runs off the UI thread. Its result, even null, is always posted, so the
		// handler always closes the progress dialog.
		new Thread(new Runnable() {
			public void run() {
				StudentDetailInfoBean userSureList = RequestUtils()
						.studentDispatch(UserService.getInstance().getUserId());
				Message msg = viewHandler.obtainMessage();
				msg.what = 0;
				msg.obj = userSureList;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		buyCarBtn = (Button) findViewById(R.id.order_add_buycar_btn);
		studentsInfoLv = (ListView) findViewById(R.id.my_studentsinfo_listview);
	}

	private void setClickListener() {
		backBtn.setOnClickListener(clickListener);
		buyCarBtn.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Remember the first chosen student as the current one
		if (adapterList != null && adapterList.size() > 0) {
			// Only the first entry with isChoose set is stored. If none is chosen, the current
			// student stays unchanged.
			for (StudentInfoInnerClass sii : adapterList) {
				if (sii.isChoose()) {
					UserService.getInstance().setSiic(sii);
					break;
				}
			}
		}
	}
}
