/*
 * Collects a new delivery address, checks it and submits it to the server on a background thread.
 * The region comes from AddressSelectWheelActivity, which is started with this class's name.
 * intentEvent reads an "intent_extra" of the form province&city&area, both in onCreate and again
 * in onNewIntent. On save, saveInfoCheck copies the form into msab field by field, then a worker
 * thread calls addrAdd and hands the ResponseInfo to sessionHandler. The handler closes the
 * progress dialog and either shows an error toast or opens the address list and finishes.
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
import android.widget.ImageView;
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

/**新增收货地址
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class AddAddressActivity extends BaseActivity{
	public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";
	/**
	 * Read only when no region was passed; if true, the saved address is flagged as the main one.
	 */
	public static final String INTENT_FIRST_ADDR_TAG = "first_addr_tag";
	private TextView backBtn;
	private TextView title;
	private TextView addressSlectTv;
    private EditText receiverNameEt;// 接收人的名字
    private EditText receiverStreetEt; //街道信息
    private EditText receiverPhoneEt;// 接收人的电话
    private EditText receiverAddrDetailsEt;// 详细地址
    private RelativeLayout receiverAddrRl;// 所在地址
    private RelativeLayout receiverStreetRl;// 街道
    private ImageView clear;// 清除默认电话号码
    private MyStudentsAddressBean msab = new MyStudentsAddressBean();// 收货地址信息
    private Button saveBtn;// 保存地址
    private String addrName;
    /**
     * Set from INTENT_FIRST_ADDR_TAG only on intents without a region; otherwise it keeps its
     * previous value.
     */
    private boolean isFirstAddr;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.add_address_activity);
		findView();
		setClickEvent();
		noNeedLogin = false;
		intentEvent();
	}
	@Override
	public void initData() {
	}
	
	/** (non-Javadoc)
	 * 控件查找
	 */
	private void findView() {
		backBtn = (TextView)findViewById(R.id.activity_title_back);
		title = (TextView)findViewById(R.id.activity_title_content);
		title.setText("新增地址");
        addressSlectTv = (TextView) findViewById(R.id.add_address_tv);
		receiverNameEt = (EditText) findViewById(R.id.add_address_personet);
		receiverPhoneEt = (EditText) findViewById(R.id.add_address_contactet);
        receiverStreetEt = (EditText) findViewById(R.id.add_address_street_et);
		receiverAddrDetailsEt = (EditText) findViewById(R.id.add_address_details_et);
		clear = (ImageView) findViewById(R.id.clear);
		receiverAddrRl = (RelativeLayout) findViewById(R.id.add_address_positionRl);
        receiverStreetRl = (RelativeLayout) findViewById(R.id.add_address_streetRl);
		// Prefills the contact field with the user id when it has at least one non-space
		// character.
		String userid = UserService.getInstance().getUserId();
		if (userid != null && userid.replace(" ", "").length() > 0) {
			receiverPhoneEt.setText(userid);
		}
		saveBtn = (Button)findViewById(R.id.add_address_saveBtn);
	}
	/** (non-Javadoc)
	 * 设置点击监听
	 */
	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		receiverAddrRl.setOnClickListener(clickListener);
        receiverStreetRl.setOnClickListener(clickListener);
		saveBtn.setOnClickListener(clickListener);
		clear.setOnClickListener(clickListener);
		// The clear icon is visible only while the phone field has focus.
		receiverPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					clear.setVisibility(View.VISIBLE);
				}else{
					clear.setVisibility(View.GONE);
				}
			}
		});
	}
	/** (non-Javadoc)
	 * 点击监听器
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.add_address_saveBtn:
				saveInfoEvent();
				break;
			case R.id.clear:
				receiverPhoneEt.setText("");
				break;
            case R.id.add_address_positionRl:
                Intent intent = new Intent(AddAddressActivity.this, AddressSelectWheelActivity.class);
                intent.putExtra("intent_component_name", AddAddressActivity.class.getName());
                startActivity(intent);
                break;
			}
		}
	};
	/** (non-Javadoc)
	 * 检查保存信息
	 */
	private boolean saveInfoCheck() {
		// Checks run in form order and stop at the first failure with a toast; fields already
		// copied into msab stay set, and the next save copies them again.
		if(isStringEmpty(receiverNameEt.getText().toString())){
			Utils.showShortToast(AddAddressActivity.this, "收货人姓名不能为空");
			return false;
		}
        msab.setSendName(receiverNameEt.getText().toString());

        if(isStringEmpty(receiverPhoneEt.getText().toString())){
			Utils.showShortToast(AddAddressActivity.this, "联系方式不能为空");
			return false;
		}
		// Only a minimum length of 11 characters is enforced: 10 digits fail, 12 pass.
		if(receiverPhoneEt.getText().toString().length() < 11){
			Utils.showShortToast(AddAddressActivity.this, "请填写11位手机号码");
			return false;
		}
        msab.setSendTel(receiverPhoneEt.getText().toString());

        // The region label is only ever filled from addrName, so a non-empty label here stands for
        // a selected region.
        if (isStringEmpty(addressSlectTv.getText().toString())) {
            Utils.showShortToast(AddAddressActivity.this, "所在地址不能为空");
            return false;
        }
        // addrName must hold at least three &-separated parts; e.g. A&B&C gives province A, city
        // B, area C.
        String[] proCityArea = addrName.split("&");
        msab.setProvice(proCityArea[0]);
        msab.setCity(proCityArea[1]);
        msab.setArea(proCityArea[2]);

        if (isStringEmpty(receiverStreetEt.getText().toString())) {
            Utils.showShortToast(AddAddressActivity.this, "街道信息不能为空");
            return false;
        }
        msab.setSendStreet(receiverStreetEt.getText().toString());

        if(isStringEmpty(receiverAddrDetailsEt.getText().toString())){
			Utils.showShortToast(AddAddressActivity.this, "详细地址不能为空");
			return false;
		}
        msab.setSendaddrDetail(receiverAddrDetailsEt.getText().toString());
        // "A" marks the main address; otherwise an empty string is sent.
        msab.setMainAddrID(isFirstAddr ? "A" : "");// 第一次添加默认添加到主要地址
		return true;
	}
    @Override
    public void onResume() {
        super.onResume();
    }

	private void intentEvent() {
        addrName = getIntent().getStringExtra("intent_extra");
        if (!isStringEmpty(addrName)) {
            // Shown with the separators removed, so A&B&C displays as ABC.
            addressSlectTv.setText(addrName.replace("&", ""));
        } else {
            isFirstAddr = getIntent().getBooleanExtra(INTENT_FIRST_ADDR_TAG, false);
        }
	}
	/** (non-Javadoc)
	 *	保存收货地址信息 
	 */
	private void saveInfoEvent() {
		if(saveInfoCheck()){
			ProgressBarDialog.getInstance(AddAddressActivity.this).showProgressbar("提交中...");
			// The request runs off the main thread; the handler delivers its result back on the
			// thread that created it.
			new Thread(){
				public void run() {
					// The last argument "I" is passed as given, and addrID is whatever msab
					// already holds, since nothing in this class sets it.
					ResponseInfo ri = RequestUtils().addrAdd(UserService.getInstance().getUserId(), msab.getAddrID(), msab.getSendName(), msab.getSendTel(), msab.getProvice(), msab.getCity(), msab.getArea(), msab.getSendStreet(), msab.getSendaddrDetail(), msab.getMainAddrID(), "I");
					Message msg = sessionHandler.obtainMessage();
                    msg.obj = ri;
					sessionHandler.sendMessage(msg);
				};
			}.start();
		}
	}
	/** (non-Javadoc)
	 * Handler
	 */
	private Handler sessionHandler = new Handler() {  
		@Override
		public void handleMessage(android.os.Message msg) {
			// The dialog is closed first so that it goes away on both failure and success.
			ProgressBarDialog.getInstance(AddAddressActivity.this).closeProgressbar();
			ResponseInfo ri = (ResponseInfo)msg.obj;
			if (ri == null || ri.getiResult() != 0) {
                // A null response shows the generic request-failed text; a non-zero iResult shows
                // the server's sMsg.
                String tips = ri == null ? getResources().getString(R.string.request_failed_tip) : ri.getsMsg();
                ToastUtils.getInstance().showShortToast(tips);
			}else{
				// On iResult 0 the address list opens and this screen finishes, so back does not
				// return to the filled form.
				startActivity(new Intent(AddAddressActivity.this, AddressManegeActivity.class));
				switchAnim();
				finish();
			}
		}
	};
	/** (non-Javadoc)
	 * 接收新的Intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before intentEvent, which reads getIntent(); without it the old
		// extras would be read again.
		AddAddressActivity.this.setIntent(intent);
		intentEvent();
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
	}
	/** (non-Javadoc)
	 * onPause
	 */
	@Override
	public void onPause() {
        super.onPause();
	}
}
