/*
 * Collects a student's grade, class, body measurements and clothing size, and submits them to the
 * server. Two flows run on background threads and return results to main-thread handlers: the load
 * flow fetches the student's record and the grade and class choices, and the save flow submits the
 * form and refreshes the cached student info. The PerfectPersonalInfoBean from the intent carries
 * the student id and is filled with the form values just before saving. The "type" extra decides
 * two things: whether the stored values are shown in the form, and where the user goes after a
 * successful save.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.GetSingleStudentDetailInfoBean;
import com.belretra.beans.LoginInfoBean;
import com.belretra.beans.PerfectPersonalInfoBean;
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;
import com.belretra.view.MyUnifyPopupWindow;

@SuppressLint("HandlerLeak")
public class PerfectPersonalInfoActivity extends BaseActivity{
	/**
	 * Intent extra key under which the caller passes the PerfectPersonalInfoBean; without it the
	 * screen sends the user to login.
	 */
	public static final String INTENT_EXTRA_TAG = "perfect_info_extra";
	/**
	 * Comes from the intent and supplies the student id; saveInfoCheck overwrites its fields with
	 * the form values, and saveInfoEvent then sends those fields.
	 */
	private PerfectPersonalInfoBean ppib;
	private TextView backBtn,  title;
	//身高，体重，尺码，肩宽，胸围，腰围，臀围，裤长，臂长
	private EditText heightEt, weightEt, sizeEt, shoulderEt, studentBustEt, studentWaistEt, 
		studentHipEt, studentKc, studentBc;

	private CheckBox dressHabitCb, gradeCb;
	private AutoCompleteTextView classCB;
	
	private ArrayAdapter<String> adapter;
	
	private Button saveButton;
	
	/**
	 * Filled from the server record and used only in the confirmation dialog text.
	 */
	private String name = "", sex = "";
	
	private MyUnifyPopupWindow studentHabitsMupw, gradeCbPopWindow;
	/**
	 * Fixed choices for the dress-habit popup, which is built once and keeps these entries.
	 */
	private String[] studentHabitsArray = {"正常","偏大码","偏小码"};
	/**
	 * Stay empty until the detail request returns; they are filled by splitting the server's
	 * semicolon-separated lists.
	 */
	private String[] gradeCbArray = new String[0],
					 classCbArray = new String[0];
	
	/**
	 * Starts as an empty bean so the field is not null before the server answers.
	 */
	private GetSingleStudentDetailInfoBean getSingleStudentDetailInfoBean = new GetSingleStudentDetailInfoBean();
	
	/**
	 * Holds the "type" extra, which may be absent; when it equals "fromShoppingCarFragment" (case
	 * ignored), the stored values are shown in the form and a save only closes this screen.
	 */
	private String type = "";
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.perfect_personalinfo_activity);
		// Runs before findView, so the detail request starts before the views are looked up; its
		// handler writes to those views only once the reply arrives on the main thread.
		intentEvent();
		findView();
		setClickEvent();
		noNeedLogin = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void intentEvent() {
		ppib = (PerfectPersonalInfoBean) getIntent().getSerializableExtra(INTENT_EXTRA_TAG);
		type = getIntent().getStringExtra("type");
		// With no bean there is no student id to query, so the user is sent to the login screen
		// and this activity finishes.
		if (ppib == null) {
			ToastUtils.getInstance().showShortToast("数据异常，请检查网络并重新登录");
			startActivity(new Intent(PerfectPersonalInfoActivity.this, LoginActivity.class));
			finish();
		} else {
			getTheStudentDetailInfo();
		}
		
	}

	//获取到详细信息
	private void getTheStudentDetailInfo() {
		ProgressBarDialog.getInstance(PerfectPersonalInfoActivity.this).
			showProgressbar("获取中...");
		// The network call runs off the main thread, and the result, which may be null, is posted
		// to getInfoHandler. That handler closes the progress dialog shown just above.
		new Thread() {
			public void run() {
				GetSingleStudentDetailInfoBean rb = 
						RequestUtils().studentOneInfo(UserService.getInstance().getUserId(), ppib.getStudentSystemId());
				Message msg = getInfoHandler.obtainMessage();
				msg.what = 0;
				msg.obj = rb;
				getInfoHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. On success it
	 * stores the record and its choice lists; on failure it shows the server's message or a
	 * generic tip.
	 */
	private Handler getInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(PerfectPersonalInfoActivity.this).
				closeProgressbar();
			GetSingleStudentDetailInfoBean rb = (GetSingleStudentDetailInfoBean) msg.obj;
			if (rb != null && rb.getiResult() == 0) {
				getSingleStudentDetailInfoBean = rb;
				// A list such as "a;b;c" becomes three entries; String.split drops trailing empty
				// entries, so "a;b;" gives two.
				String list4Grade = getSingleStudentDetailInfoBean.getListGrad(),
					   list4Class = getSingleStudentDetailInfoBean.getListClass();
				if (!isStringEmpty(list4Grade)) {
					gradeCbArray = list4Grade.split(";");
					// the grade popup is built again from the new grades
					gradeCbPopWindow = null;
				}
				// No popup reset is needed here: the class adapter is rebuilt from classCbArray on
				// every touch.
				if (!isStringEmpty(list4Class)) 
					classCbArray = list4Class.split(";");
				name = getSingleStudentDetailInfoBean.getName();
				sex = getSingleStudentDetailInfoBean.getSex();
				//从购物车等页面过来修改，所以要将原始数据先显示出来
				if(!isStringEmpty(type) && type.equalsIgnoreCase("fromShoppingCarFragment")){
					gradeCb.setText(getSingleStudentDetailInfoBean.getGradeName()); // 年级
					classCB.setText(getSingleStudentDetailInfoBean.getClassName());// 班级
					heightEt.setText(getSingleStudentDetailInfoBean.getHeight());		//身高
					weightEt.setText(getSingleStudentDetailInfoBean.getWeight());		//体重
					sizeEt.setText(getSingleStudentDetailInfoBean.getSize());		//尺码
					dressHabitCb.setText(getSingleStudentDetailInfoBean.getDressType());		//穿衣习惯
					shoulderEt.setText(getSingleStudentDetailInfoBean.getXt_jk());		//肩宽
					studentBustEt.setText(getSingleStudentDetailInfoBean.getXt_xw());	//胸围
					studentWaistEt.setText(getSingleStudentDetailInfoBean.getXt_yw());		//腰围
					studentHipEt.setText(getSingleStudentDetailInfoBean.getXt_tw());		//臀围
					studentKc.setText(getSingleStudentDetailInfoBean.getXt_kc());		//裤长
					studentBc.setText(getSingleStudentDetailInfoBean.getXt_bc());		//臂长
				}
			} else {
				// Falls back to the string resource when the reply is null or has no message.
				String content = "";
				if(rb != null && rb.getsMsg() != null) {
					content = rb.getsMsg();
				} else {
					content = getResources().getString(R.string.request_failed_tip);
				}
				ToastUtils.getInstance().showShortToast(content);
			}
		}
	};
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes intentEvent read the new extras rather than the ones the activity was
		// first started with; the record is then fetched again.
		setIntent(intent);
		intentEvent();
	}

	@Override
	public void initData() {
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("完善个人信息");
		heightEt = (EditText) findViewById(R.id.perfect_personalinfo_heightEt);
		weightEt = (EditText) findViewById(R.id.perfect_personalinfo_weightEt);
		sizeEt = (EditText) findViewById(R.id.perfect_personalinfo_sizeEt);
		dressHabitCb = (CheckBox) findViewById(R.id.perfect_personalinfo_dressHabitCb);
		shoulderEt = (EditText) findViewById(R.id.perfect_personalinfo_shoulderEt);
		studentBustEt = (EditText) findViewById(R.id.perfect_personalinfo_studentBustEt);
		studentWaistEt = (EditText) findViewById(R.id.perfect_personalinfo_studentWaistEt);
		studentHipEt = (EditText) findViewById(R.id.perfect_personalinfo_studentHipEt);
		saveButton = (Button) findViewById(R.id.perfect_personalinfo_saveButton);
		gradeCb = (CheckBox) findViewById(R.id.auth_personalinfo_gradeCb);
		classCB = (AutoCompleteTextView) findViewById(R.id.auth_personalinfo_classCB);
		studentBc = (EditText) findViewById(R.id.bichang);
		studentKc = (EditText) findViewById(R.id.kuchang);
	}
	
	//根据身高体重自动计算出尺码
	private void autoMatchSize(String height, String weight) {
		// Zero means no band matched, which clears the size field instead of leaving an old value.
		int size = 0;
		if (!isStringEmpty(height) && !isStringEmpty(height)) {
			double heights, weights;
			// Any text that fails to parse as a number ends the method here, so the size field
			// keeps its previous text.
			try {
				// a height between two bands, such as 120.5, counts in the higher one
				heights = Math.ceil(Double.valueOf(height));
				weights = Double.valueOf(weight);
			} catch (NumberFormatException e) {
				return;
			}
			// Each band needs the rounded height in range and the weight at or under its limit.
			// Example: height 145, weight 38 gives 150. Height 145, weight 42 exceeds 40, matches
			// no later band and clears the size. A height above 190 always clears it.
			Log.i("PerfectInfo", "heights&weights:" + heights + "," + weights);
			//判断尺码
			if (heights >= 111 && heights <= 120 && weights <= 25.5) 
				size = 120;
			else if (heights >= 121 && heights <= 130 && weights <= 30) 
				size = 130;
			else if (heights >= 131 && heights <= 140 && weights <= 35.5) 
				size = 140;
			else if (heights >= 141 && heights <= 150 && weights <= 40) 
				size = 150;
			else if (heights >= 151 && heights <= 155 && weights <= 45.5) 
				size = 155;
			else if (heights >= 156 && heights <= 160 && weights <= 50) 
				size = 160;
			else if (heights >= 161 && heights <= 165 && weights <= 57.5) 
				size = 165;
			else if (heights >= 166 && heights <= 170 && weights <= 65) 
				size = 170;
			else if (heights >= 171 && heights <= 175 && weights <= 72.5) 
				size = 175;
			else if (heights >= 176 && heights <= 180 && weights <= 80) 
				size = 180;
			else if (heights >= 181 && heights <= 185 && weights <= 87.5) 
				size = 185;
			else if (heights >= 186 && heights <= 190 && weights <= 95) 
				size = 190;
			//显示尺码
			sizeEt.setText(size > 0 ? String.valueOf(size) : "");
		}
	}

	/**
	 * Wires the title-bar back button, the save button, the two choice popups, the size auto-fill
	 * on the height and weight fields, and the class drop-down.
	 */
	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		
		dressHabitCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The popup is built on the first check change in either direction but shown only
				// when the box becomes checked.
				if (studentHabitsMupw == null) 
					studentHabitsMupw = new MyUnifyPopupWindow(
							PerfectPersonalInfoActivity.this, dressHabitCb, studentHabitsArray);
				if (isChecked) 
					studentHabitsMupw.showPopupWindow();
			}});
		
		gradeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Built from whatever gradeCbArray holds at that moment; getInfoHandler nulls it
				// so that new grades lead to a fresh popup.
				if (gradeCbPopWindow == null) 
					gradeCbPopWindow = new MyUnifyPopupWindow(
							PerfectPersonalInfoActivity.this, gradeCb, gradeCbArray);
				if (isChecked) 
					gradeCbPopWindow.showPopupWindow();
			}});
		
		// Both fields share one listener, so leaving either one recomputes the size from the
		// current text of both.
		heightEt.setOnFocusChangeListener(onFocusChangeListener);
		weightEt.setOnFocusChangeListener(onFocusChangeListener);
		
		classCB.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch clears the typed class and rebuilds the adapter, so the full class
				// list from the latest server reply is shown.
				classCB.setText("");
				adapter = new ArrayAdapter<String>(PerfectPersonalInfoActivity.this, R.layout.autocompletetext_layout, 
						R.id.my_unify_popwindow_item_tv, classCbArray);
				classCB.setThreshold(1);
				classCB.setAdapter(adapter);
				classCB.showDropDown();
				// Returning false lets the view go on with its normal touch handling, such as
				// focus and cursor placement.
				return false;
			}
		});
	}
	
	private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only on focus loss, so the size does not change while the user types. Size text
			// entered by hand is overwritten whenever a height or weight field is left.
			if (!hasFocus) {
				String height = heightEt.getText().toString(),
					   weight = weightEt.getText().toString();
				switch (v.getId()) {
				case R.id.perfect_personalinfo_heightEt:
					autoMatchSize(height, weight);
					break;
					
				case R.id.perfect_personalinfo_weightEt:
					autoMatchSize(height, weight);
					break;

				default:
					break;
				}
			}
			
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//返回
			case R.id.activity_title_back:
				onBackPressed();
				break;
			//完成
			case R.id.perfect_personalinfo_saveButton:
				// saveInfoCheck copies the form into ppib before the dialog opens, so confirming
				// sends exactly the values shown in the dialog text.
				if (saveInfoCheck()) {
					MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(PerfectPersonalInfoActivity.this, 
							true, true, new IDialogBtnClickInterface() {
								
								@Override
								public void onClickConfirm() {
									saveInfoEvent();
								}
								
								@Override
								public void onClickCancel() {	}
								
							}, null);
					myUnifiedDialog.setTitle("请确认您的基本信息");
					// Example content: grade "G3", class "C2", name "N", sex "S", height 150,
					// weight 40 gives "G3C2N,S,身高150CM,体重40KG".
					String grade = gradeCb.getText().toString(),
						   className = classCB.getText().toString(),
						   height = heightEt.getText().toString(),
						   weight = weightEt.getText().toString();
					myUnifiedDialog.setContent(grade + className + name + "," + sex + ",身高" + height + 
							"CM,体重" + weight + "KG");
				}
				break;
			default:break;
			}
		}
	};
	//保存
	private void saveInfoEvent() {
		ProgressBarDialog.getInstance(PerfectPersonalInfoActivity.this).showProgressbar("提交中...");
		new Thread() {
			public void run() {
				// Sends the values that saveInfoCheck stored in ppib, so it must run only after
				// that check passes. The optional measurements go through Utils.fillNullReq, and
				// the required fields are sent as they are.
				LoginInfoBean rb = RequestUtils().
					studentDetail(UserService.getInstance().getUserId(), ppib.getStudentSystemId(), ppib.getGradeCb(), 
							ppib.getClassCb(), ppib.getHeight(), ppib.getWeight(), ppib.getSize(), 
							ppib.getDressType(), Utils.fillNullReq(ppib.getXt_jk()), Utils.fillNullReq(ppib.getXt_xw()), 
							Utils.fillNullReq(ppib.getXt_yw()), Utils.fillNullReq(ppib.getXt_tw()), Utils.fillNullReq(ppib.getXt_bc()), 
							Utils.fillNullReq(ppib.getXt_kc()));
				// Only after a successful save is the student list fetched again; its first entry
				// becomes the cached student info in UserService. This happens before the handler
				// is told, so the cache is updated when the success dialog appears.
				if (rb != null && rb.getiResult() == 0) {
					StudentDetailInfoBean sdib = RequestUtils()
							.studentDispatch(UserService.getInstance().getUserId());
					if (sdib != null && sdib.getStudentInfo().size() > 0) {
						UserService.getInstance().setSiic(sdib.getStudentInfo().get(0));
					}
				}
				// The save result, not the dispatch result, decides success; a failed or empty
				// dispatch still reports the save as done.
				Message msg = sessionHandler.obtainMessage();
				msg.what = 0;
				msg.obj = rb;
				sessionHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Main-thread handler for the save result: it closes the progress dialog, then shows either a
	 * completion dialog or a toast with the server's message or a generic tip.
	 */
	private Handler sessionHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(PerfectPersonalInfoActivity.this).
				closeProgressbar();
			LoginInfoBean rb = (LoginInfoBean) msg.obj;
			if (rb != null && rb.getiResult() == 0) {
				MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(PerfectPersonalInfoActivity.this, false, 
						false, new IDialogBtnClickInterface() {
							
							@Override
							public void onClickConfirm() {
								// Outside the shopping-cart flow, confirming opens the home tab
								// and finishes this screen; from the cart it only finishes, which
								// returns to the previous screen.
								if(isStringEmpty(type) || ( !type.equalsIgnoreCase("fromShoppingCarFragment"))){
									Intent mIntent = new Intent(PerfectPersonalInfoActivity.this, HomeFrameworkActivity.class);
									mIntent.putExtra("home_tab_set", HomeFrameworkActivity.TAB_POS_HOME);
									startActivity(mIntent);
									finish();
									switchAnim();
								} else {
									finish();
								}
							}
							
							@Override
							public void onClickCancel() {	}
						}, null);
				myUnifiedDialog.setTitle(getResString(R.string.warm_tip));
				myUnifiedDialog.setContent("信息保存完成，开始购物吧");
				
			} else {
				String content = "";
				if(rb != null && rb.getsMsg() != null) {
					content = rb.getsMsg();
				} else {
					content = getResources().getString(R.string.request_failed_tip);
				}
				ToastUtils.getInstance().showShortToast(content);
			}
		}
	};
	
	/**
	 * Checks the required fields in order (height, weight, size, grade, class). The first empty
	 * one shows its toast and returns false without changing ppib.
	 */
	private boolean saveInfoCheck() {
		boolean valid = false;
		if (isStringEmpty(heightEt.getText().toString())) {
			Utils.showShortToast(PerfectPersonalInfoActivity.this, 
					"身高不能为空");
		} else if (isStringEmpty(weightEt.getText().toString())) {
			Utils.showShortToast(PerfectPersonalInfoActivity.this, "体重不能为空");
		} else if (isStringEmpty(sizeEt.getText().toString())) {
			Utils.showShortToast(PerfectPersonalInfoActivity.this, "尺码不能为空");
		} else if (isStringEmpty(gradeCb.getText().toString())) {
			Utils.showShortToast(PerfectPersonalInfoActivity.this, "年级不能为空");
		} else if (isStringEmpty(classCB.getText().toString())) {
			Utils.showShortToast(PerfectPersonalInfoActivity.this, "班级不能为空");
		} else {
			// The optional measurements are copied even when empty.
			ppib.setHeight(heightEt.getText().toString());
			ppib.setWeight(weightEt.getText().toString());
			ppib.setSize(sizeEt.getText().toString());
			ppib.setDressType(dressHabitCb.getText().toString());
			ppib.setXt_jk(shoulderEt.getText().toString());
			ppib.setXt_xw(studentBustEt.getText().toString());
			ppib.setXt_yw(studentWaistEt.getText().toString());
			ppib.setXt_tw(studentHipEt.getText().toString());
			ppib.setXt_kc(studentKc.getText().toString());
			ppib.setXt_bc(studentBc.getText().toString());
			ppib.setGradeCb(gradeCb.getText().toString());
			ppib.setClassCb(classCB.getText().toString());
			valid = true;
		}
		return valid;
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
