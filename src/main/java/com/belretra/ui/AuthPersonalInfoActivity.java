/*
 * Lets a user pick province, city, district and school from cascading pop-up lists, then fill in
 * name, sex and other fields and submit them for a student check. On start it fetches school rows
 * on a worker thread and turns them into lookup maps keyed by joined place names. The
 * checked-change listener reads those maps to fill each level's list. Submit copies the form into
 * fields, sends them from a worker thread, and the reply comes back through a main-thread handler.
 * That handler opens the next screen on success or counts failures; a separate dialog sends a
 * free-text message the same way.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.LoginInfoBean;
import com.belretra.beans.PerfectPersonalInfoBean;
import com.belretra.beans.ProviceRelatedDataBean;
import com.belretra.beans.ProviceRelatedListBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.constants.Constants;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;
import com.belretra.view.MyUnifyPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 认证个人信息Activity
 */
@SuppressLint("HandlerLeak")
public class AuthPersonalInfoActivity extends BaseActivity {

	/**
	 * Extra key read by intentEvent from the starting intent, and read again when onNewIntent
	 * delivers a new one.
	 */
	public static final String INTENT_EXTRA_TAG = "auth_info_extra";

	/**
	 * Read and written only by sessionHandler on the main thread; the threshold of three is
	 * checked there.
	 */
	private static int fial_Count = 0;

	private TextView backBtn;

	private TextView title;

	private TextView liuyan;

	private CheckBox provinceCb;

	private CheckBox townCb;

	private CheckBox schoolCb;

	private CheckBox eduStartDateCb;

	private AutoCompleteTextView gradeCb;

	private CheckBox regionCb;

	private EditText classCB;

	private EditText studentNameEt;

	private EditText registrationNoEt;

	private RadioButton sexManRb;

	private RadioButton sexWomanRb;

	private Button submitBtn;

	/**
	 * Each popup is created the first time its box is checked. The place-level ones are set back
	 * to null on uncheck, so the next check builds them again with the list for the current parent
	 * choice.
	 */
	private MyUnifyPopupWindow provinceCbMupw;

	private MyUnifyPopupWindow townCbMupw;

	private MyUnifyPopupWindow schoolCbMupw;

	private MyUnifyPopupWindow eduStartDateCbMupw;

	private MyUnifyPopupWindow regionCbMupw;

	private MyUnifyPopupWindow gradeCbMupw;

	/**
	 * Distinct province names in first-seen order, built by initRelatedData; it stays null if the
	 * fetch returned no rows.
	 */
	private String[] provinceCbArray;

	/**
	 * City lists keyed by province name.
	 */
	private HashMap<String, String[]> cityMap;

	/**
	 * School lists keyed by province, city and district names joined with no separator.
	 */
	private HashMap<String, String[]> schoolMap;

	/**
	 * District lists keyed by province and city joined with no separator; the listeners must build
	 * their lookup keys the same way.
	 */
	private HashMap<String, String[]> regionMap;

	/**
	 * These are filled by submitInfoCheck on the main thread just before the worker thread in
	 * submitEvent reads them.
	 */
	private String province;

	private String town;

	private String region;

	private String grade;

	private String classString;

	private String studentName;

	private String registration;

	private String sex;

	/**
	 * Entrance years, newest first, built together with the place data.
	 */
	private String[] eduStartDateCbArray;

	private String school;

	private String eduStartDate;

