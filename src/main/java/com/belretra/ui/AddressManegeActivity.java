/*
 * Shows the signed-in user's addresses in a list and opens AddAddressActivity to add one. Because
 * onCreate clears noNeedLogin, BaseActivity.onResume calls initData on every resume once the user
 * is logged in. initData fetches the addresses on a worker thread and hands the response to
 * viewHandler on the main thread. The handler reorders the entries, copies them into adapterList,
 * and then either creates the adapter or refreshes it. The add button reads the same adapterList
 * to tell the next screen whether the list is empty.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.AddressManageAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.MyStudentsAddressBean;
import com.belretra.beans.SubUnifyBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class AddressManegeActivity extends BaseActivity {

	private TextView backBtn, title;
	private ListView addressLv;
	private Button addAddressBtn;
	private AddressManageAdapter mlistViewAdapter;
	/**
	 * Shared by the adapter and the click listener; it is filled only on the main thread, inside
	 * viewHandler.
	 */
	private ArrayList<MyStudentsAddressBean> adapterList = new ArrayList<MyStudentsAddressBean>();
	/**
	 * Intent key whose value intentEvent reads.
	 */
	public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";
	public static final String ADDR_ADD = "I";
	public static final String ADDR_UPDATE = "U";
	public static final String ADDR_DELETE = "D";
	private LinearLayout contentView;
	private TextView noneContentViewTip;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.address_manage_activity);
		intentEvent();
		findView();
		setClickEvent();
		// Set after super.onCreate, which resets it to true, so this screen needs a login before
		// initData runs.
		noNeedLogin = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void intentEvent() {
		String studentName = getIntent().getStringExtra(INTENT_EXTRA_STUDENT_NAME);
		isStringEmpty(studentName);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets intentEvent's getIntent see the new extras instead of
		// the ones the activity first started with.
		setIntent(intent);
		intentEvent();
	}

	@Override
	public void initData() {
		// viewHandler closes this again whether the request succeeds or fails.
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		
		// The list is cleared only when a reload arrives, so until then it keeps the last loaded
		// addresses.
		if (adapterList == null) {
			adapterList = new ArrayList<MyStudentsAddressBean>();
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request chosen by RequestUtils (server or simulated) runs off the main
				// thread, and its result, null included, travels to the handler as msg.obj.
				SubUnifyBean subUB = RequestUtils().addrInfo(UserService.getInstance().getUserId());
				Message myMsg = viewHandler.obtainMessage();
				myMsg.obj = subUB;
				viewHandler.sendMessage(myMsg);
			}
		}).start();
	}

	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so views and adapterList can be touched here.
			ProgressBarDialog.getInstance(AddressManegeActivity.this).closeProgressbar();
			
			SubUnifyBean sub = (SubUnifyBean) msg.obj;
			if (sub != null && sub.getiResult() == 0) {
				adapterList.clear();
				// An absent or empty list hides the content view and shows the "none" tip instead.
				boolean showContentView = (sub.getAddrInfo() != null && sub.getAddrInfo().size() > 0);
				contentView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
				noneContentViewTip.setVisibility(showContentView ? View.GONE : View.VISIBLE);
				
				if (showContentView) {
					ArrayList<MyStudentsAddressBean> subAddress = new ArrayList<MyStudentsAddressBean>();
					if (sub.getAddrInfo() != null && sub.getAddrInfo().size() > 0) {
						// A shallow copy; the response's own list is then cleared and refilled in
						// the new order.
						subAddress = (ArrayList<MyStudentsAddressBean>) sub.getAddrInfo().clone();
						sub.getAddrInfo().clear();
						// the main address ("A") goes first, the rest keep their order
						for (int i = 0; i < subAddress.size(); i++) {
							MyStudentsAddressBean msab = subAddress.get(i);
							// The id is compared ignoring case, so "a" also counts as the main
							// address.
							if (!Utils.isEmptyString(msab.getMainAddrID()) && msab.getMainAddrID().equalsIgnoreCase("A")) {
								sub.getAddrInfo().add(msab);
								subAddress.remove(i);
							}
						}
						// Example: for entries B, A, C the first pass moves A and leaves B, C in
						// subAddress, so this pass yields A, B, C.
						for (int i = 0; i < subAddress.size(); i++) {
							MyStudentsAddressBean msab = subAddress.get(i);
							sub.getAddrInfo().add(msab);
						}
						// adapterList was emptied above, so after this it holds only this response.
						adapterList.addAll(sub.getAddrInfo());
					}
				}
				
				// The adapter is built on the first successful load and reused afterwards, so
				// later loads only swap in the list and redraw.
				if (mlistViewAdapter == null) {
					mlistViewAdapter = new AddressManageAdapter(AddressManegeActivity.this, adapterList);
					addressLv.setAdapter(mlistViewAdapter);
				} else {
					mlistViewAdapter.setAdapterList(adapterList);
					mlistViewAdapter.notifyDataSetChanged();
				}
				
			} else {
				// A null response shows the generic failure text, otherwise the server's sMsg; in
				// both cases the previous list stays on screen.
				ToastUtils.getInstance().showShortToast(sub == null ? getString(R.string.request_failed_tip) : sub.getsMsg());
			}
		}
	};

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("管理地址");
		
		addressLv = (ListView) findViewById(R.id.address_manage_listview);
		addAddressBtn = (Button) findViewById(R.id.address_manage_add_btn);

		contentView = (LinearLayout) findViewById(R.id.content_view);
		noneContentViewTip = (TextView) findViewById(R.id.none_tip_view);
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		addAddressBtn.setOnClickListener(clickListener);
	}

	// 响应所有的点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.activity_title_back:
				// BaseActivity.onBackPressed adds the slide-back transition.
				onBackPressed();
				break;
			case R.id.address_manage_add_btn:
				Intent i = new Intent(AddressManegeActivity.this, AddAddressActivity.class);
				// Tells AddAddressActivity whether this would be the first address. This is based
				// on the last loaded list; before any load has succeeded it is not known, so no.
				i.putExtra("first_addr_tag", mlistViewAdapter != null && adapterList.size() == 0);
				// Goes through BaseActivity.startActivity, which plays the forward slide; when
				// this screen resumes, initData reloads the list, so a newly added address
				// appears.
				startActivity(i);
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
