/*
 * Runs an Alipay checkout for one order passed in through the intent. Tapping the pay area asks
 * the server for a payment string on a worker thread, and payOrderHandler passes that string to
 * AliPayUtil together with payHandler. A result with what 0 is reported to the server on another
 * worker thread, and payCallBack shows the server's answer in a dialog that closes the screen on
 * success. isPaying, alipayStr and mofb are shared across these steps, and isPaying keeps a second
 * payment from starting while one is in flight.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.lib.AliPayUtil;
import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.OrderBookInfoBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

@SuppressLint("HandlerLeak")
public class AliPayActivity extends BaseActivity {

	private TextView backBtn, title, totalPrice;
	private RelativeLayout toPayRl;
	public static final String INTENT_EXTRA_BEAN = "OrderBookInfoBean";
	/**
	 * Order read from the intent; its book id and total price go into both server calls.
	 */
	private OrderBookInfoBean mofb;
	/**
	 * Payment string from the server, kept so the result report can send it back.
	 */
	private String alipayStr;
	private boolean isPaying;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.alipay_activity);
		// findView must run first, because intentEvent writes the price into totalPrice.
		findView();
		intentEvent();
		setClickEvent();
		// Overrides the true set by super.onCreate, so BaseActivity asks for a login on resume.
		noNeedLogin = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void intentEvent() {
		mofb = (OrderBookInfoBean) getIntent().getSerializableExtra(INTENT_EXTRA_BEAN);
		// Without an order there is nothing to pay, so the user is sent to the login flow.
		if (mofb == null) {
			ToastUtils.getInstance().showShortToast(getResString(R.string.none_default_studentInfo_tip));
			SysApplication.getInstance().skipToLogin(this);
		} else {
			totalPrice.setText(Utils.fillNullTv(mofb.getAllPrice()));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new intent replaces mofb and the shown price.
		intentEvent();
	}

	/**
	 * Nothing to load on resume; all data arrives with the intent.
	 */
	@Override
	public void initData() {
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("收银台");

		toPayRl = (RelativeLayout) findViewById(R.id.alipay_activity_toPayRl);
		
		totalPrice = (TextView) findViewById(R.id.alipay_priceTv);
	}
	
	private void payEvent() {
		// A tap during an unfinished payment only shows a toast.
		if (isPaying) {
			ToastUtils.getInstance().showShortToast("先别急哦，请等待上一次支付请求完成~");
		} else {
			// It is always false in this branch, so this sets it to true until a handler clears
			// it.
			isPaying = !isPaying;
			ProgressBarDialog.getInstance(this).showProgressbar("请稍后...");
			
			new Thread() {
				public void run() {
					// Blocking call off the main thread; its result, null included, is handled by
					// payOrderHandler on the main thread.
					ResponseInfo ri = RequestUtils().alipay(UserService.getInstance().getUserId(), mofb.getBookId(), mofb.getAllPrice(), null, null);
					
					Message msg = payOrderHandler.obtainMessage();
					msg.obj = ri;
					payOrderHandler.sendMessage(msg);
				}
			}.start();
		}
	}

	private Handler payOrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(AliPayActivity.this).closeProgressbar();
			
			ResponseInfo ri = (ResponseInfo) msg.obj;
			if (ri == null || ri.getiResult() != 0) {
				// Uses the server's message unless the response is null or its sMsg is blank by
				// isStringEmpty, in which case the generic failure text is shown.
				String errorMsg = ri == null || isStringEmpty(ri.getsMsg()) ? getResString(R.string.request_failed_tip) : ri.getsMsg();
				ToastUtils.getInstance().showShortToast(errorMsg);
				
				// Clearing the flag lets the user tap pay again.
				isPaying = false;
			} else {
				alipayStr = ri.getAlipayStr();
				
				Log.i(TAG, "alipay start....");
				// AliPayUtil gets payHandler, and the branches below read msg.what and msg.obj
				// from the messages it receives.
				AliPayUtil apu = new AliPayUtil(AliPayActivity.this, payHandler);
				apu.pay(alipayStr);
			}
		}
	};

	private Handler payHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			/**
			 * New : 请求支付宝的支付结果数据
			 */

			String content = " ";
			// content starts as a single space and takes msg.obj's text when present; only case 1
			// shows it.
			if (msg.obj != null) {
				content = msg.obj.toString();
			}
			switch (msg.what) {
			// what 0: the result is reported to the server with status "0", and isPaying stays set
			// until payCallBack runs.
			case 0:
				ProgressBarDialog.getInstance(AliPayActivity.this).showProgressbar("请稍后...");
				
				new Thread() {
					public void run() {
						// Reads alipayStr, which payOrderHandler stored before the payment
						// started.
						ResponseInfo response = RequestUtils().alipayBack(UserService.getInstance().getUserId(),
								mofb.getBookId(), mofb.getAllPrice(), alipayStr, "0");
						Message msg = payCallBack.obtainMessage();
						msg.obj = response;
						payCallBack.sendMessage(msg);
					}
				}.start();
				break;
			case 1:
				// what 1: nothing is reported to the server; the text from msg.obj is shown in a
				// dialog whose buttons do nothing.
				isPaying = false;
				MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(AliPayActivity.this, true, false, new IDialogBtnClickInterface() {
					@Override
					public void onClickConfirm() {
					}
					@Override
					public void onClickCancel() {
					}
				}, null);
				myUnifiedDialog.setTitle(getResString(R.string.warm_tip));
				myUnifiedDialog.setContent(Utils.fillNull(content));
				
				break;
			default:
				break;
			}
		}
	};
	
	
	private Handler payCallBack = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(AliPayActivity.this).closeProgressbar();
			
			ResponseInfo ri = (ResponseInfo) msg.obj;
			// Success means a non-null response with iResult 0; only then does confirming the
			// dialog call finish.
			boolean isSuccess = ri != null && ri.getiResult() == 0;
			String content = ri == null ? getResString(R.string.request_failed_tip) : Utils.fillNullTv(ri.getsMsg());
			// Final copy captured by the anonymous dialog callback.
			final boolean isSuccessFinal = isSuccess;
			
			MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(AliPayActivity.this, false, false, new IDialogBtnClickInterface() {
				@Override
				public void onClickConfirm() {
					if (isSuccessFinal) {
						finish();
					}
				}
				@Override
				public void onClickCancel() {
				}
			}, null);
			myUnifiedDialog.setTitle(getResString(R.string.warm_tip));
			myUnifiedDialog.setContent(content);
			
			// Reached on both outcomes, so another payment can start after any server answer.
			isPaying = false;
		};
	};
	
	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		toPayRl.setOnClickListener(clickListener);
	}

	// 响应所有的点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.alipay_activity_toPayRl:
				payEvent();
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
