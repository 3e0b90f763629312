/*
 * Shows the user's group-purchase orders as one flat list to pick from, then passes the picked
 * order number on to the return-goods screen. onCreate sets up the views and starts a request on a
 * worker thread, which posts the result bean to viewHandler on the main thread. The handler then
 * flattens each student's TuanGouInfo entries into adapterList, which the adapter displays. The
 * back arrow, the confirm button and system back all end in onBackPressed, which reads the first
 * selected entry's TuanID and starts ReturnGoodsActivity with it and the incoming show_tag flag.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.SelectOrderNumberAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.SelectOrderNumberBean;
import com.belretra.beans.StudentTuanGouInfo;
import com.belretra.beans.TuanGouInfo;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("HandlerLeak")
public class SelectOrderNumberActivity extends BaseActivity {

	private TextView backBtn;
	private TextView title;
	private Button select_number;
	private ListView mListView;
	private static final int GET_ORDER_NUMBERS = 0;

	/**
	 * Created once and handed to the adapter; the handler only clears and refills this same
	 * instance and never reassigns it.
	 */
	private ArrayList<TuanGouInfo> adapterList = new ArrayList<TuanGouInfo>();
	private SelectOrderNumberAdapter mlistViewAdapter = new SelectOrderNumberAdapter(
			this, adapterList);
	/**
	 * Intent extra key that intentEvent reads the student name from.
	 */
	public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";

	/**
	 * 异步线程处理handler
	 */
	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog opened in getMyReturnBackData is closed before any branch runs,
			// so it closes on success and on failure alike.
			ProgressBarDialog.getInstance(SelectOrderNumberActivity.this)
					.closeProgressbar();
			switch (msg.what) {
			/**
			 * 获取订单号
			 */
			case GET_ORDER_NUMBERS:
				SelectOrderNumberBean bean = (SelectOrderNumberBean) msg.obj;
				if (bean != null) {
					// Old rows are dropped first so a repeated load does not duplicate them. For
					// example, two students with 2 and 3 orders give 5 rows, ordered by student
					// and then by order.
					adapterList.clear();
					if (bean != null) {
						if (bean.getStudentTuanGouInfoList() != null
								&& bean.getStudentTuanGouInfoList().size() > 0) {
									for (int i = 0; i < bean
											.getStudentTuanGouInfoList().size(); i++) {
										for (int j = 0; j < bean
												.getStudentTuanGouInfoList()
												.get(i).getTuanInfoList().size(); j++) {
											adapterList
													.add(bean
															.getStudentTuanGouInfoList()
															.get(i)
															.getTuanInfoList()
															.get(j));
										}
									}
						}
					}
					mlistViewAdapter.notifyDataSetChanged();
				} else if (bean == null) {
					// A null bean means the request gave no result, so the old rows stay and a
					// failure toast shows.
					String content = getResources().getString(
							R.string.request_failed_tip);
					ToastUtils.getInstance().showShortToast(content);
				}

				break;

			}
		}
	};

	/**
	 * 点击事件处理
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:

				onBackPressed();
				break;// 返回按钮
			case R.id.select_number:
				// The confirm button also goes through onBackPressed, so the selection is passed
				// on whichever way the screen is left.
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.select_order_number_activity);
		intentEvent();
		findView();
		setClickEvent();
		noNeedLogin = false;
		getMyReturnBackData();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void intentEvent() {
		String studentName = getIntent()
				.getStringExtra(INTENT_EXTRA_STUDENT_NAME);
		isStringEmpty(studentName);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent, so intentEvent and the show_tag read
		// in onBackPressed see its extras.
		setIntent(intent);
		intentEvent();
	}

	@Override
	public void initData() {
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
		title.setText("选择订单号");
		select_number = (Button) findViewById(R.id.select_number);
		select_number.setOnClickListener(clickListener);
		mListView = (ListView) findViewById(R.id.select_order_number_listview);
		mListView.setAdapter(mlistViewAdapter);
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
	}

	/**
	 * 获取订单号
	 */
	private void getMyReturnBackData() {
		ProgressBarDialog.getInstance(SelectOrderNumberActivity.this)
				.showProgressbar("加载中...");

		new Thread(new Runnable() {

			@Override
			public void run() {
				String userId = UserService.getInstance().getUserId();
				String studentSystemId = UserService.getInstance().getSiic()
						.getStudentSystemId();
				SelectOrderNumberBean sonb = RequestUtils().getMyTuanGouOrder(userId,
						studentSystemId);
				// The result goes through viewHandler because the list and the views may only be
				// changed on the main thread.
				Message msg = viewHandler.obtainMessage();
				msg.what = GET_ORDER_NUMBERS;
				msg.obj = sonb;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// Only the first selected entry counts. If none is selected, orderNumber stays null and
		// the extra is left out.
		String orderNumber = null;
		if (adapterList != null)
			for (TuanGouInfo tuanGouInfo : adapterList) {
				if (tuanGouInfo.isSelected()) {
					orderNumber = tuanGouInfo.getTuanID();
					break;
				}
			}
		Log.i("demo.user", "SelectOrderNumberActivity's orderNumber:" + orderNumber);
		Intent intent = new Intent(this, ReturnGoodsActivity.class);
		if (orderNumber != null) {
			intent.putExtra("order_number_tag", orderNumber);
		}
		// show_tag is copied from the incoming intent and defaults to false.
		intent.putExtra("show_tag", getIntent().getBooleanExtra("show_tag", false));
		startActivity(intent);
		// This screen finishes only after ReturnGoodsActivity has been started.
		super.onBackPressed();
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
