/*
 * A personal-center screen whose rows open the account, info, order, cart, address, message and
 * refund screens, most of them only after a login, with a log-off button and a header row that
 * offers to log out. Each onResume sets the header label and the log-off button from the login
 * state, then starts a background version check. That check's result comes back through
 * handlerBase on the main looper, which shows or hides a "new" badge on the about-us text. The
 * view fields are filled once by findView, and the click listener and the handler both rely on
 * them.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.ResponseInfo;
import com.belretra.net.RequestPackUtil;
import com.belretra.user.UserService;
import com.belretra.view.BadgeView;

public class PersonalCenterFragment extends BaseFragment {

	/**
	 * Root view inflated in onCreateView; every lookup in findView searches inside it, so it must
	 * be set first.
	 */
	private View fragmentView;
	private TextView title, backBtn; // 标题,返回
	private RelativeLayout loginStatusRl, myAccountRl, myInfoRl, myOrderRl, myBuyCarRl, goodsReturnRl, 
		addressManagementRl, abountUsRl, my_liuyanRl; // 我的账户 , 我的信息 , 退款及售后, 收货地址
	/**
	 * aboutus_tv is the anchor view that each new BadgeView attaches to.
	 */
	private TextView loginStatusTv, aboutus_tv;
	private Button logOffBtn;
	private ImageView loginStatusIv;
	
	/**
	 * Stays null until the first result with code 5, and is replaced by a new badge on each later
	 * code 5.
	 */
	private BadgeView PersonBadge;


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Lets the fragment open without a login; the click handler checks isLogin() itself for
		// each row that needs one.
		this.noNeedLogin = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.personal_center_fragment, null);
		// findView must run before setClickEvent, because the listeners are attached to the fields
		// it fills; reversing the two would throw a NullPointerException.
		findView(); // 初始化view
		setClickEvent(); // 设置按钮响应事件
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The label is refreshed on every resume, so coming back from the login screen or the
		// log-out dialog shows the current state.
		fragmentViewUpdate();
		
		getVersionUpdate();
	}

	@Override
	public void initData() {
		// Loading only clears the isLoading flag; the screen's data comes from fragmentViewUpdate
		// and the version check instead.
		isLoading = false;
	}

	private void findView() {
		backBtn = (TextView) fragmentView.findViewById(R.id.activity_title_back);
		// The back view is hidden, but setClickEvent still gives it a listener whose case pops the
		// back stack.
		backBtn.setVisibility(View.GONE);
		title = (TextView) fragmentView.findViewById(R.id.activity_title_content);
		title.setText("我");
		
		aboutus_tv = (TextView)fragmentView.findViewById(R.id.aboutus_tv);
		loginStatusRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_loginStatusRl);
		myAccountRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_myAccountRl);
		myInfoRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_myInfoRl);
		myOrderRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_myOrderRl);
		myBuyCarRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_myBuyCarRl);
		goodsReturnRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_goodsReturnRl);
		addressManagementRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_addressManagementRl);
		abountUsRl = (RelativeLayout) fragmentView.findViewById(R.id.personal_center_abountUsRl);
		loginStatusTv = (TextView)fragmentView.findViewById(R.id.personal_center_login_status_tv);
		logOffBtn = (Button)fragmentView.findViewById(R.id.personal_center_logoff_btn);
		loginStatusIv = (ImageView)fragmentView.findViewById(R.id.personal_center_loginStatusIv);
		
		//我的留言
		my_liuyanRl = (RelativeLayout)fragmentView.findViewById(R.id.my_liuyanRl);
		
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		loginStatusRl.setOnClickListener(clickListener);
		myAccountRl.setOnClickListener(clickListener);
		myInfoRl.setOnClickListener(clickListener);
		myOrderRl.setOnClickListener(clickListener);
		myBuyCarRl.setOnClickListener(clickListener);
		goodsReturnRl.setOnClickListener(clickListener);
		addressManagementRl.setOnClickListener(clickListener);
		abountUsRl.setOnClickListener(clickListener);
		logOffBtn.setOnClickListener(clickListener);
		my_liuyanRl.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves every row and switches on the view id. As a field initializer it exists
	 * before onCreateView, so setClickEvent can use it. The about-us row is the only row that
	 * skips the isLogin() check; logged-out taps go to noLoginSkip, with false for the header row
	 * and true for the rest.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.activity_title_back:
				getFragmentManager().popBackStack();
				break;
			case R.id.personal_center_loginStatusRl: // 头像
				// When logged in, the header asks for confirmation first; the dialog cannot be
				// closed by tapping outside, only by its two buttons.
				if (isLogin()) {
					final Dialog mDialog = new Dialog(getActivity(), R.style.alertdialog);
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setContentView(R.layout.alert_muti_btn_dialog);
					TextView desc = (TextView) mDialog.findViewById(R.id.muti_dialog_desc);
					TextView title = (TextView) mDialog.findViewById(R.id.muti_dialog_title);
					title.setText("退出登录?");
					desc.setText("退出后不会删除任何历史数据,下次登录依然可以使用本帐号");
					Button confirm = (Button) mDialog.findViewById(R.id.muti_button_confirm);
					Button cancel = (Button) mDialog.findViewById(R.id.muti_button_cancel);
					confirm.setText("确认");
					confirm.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// The login screen is opened first, then the dialog is dismissed.
							SysApplication.getInstance().skipToLogin(context);
							mDialog.dismiss();
						}
					});
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							mDialog.dismiss();
						}
					});
					mDialog.show();
				} else {
					noLoginSkip(false);
				}
				break;
			case R.id.personal_center_myAccountRl: // 我的账户
				if (isLogin()) {
						Intent intent = new Intent(context,MyAccountActivity.class);
						context.startActivity(intent);
						switchAnim();
				} else {
					noLoginSkip(true);
				}
				break;
			case R.id.personal_center_myInfoRl: // 个人信息
				if (isLogin()) {
					Intent intent = new Intent(context,MyStudentsInfoActivity.class);
					context.startActivity(intent);
					switchAnim();
				} else {
					noLoginSkip(true);
				}
				break;
			case R.id.personal_center_myOrderRl: // 我的订单
				if (isLogin()) {
					// Orders and cart both open HomeFrameworkActivity and choose the tab through
					// the "home_tab_set" extra; unlike the other rows, these calls skip
					// switchAnim().
					Intent intent = new Intent(context,HomeFrameworkActivity.class);
					intent.putExtra("home_tab_set", HomeFrameworkActivity.TAB_POS_ORDER);
					context.startActivity(intent);
				} else {
					noLoginSkip(true);
				}
				break;
			case R.id.personal_center_addressManagementRl: // 收货地址
				if (isLogin()) {
					Intent intent = new Intent(context,AddressManegeActivity.class);
					context.startActivity(intent);
					switchAnim();
				} else {
					noLoginSkip(true);
				}
				break;
			case R.id.my_liuyanRl:  // 我的留言
				if (isLogin()) {
					Intent intent = new Intent(context,LiuYanActivity.class);
					context.startActivity(intent);
				} else {
					noLoginSkip(true);
				}
				break;
			case R.id.personal_center_goodsReturnRl:  //退款及售后
				if (isLogin()) {
					Intent intent = new Intent(context,ReturnGoodsActivity.class);
					intent.putExtra("type", "tuangou_order");
					context.startActivity(intent);
				} else {
					noLoginSkip(true);
				}
				break;
			case R.id.personal_center_myBuyCarRl:// 我的购物车
				if (isLogin()) {
					Intent intent = new Intent(context,HomeFrameworkActivity.class);
					intent.putExtra("home_tab_set", HomeFrameworkActivity.TAB_POS_CART);
					context.startActivity(intent);
				} else {
					noLoginSkip(true);
				}
				break;
			case R.id.personal_center_abountUsRl:// 关于我们
				context.startActivity(new Intent(context,AboutUsActivity.class));
				switchAnim();
				break;
			case R.id.personal_center_logoff_btn:// 注销
				// The view is updated right after offSwitch, so the label turns back to "登录" and
				// the button hides without waiting for onResume.
				SysApplication.getInstance().offSwitch(context);
				fragmentViewUpdate();
				break;

			}
		}
	};
	
	
	/**
	 * When logged in, the label shows the user id and the log-off button is visible; otherwise the
	 * label reads "登录" and the button is hidden.
	 */
	private void fragmentViewUpdate(){
		if (isLogin()) {
			loginStatusTv.setText(UserService.getInstance().getUserId());
			logOffBtn.setVisibility(View.VISIBLE);
		} else {
			loginStatusTv.setText("登录");
			logOffBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the version-check result from getVersionUpdate(). It runs on the looper of the
	 * thread that constructs the fragment, so badge views are touched there and not on the worker
	 * thread. A result that comes after the fragment has left its activity is dropped.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerBase = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && getActivity() != null) {
				switch (msg.what) {
				case 2:
					if (msg.obj != null) {
						ResponseInfo ri = (ResponseInfo) msg.obj;
						// Code 5 shows a fresh badge and code 0 hides a visible one; any other
						// code leaves the badge as it is.
						if (ri.getiResult() == 5) {
							// 获取动画
							TranslateAnimation animation = new TranslateAnimation(0, 0, -100, 0);
							// The in-animation uses absolute pixel offsets: it starts 100 px above
							// the badge's place and bounces down into place over 1000 ms.
							animation.setInterpolator(new BounceInterpolator());

							animation.setDuration(1000);
							

							// 获取动画
							if (PersonBadge != null) {
								// An earlier badge is toggled with only an exit animation, moving
								// 100 px up, before its reference is overwritten by the new one.
								TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, -100);
								animation1.setInterpolator(new BounceInterpolator());
								animation1.setDuration(1000);
								PersonBadge.toggle(null, animation1);
							}
							PersonBadge = new BadgeView(getActivity(), aboutus_tv);
							PersonBadge.setText("new");
							PersonBadge.setBadgePosition(2);
							PersonBadge.setBadgeMargin(15);
							PersonBadge.setTextColor(Color.parseColor("#FFFFFF"));
							PersonBadge.setBadgeBackgroundColor(Color.parseColor("#FF0000"));
							PersonBadge.toggle(animation, null);
						} else if (ri.getiResult() == 0) {
							// isShown() keeps a code-0 result from toggling a badge that is not
							// currently on screen.
							if (PersonBadge != null && PersonBadge.isShown()) {
								TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, -100);
								animation1.setInterpolator(new BounceInterpolator());
								animation1.setDuration(1000);
								PersonBadge.toggle(null, animation1);
							}
						}
					}
					break;
				}

			}
		}
	};
	
	/**
	 * Each call starts a new thread, once per onResume. It sends the user id, the installed
	 * versionName and "android" to versionInfo, then posts the response as message 2. Any
	 * exception, including one from a null getActivity() on this thread, is only printed, so no
	 * message is sent and the badge stays unchanged.
	 */
	public void getVersionUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// obtainMessage gives a message already aimed at handlerBase, so sendMessage
					// delivers it on the handler's looper.
					Message msg = handlerBase.obtainMessage();
					msg.what = 2;
					msg.obj = RequestPackUtil.getInstance().versionInfo(
							UserService.getInstance().getUserId(),
							getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName, "android");

					handlerBase.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Only calls the base class; a version check still running ends in handleMessage, which drops
	 * it once getActivity() returns null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	

}
