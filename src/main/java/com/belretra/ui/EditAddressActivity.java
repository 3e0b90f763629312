/*
 * Form that edits one delivery address and submits it as an update. The address arrives either as
 * a serialized bean under INTENT_EXTRA_TAG or as a region string under intent_extra in the form
 * province&city&area, and intentEvent reads both on create and on each new intent. Saving first
 * runs saveInfoCheck, which copies valid fields into msab, then sends the update from a worker
 * thread. sessionHandler receives the response on the main thread and either opens the address
 * list and closes this screen or shows the error.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.MyStudentsAddressBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

@SuppressLint("HandlerLeak")
public class EditAddressActivity extends BaseActivity{
	public static final String INTENT_EXTRA_TAG = "addr_info_bean"; /**地址信息*/
	private TextView backBtn, title, addressSlectTv;
	private EditText receiverNameEt, receiverPhoneEt, receiverStreetEt, receiverAddrDetailsEt;
	private RelativeLayout receiverAddrRl, receiverStreetRl;
	private Button saveBtn;
	/**
	 * Province, city and area joined by '&'; saveInfoCheck splits it back into these three parts,
	 * so "A&B&C" gives province A, city B and area C.
	 */
	private String addrName; /** 保存3级地址信息的字符串*/
	/**
	 * Created on the main thread with the activity, so handleMessage runs there; msg.obj is the
	 * worker's ResponseInfo, possibly null, and an iResult of 0 counts as success.
	 */
	private Handler sessionHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(EditAddressActivity.this).closeProgressbar();
			ResponseInfo ri = (ResponseInfo) msg.obj;
			if (ri!=null && ri.getiResult() == 0) {
				startActivity(new Intent(EditAddressActivity.this, AddressManegeActivity.class));
				switchAnim();
				// Finishing after opening the list keeps the back key from returning to this form.
				finish();
			}else{
				String tip = ri==null ? getResources().getString(R.string.request_failed_tip) : ri.getsMsg();
				ToastUtils.getInstance().showShortToast(tip);
			}
		}
	};
	/**
	 * Starts empty and is replaced by the bean from the intent, whose address IDs then go into the
	 * update request.
	 */
	private MyStudentsAddressBean msab = new MyStudentsAddressBean();
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.edit_address_activity);
		findView();
		setClickEvent();
		noNeedLogin = false;
		
		intentEvent();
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
			case R.id.add_address_positionRl:
				Intent intent = new Intent(EditAddressActivity.this, AddressSelectWheelActivity.class);
				intent.putExtra("intent_component_name", EditAddressActivity.class.getName());
				startActivity(intent);
				break;
			case R.id.add_address_saveBtn:
				saveInfoEvent();
				break;
			default:
				break;
			}
		}
	};
	private void saveInfoEvent() {
		if (saveInfoCheck()) {
			ProgressBarDialog.getInstance(this).showProgressbar("提交中...");
			new Thread(){
				public void run() {
					// Runs off the main thread; the address IDs are whatever msab holds, so with
					// no bean in the intent they are those of a new empty bean.
					ResponseInfo ri = RequestUtils().addrAdd(UserService.getInstance().getUserId(),
							msab.getAddrID(),msab.getSendName(),msab.getSendTel(), msab.getProvice(),
							msab.getCity(),msab.getArea(),msab.getSendStreet(),msab.getSendaddrDetail(),
							msab.getMainAddrID(),"U");
					Message msg = sessionHandler.obtainMessage();
					msg.obj = ri;
					sessionHandler.sendMessage(msg);
				};
			}.start();
		}
	}
	/**
	 * Checks run in order and stop at the first failure with a toast. Each passing field is
	 * written into msab at once, so a later failure can leave msab partly updated. Returns true
	 * only when every check passes.
	 */
	private boolean saveInfoCheck() {
		boolean isFlag = false;
		String receiverNameTem = receiverNameEt.getText().toString(), 
				receiverPhoneTem = receiverPhoneEt.getText().toString(), 
				receiverStreetTem = receiverStreetEt.getText().toString(), 
				receiverAddrDetailsTem = receiverAddrDetailsEt.getText().toString();
		if (isStringEmpty(receiverNameTem )) {
			Utils.showShortToast(this, "收货人姓名不能为空");
		}else{
			msab.setSendName(receiverNameTem);
			if (isStringEmpty(receiverPhoneTem )) {
				Utils.showShortToast(this, "联系方式不能为空");
			}else if(receiverPhoneTem.length()<11){
				Utils.showShortToast(this, "请填写11位手机号码");
			}else{
				msab.setSendTel(receiverPhoneTem);
				// The test is on the shown region text, while the parts are taken from addrName.
				if (isStringEmpty(addressSlectTv.getText().toString() )) {
					Utils.showShortToast(this, "所在地址不能为空");
				}else{
					String[] proCityArea = addrName.split("&");
					msab.setProvice(proCityArea[0]);
					msab.setCity(proCityArea[1]);
					msab.setArea(proCityArea[2]);
					
					if (isStringEmpty(receiverStreetTem)) {
						Utils.showShortToast(this, "街道信息不能为空");
					}else{
						msab.setSendStreet(receiverStreetTem);
						if (isStringEmpty(receiverAddrDetailsTem) ) {
							Utils.showShortToast(this, "详细地址不能为空");
						}else{
							msab.setSendaddrDetail(receiverAddrDetailsTem);
							isFlag = true;
						}
					}
				}
			}
		}
		return isFlag;
	}
	private void intentEvent() {
		String addrNameTem = getIntent().getStringExtra("intent_extra");
		if (!isStringEmpty(addrNameTem)) {
			addrName = addrNameTem;
			addressSlectTv.setText(addrName.replace("&", ""));
		}
		// Read after the region string, so when both extras are present the bean wins for addrName
		// and the shown region.
		MyStudentsAddressBean msabTemp = (MyStudentsAddressBean) getIntent().getSerializableExtra(INTENT_EXTRA_TAG);
		if (msabTemp!=null) {
			msab = msabTemp;
			addressSlectTv.setText(Utils.fillNullTv(msab.getProvice()+msab.getCity()+msab.getArea()));
			// Rebuilt in the joined form so saveInfoCheck can split it like a selected region.
			addrName = msab.getProvice()+"&"+msab.getCity()+"&"+msab.getArea();
			receiverNameEt.setText(Utils.fillNullTv(msab.getSendName()));
			receiverPhoneEt.setText(Utils.fillNullTv(msab.getSendTel()));
			receiverStreetEt.setText(Utils.fillNullTv(msab.getSendStreet()));
			receiverAddrDetailsEt.setText(Utils.fillNullTv(msab.getSendaddrDetail()));
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the first intent and intentEvent would
		// read its extras.
		setIntent(intent);
		intentEvent();
	}
	@Override
	public void initData() {
		
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("编辑地址");
		addressSlectTv = (TextView) findViewById(R.id.edit_address_tv);
		receiverNameEt = (EditText) findViewById(R.id.add_address_personet);
		receiverPhoneEt = (EditText) findViewById(R.id.add_address_contactet);
		receiverStreetEt = (EditText) findViewById(R.id.add_address_street_et);
		receiverAddrDetailsEt = (EditText) findViewById(R.id.add_address_details_et);
		receiverAddrRl = (RelativeLayout) findViewById(R.id.add_address_positionRl);
		receiverStreetRl = (RelativeLayout) findViewById(R.id.add_address_streetRl);
		saveBtn = (Button) findViewById(R.id.add_address_saveBtn);
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		receiverAddrRl.setOnClickListener(clickListener);
		// The street row gets the listener, but onClick has no case for it, so a tap there does
		// nothing.
		receiverStreetRl.setOnClickListener(clickListener);
		saveBtn.setOnClickListener(clickListener);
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