	private ArrayAdapter<String> adapter;

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may close
	 * the progress dialog and show toasts. It only reports an empty result; the maps were already
	 * filled on the worker thread.
	 */
	private Handler relatedRecHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(AuthPersonalInfoActivity.this).closeProgressbar();
			ProviceRelatedDataBean prb = (ProviceRelatedDataBean) msg.obj;
			if (prb == null || prb.getSchoolInfo() == null || prb.getSchoolInfo().size() == 0) {
				ToastUtils.getInstance().showShortToast("未获取到学校等相关数据");
			}
		};
	};

	// 年级的下拉数据
	private String[] gradeCbCbArray = Constants.gradeCbCbArray;

	/**
	 * Drives the cascade: checking a box opens its list, while unchecking drops that popup and
	 * clears every lower level so no stale district or school remains under a new parent. Each
	 * level first checks that all parents have text, then looks up its list with the joined key;
	 * for example, province P and city C give regionMap key PC.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {

			case R.id.auth_personalinfo_provinceCb:
				if (provinceCbArray == null || provinceCbArray.length < 1) {
					ToastUtils.getInstance().showShortToast("未获取到省份数据，请检查网络并重新登录");
				} else {
					if (provinceCbMupw == null) {
						provinceCbMupw = new MyUnifyPopupWindow(AuthPersonalInfoActivity.this, provinceCb, provinceCbArray);
					}
					if (isChecked) {
						provinceCbMupw.showPopupWindowNormal();
					} else {
						// Clearing town, region and school keeps lower choices from outliving a
						// changed province.
						provinceCbMupw = null;
						schoolCb.setText("");
						regionCb.setText("");
						townCb.setText("");
					}
				}
				break;

			case R.id.auth_personalinfo_townCb:
				// This local shadows the field of the same name; it reads the checkbox text, not
				// the last submitted value.
				String province = provinceCb.getText().toString();
				if (isStringEmpty(province)) {
					ToastUtils.getInstance().showShortToast("请先选择省份");
				} else {
					String[] townCbArray = cityMap.get(province);
					if (townCbArray == null || townCbArray.length < 1) {
						ToastUtils.getInstance().showShortToast("未获取到关联数据，请检查网络并重新登录");
					} else {
						if (townCbMupw == null) {
							townCbMupw = new MyUnifyPopupWindow(AuthPersonalInfoActivity.this, townCb, townCbArray);
						}
						if (isChecked) {
							townCbMupw.showPopupWindowNormal();
						} else {
							townCbMupw = null;
							regionCb.setText("");
							schoolCb.setText("");
						}
					}
				}
				break;

			case R.id.auth_personalinfo_regionCb:
				String province2 = provinceCb.getText().toString();
				if (isStringEmpty(province2)) {
					ToastUtils.getInstance().showShortToast("请先选择省份");
				} else {

					String town = townCb.getText().toString();
					if (isStringEmpty(town)) {
						ToastUtils.getInstance().showShortToast("请先选择城市");
					} else {
						// Must match the province + city key built in initRelatedData.
						String[] regionCbArray = regionMap.get(province2 + town);
						if (regionCbArray == null || regionCbArray.length < 1) {
							ToastUtils.getInstance().showShortToast("未获取到关联数据，请检查网络并重新登录");
						} else {
							if (regionCbMupw == null) {
								regionCbMupw = new MyUnifyPopupWindow(AuthPersonalInfoActivity.this, regionCb, regionCbArray);
							}
							if (isChecked) {
								regionCbMupw.showPopupWindowNormal();
							} else {
								regionCbMupw = null;
								schoolCb.setText("");
							}
						}
					}
				}
				break;

			case R.id.auth_personalinfo_schoolCb:
				String province3 = provinceCb.getText().toString();
				if (isStringEmpty(province3)) {
					ToastUtils.getInstance().showShortToast("请先选择省份");
				} else {

					String town1 = townCb.getText().toString();
					if (isStringEmpty(town1)) {
						ToastUtils.getInstance().showShortToast("请先选择城市");
					} else {
						String region = regionCb.getText().toString();
						if (isStringEmpty(region)) {
							ToastUtils.getInstance().showShortToast("请先选择区县");
						} else {

							// Must match key_pcr built in initRelatedData.
							String[] schoolCbArray = schoolMap.get(province3 + town1 + region);
							if (schoolCbArray == null || schoolCbArray.length < 1) {
								ToastUtils.getInstance().showShortToast("未获取到关联数据，请检查网络并重新登录");
							} else {
								if (schoolCbMupw == null) {
									schoolCbMupw = new MyUnifyPopupWindow(AuthPersonalInfoActivity.this, schoolCb, schoolCbArray);
								}
								if (isChecked) {
									schoolCbMupw.showPopupWindowNormal();
								} else {
									schoolCbMupw = null;
								}
							}
						}
					}
				}
				break;

			case R.id.auth_personalinfo_eduStartDateCb:
				// The year and grade popups are built once and reused, since no other field
				// depends on them.
				if (eduStartDateCbMupw == null) {
					eduStartDateCbMupw = new MyUnifyPopupWindow(AuthPersonalInfoActivity.this, eduStartDateCb, eduStartDateCbArray);
				}
				if (isChecked) {
					eduStartDateCbMupw.showPopupWindowNormal();
				}
				break;

			case R.id.auth_personalinfo_gradeCb:
				if (gradeCbMupw == null) {
					gradeCbMupw = new MyUnifyPopupWindow(AuthPersonalInfoActivity.this, gradeCb, gradeCbCbArray);
				}
				if (isChecked) {
					gradeCbMupw.showPopupWindowNormal();
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Receives the studentCheck reply on the main thread.
	 */
	private Handler sessionHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(AuthPersonalInfoActivity.this).closeProgressbar();
			LoginInfoBean ri = (LoginInfoBean) msg.obj;
			if (ri != null && ri.getiResult() == 0) {
				if (!isStringEmpty(ri.getsMsg())) {
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
				// A passed check resets the counter, so later failures count from zero again.
				fial_Count = 0;
				PerfectPersonalInfoBean ppib = new PerfectPersonalInfoBean();

				ppib.setRegisterTel(ri.getRegisterTel());

				ppib.setStudentSystemId(ri.getStudentSystemId());

				Intent mIntent = new Intent(AuthPersonalInfoActivity.this, PerfectPersonalInfoActivity.class);
				// Only the phone number and student id from the reply are carried forward under
				// this key.
				mIntent.putExtra("perfect_info_extra", ppib);
				startActivity(mIntent);
				// Finishing removes this screen from the back stack, so pressing back on the next
				// screen does not return to the form.
				finish();

			} else {
				String content = "";
				if (ri == null || ri.getsMsg() == null) {
					content = getResources().getString(R.string.request_failed_tip);
				} else {
					content = ri.getsMsg();
					// Only failures that carry a server message are counted. The counter is
					// static, so it survives new instances of this activity. Only a passed check
					// resets it, so every failure from the third one in a row on shows the help
					// dialog.
					fial_Count++;
					if (fial_Count >= 3) {
						showDiaLog4KeFu();
					}
				}
				ToastUtils.getInstance().showShortToast(content);
			}
		};
	};
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.liuyan:
				showLiuYanDialog();
				break;

			case R.id.auth_personalinfo_submitBtn:
				submitEvent();
				break;

			}
		}

	};

	/**
	 * findView must run before setClickEvent, which attaches listeners to the views it finds.
	 * initSchoolData runs last and shows a progress dialog while its worker thread fetches.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.auth_personalinfo_activity);

		intentEvent();
		findView();
		setClickEvent();
		noNeedLogin = false;

		initSchoolData();

	}

	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets getIntent in intentEvent see the new extras instead of
		// the ones from creation.
		setIntent(intent);
		intentEvent();
	}

	/**
	 * 处理Intent
	 */
	private void intentEvent() {
		String studentName = getIntent().getStringExtra(INTENT_EXTRA_TAG);
		isStringEmpty(studentName);
	}

	public void initSchoolData() {
		ProgressBarDialog.getInstance(AuthPersonalInfoActivity.this).showProgressbar("请稍后...");
		new Thread() {
			public void run() {
				// Runs off the main thread. The maps are built here before the message is posted,
				// so the lists are ready by the time the handler runs.
				ProviceRelatedDataBean response = RequestUtils().schoolInfo(UserService.getInstance().getUserId());
				initRelatedData(response);
				Message msg = new Message();
				msg.obj = response;
				relatedRecHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Turns flat school rows into the lookup tables the cascade reads; each row carries a
	 * province, city, district and a school-name string. The maps are recreated on each call,
	 * while a null or empty response changes nothing and leaves earlier values in place.
	 */
	private void initRelatedData(ProviceRelatedDataBean response) {
		if (response != null && response.getSchoolInfo() != null && response.getSchoolInfo().size() > 0) {
			ArrayList<ProviceRelatedListBean> provinceRelatedList = response.getSchoolInfo();
			// 省份下拉数据
			StringBuffer provinceArraySb = new StringBuffer();
			HashMap<String, StringBuffer> cityMapTemp = new HashMap<String, StringBuffer>();
			HashMap<String, StringBuffer> regionMapTemp = new HashMap<String, StringBuffer>();
			cityMap = new HashMap<String, String[]>();
			schoolMap = new HashMap<String, String[]>();
			regionMap = new HashMap<String, String[]>();
			for (ProviceRelatedListBean prlb : provinceRelatedList) {
				String province = prlb.getProvice().trim();
				String city = prlb.getCity().trim();
				String region = prlb.getRegion().trim();
				// Names are kept as &A&B. Appending & lets every name, the last one included,
				// match as &name&, and the leading & stops a partial match such as A inside AB.
				// Example: &A&B plus & contains &B&, so B is not added twice.
				if ((provinceArraySb + "&").indexOf("&" + province + "&") < 0) {
					provinceArraySb.append("&");
					provinceArraySb.append(province);
				}
				// 去除[]"
				prlb.setSchoolName(prlb.getSchoolName().replaceAll("\"", ""));
				// Strips quotes and brackets so a string like ["X","Y"] becomes X,Y and splits
				// into two names.
				prlb.setSchoolName(prlb.getSchoolName().replaceAll("\\[", ""));
				prlb.setSchoolName(prlb.getSchoolName().replaceAll("\\]", ""));

				String key_pcr = province + city + region;
				// A later row with the same three names replaces the earlier entry.
				schoolMap.put(key_pcr, prlb.getSchoolName().split(","));

				StringBuffer cityTemp = cityMapTemp.get(province);
				if (cityTemp == null) {
					cityTemp = new StringBuffer();
				}
				// Each row appends &city, so two rows in the same city give &C&C; the duplicates
				// are removed below.
				cityMapTemp.put(province, cityTemp.append("&").append(city));

				String key = province + city;
				StringBuffer regionTemp = regionMapTemp.get(key);
				if (regionTemp == null) {
					regionTemp = new StringBuffer();
				}
				// Districts are appended per row the same way, but later they are split without
				// the duplicate removal that cities get.
				regionMapTemp.put(key, regionTemp.append("&").append(region));
			}
			// 城市去重
			Set<Map.Entry<String, StringBuffer>> setCity = cityMapTemp.entrySet();
			Iterator iter = setCity.iterator();
			while (iter.hasNext()) {
				ArrayList<String> list4City = new ArrayList<String>();
				Map.Entry entry = (Map.Entry) iter.next();
				// substring(1) drops the leading & before splitting, so &C1&C2&C1 gives C1, C2,
				// C1, and the loop keeps C1, C2 in first-seen order.
				String[] cityTemp = ((StringBuffer) entry.getValue()).substring(1).split("&");
				for (int i = 0; i < cityTemp.length; i++) {
					if (!list4City.contains(cityTemp[i])) {
						list4City.add(cityTemp[i]);
					}
				}
				String[] city = new String[list4City.size()];
				for (int i = 0; i < list4City.size(); i++) {
					city[i] = list4City.get(i);
				}

				cityMap.put((String) entry.getKey(), city);
			}
			// 区县数据
			Set<Map.Entry<String, StringBuffer>> setRegion = regionMapTemp.entrySet();
			iter = setRegion.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				regionMap.put((String) entry.getKey(), ((StringBuffer) entry.getValue()).substring(1).split("&"));
			}
			// 省份下拉数据
			provinceCbArray = provinceArraySb.substring(1).split("&");
			// 入学年份
			Calendar cld = Calendar.getInstance();
			int nowYear = cld.get(Calendar.YEAR);
			StringBuffer yearSb = new StringBuffer();
			// Eight years counting down from the current one: with current year Y the list is Y,
			// Y-1 and so on down to Y-7.
			for (int i = nowYear; i > nowYear - 8; i--) {
				yearSb.append("&");
				yearSb.append(i);
			}
			eduStartDateCbArray = yearSb.substring(1).split("&");
		}
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("认证个人信息");
		liuyan = (TextView) findViewById(R.id.liuyan);

		provinceCb = (CheckBox) findViewById(R.id.auth_personalinfo_provinceCb);
		townCb = (CheckBox) findViewById(R.id.auth_personalinfo_townCb);
		schoolCb = (CheckBox) findViewById(R.id.auth_personalinfo_schoolCb);
		eduStartDateCb = (CheckBox) findViewById(R.id.auth_personalinfo_eduStartDateCb);
		gradeCb = (AutoCompleteTextView) findViewById(R.id.auth_personalinfo_gradeCb);
		regionCb = (CheckBox) findViewById(R.id.auth_personalinfo_regionCb);

		classCB = (EditText) findViewById(R.id.auth_personalinfo_classCB);
		studentNameEt = (EditText) findViewById(R.id.auth_personalinfo_studentNameCb);
		registrationNoEt = (EditText) findViewById(R.id.auth_personalinfo_registrationNoSb);
		sexManRb = (RadioButton) findViewById(R.id.auth_personalinfo_sexManRb);
		sexWomanRb = (RadioButton) findViewById(R.id.auth_personalinfo_sexMaleRb);
		submitBtn = (Button) findViewById(R.id.auth_personalinfo_submitBtn);

	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		submitBtn.setOnClickListener(clickListener);
		liuyan.setOnClickListener(clickListener);
		provinceCb.setOnCheckedChangeListener(onCheckedChangeListener);
		townCb.setOnCheckedChangeListener(onCheckedChangeListener);
		schoolCb.setOnCheckedChangeListener(onCheckedChangeListener);
		eduStartDateCb.setOnCheckedChangeListener(onCheckedChangeListener);
		regionCb.setOnCheckedChangeListener(onCheckedChangeListener);

		// Each touch clears the grade text, rebuilds the adapter and opens the full list.
		// Returning false leaves the touch to the view's own handling, so the field still takes
		// focus.
		gradeCb.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gradeCb.setText("");
				adapter = new ArrayAdapter<String>(AuthPersonalInfoActivity.this, R.layout.autocompletetext_layout,
						R.id.my_unify_popwindow_item_tv, gradeCbCbArray);
				// 设置最少几个字符才提示
				gradeCb.setThreshold(1);
				gradeCb.setAdapter(adapter);
				gradeCb.showDropDown();
				return false;
			}
		});

	}

	private void submitEvent() {
		if(submitInfoCheck()){
			ProgressBarDialog.getInstance(AuthPersonalInfoActivity.this).showProgressbar("提交中...");
			new Thread() {
				public void run() {
					// The fields read here were filled by submitInfoCheck just before this thread
					// started.
					LoginInfoBean response = RequestUtils().studentCheck(UserService.getInstance().getUserId(), province, town, school, eduStartDate, grade, classString, studentName, registration, sex);
					Message msg = sessionHandler.obtainMessage();
					msg.what = 0;
					msg.obj = response;
					sessionHandler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * 提交数据检查
	 * 
	 * @return 数据是否可以提交
	 */
	private boolean submitInfoCheck() {
		// Checks run in form order and stop at the first missing value with a toast naming it, so
		// each tap shows only one problem.
		boolean canpost = false;

		province = provinceCb.getText().toString();
		if (isStringEmpty(province)) {
			ToastUtils.getInstance().showShortToast("请选择省份");
			return canpost;
		}

		town = townCb.getText().toString();
		if (isStringEmpty(town)) {
			ToastUtils.getInstance().showShortToast("请选择市");
			return canpost;
		}
		
		region = regionCb.getText().toString();
		if (isStringEmpty(region)) {
			ToastUtils.getInstance().showShortToast("请选择区县");
			return canpost;
		}

		school = schoolCb.getText().toString();
		if (isStringEmpty(school)) {
			ToastUtils.getInstance().showShortToast("请选择学校");
			return canpost;
		}

		eduStartDate = eduStartDateCb.getText().toString();
		if (isStringEmpty(eduStartDate)) {
			ToastUtils.getInstance().showShortToast("请选择入学年份");
			return canpost;
		}
		
		// Grade and class are always sent as empty strings.
		grade = "";
		classString = "";

		studentName = studentNameEt.getText().toString();
		if (isStringEmpty(studentName)) {
			ToastUtils.getInstance().showShortToast("请填写姓名");
			return canpost;
		}

		// The registration number may be empty; it is not checked.
		registration = registrationNoEt.getText().toString();

		//性别
		if (sexManRb.isChecked()) {
			sex = "男";
		} else if (sexWomanRb.isChecked()) {
			sex = "女";
		} else {
			if (!sexManRb.isChecked() && !sexWomanRb.isChecked()) {
				ToastUtils.getInstance().showShortToast("请选择您的性别");
				return canpost;
			}
		}
		// Reached only when every required field has text and one sex is chosen.
		canpost = true;
		return canpost;
	}

	
	/**
	 * Help dialog shown by sessionHandler from the third straight failure on. Tapping outside does
	 * not close it; only its single button does.
	 */
	public void showDiaLog4KeFu() {
		final Dialog dialog = new Dialog(AuthPersonalInfoActivity.this, R.style.alertdialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.alert_single_btn_dialog);

		TextView regMessage = (TextView) dialog.findViewById(R.id.single_dialog_desc);
		regMessage.setText("您已经连续超过三次认证失败,建议您拨打客服电话400-000-0000进行咨询,或者您也可以点击右上角对客服留言");
		TextView title = (TextView) dialog.findViewById(R.id.single_dialog_title);
		title.setText("温馨提示");

		final Button btn_login = (Button) dialog.findViewById(R.id.single_button_confirm);

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void initData() {

	}

	/**
	 * Free-text message dialog, opened from the top bar's text view.
	 */
	public void showLiuYanDialog() {
		final Dialog dialog = new Dialog(AuthPersonalInfoActivity.this, R.style.alertdialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.alert_one_edittext_dialog);

		TextView title = (TextView) dialog.findViewById(R.id.muti_dialog_title);
		title.setText("请输入留言内容");

		final EditText liuyan = (EditText) dialog.findViewById(R.id.input_liuyan);

		Button confirm = (Button) dialog.findViewById(R.id.muti_button_confirm);

		Button cancel = (Button) dialog.findViewById(R.id.muti_button_cancel);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String liuyanString = liuyan.getText().toString();
				if (liuyanString == null) {
					Toast.makeText(getApplicationContext(), "留言内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Only space characters are removed, so a message made only of spaces counts
					// as empty and is not sent.
					liuyanString = liuyanString.replaceAll(" ", "");// 去掉所有空格

					if (Utils.isEmptyString(liuyanString)) {
						Toast.makeText(getApplicationContext(), "留言内容不能为空", Toast.LENGTH_SHORT).show();
					} else {
						// 提交留言
						submitLiuYan(liuyanString);
					}
				}

				// The dialog closes on confirm whether or not the message was sent.
				dialog.dismiss();
			}

		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * 提交留言
	 * 
	 * @param msgInfo 留言内容
	 */
	private void submitLiuYan(final String msgInfo) {
		// The reply comes back through viewHandler, which closes this progress dialog.
		ProgressBarDialog.getInstance(AuthPersonalInfoActivity.this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponseInfo sub = RequestUtils().submitLiuYanMessage(UserService.getInstance().getUserId(), msgInfo);
				Message msg = viewHandler.obtainMessage();
				msg.obj = sub;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 接口回调
	 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(AuthPersonalInfoActivity.this).closeProgressbar();
			ResponseInfo sub = (ResponseInfo) msg.obj;
			// A null reply shows the generic failure text; a non-zero result shows the server's
			// own message.
			if (sub == null || sub.getiResult() != 0) {
				ToastUtils.getInstance().showShortToast(sub == null ? getString(R.string.request_failed_tip) : sub.getsMsg());
			} else {
				ToastUtils.getInstance().showShortToast("留言提交成功");
			}
		}
	};
}
