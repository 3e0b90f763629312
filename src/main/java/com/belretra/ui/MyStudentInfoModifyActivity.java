/*
 * Shows one student's record, lets the user edit class, body measurements, grade and dress habit,
 * and submits the changes. onCreate binds the views and listeners, then intentEvent reads the
 * student from the intent and starts a background fetch whose result getInfoHandler receives on
 * the main thread. That handler stores the detail bean, replaces the grade and class option arrays
 * and fills the form. On save, saveInfoCheck validates the form and copies it into studentInfo,
 * saveInfoEvent sends that object from a worker thread, and sessionHandler reports the result and
 * finishes the screen on success.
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
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;
import com.belretra.view.MyUnifyPopupWindow;

/**
 * Lint is quieted for the two anonymous Handler subclasses below, which hold an implicit reference
 * to this activity.
 */
@SuppressLint("HandlerLeak")
public class MyStudentInfoModifyActivity extends BaseActivity {

    private TextView backBtn;// 返回
    private TextView title;// 标题
    private EditText studentNameTv;// 姓名
    private EditText studentCodeTv;// 学号信息
    private AutoCompleteTextView classCB;// 班级信息
    private EditText studentHeightTv;// 身高
    private EditText studentWeightTv;// 体重
    private EditText studentSizeTv;// 尺码
    private EditText studentShoulderTv;// 肩宽
    private EditText studentBustTv;// 胸围
    private EditText studentWaistTv;// 腰围
    private EditText studentHipTv;// 臀围
    private CheckBox studentGradeCb;// 年级信息（一年级、二年级……）
    private CheckBox studentHabitsCb;// 着装习惯
    private Button saveBtn;// 保存

    /**
     * Replaced by the "type" string extra when the intent has one; updateView compares it
     * case-insensitively with "chakan_student_info", and any other value, the default included,
     * leaves the form editable.
     */
    private String type = "MODIFY_STUDENT_INFO";// 界面类型，根据该类型控制UI显示情况
    /**
     * Intent key under which the caller puts a Serializable StudentInfoInnerClass; intentEvent
     * reads it and sends the user to the login screen when it is absent.
     */
    public static final String INTENT_EXTRA_NAME = "student_detail_info";

    /**
     * school and xuexiao both receive the school name from the fetched detail, and both stay
     * disabled, like ruxuenianfen.
     */
    private EditText school;
    private EditText xuexiao;
    private EditText ruxuenianfen;
    /**
     * bichang and kuchang are copied into Xt_bc and Xt_kc on save and are disabled only in view
     * mode.
     */
    private EditText bichang;
    private EditText kuchang;

    /**
     * Both arrays start empty and are replaced by the fetched semicolon lists; for example
     * "1;2;3;" becomes three entries, because String.split drops trailing empty strings.
     */
    private String[] gradeCbArray = {};
    private String[] classCbArray = {};

    /**
     * Rebuilt on every touch of classCB, so it always wraps the current classCbArray.
     */
    private ArrayAdapter<String> adapter;

    // 出于菜单类型控制的的构建PopupWindow
    private MyUnifyPopupWindow studentGradeMupw;// 年级
    /**
     * Both popups are created lazily in onCheckedChangeListener.
     */
    private MyUnifyPopupWindow studentHabitsMupw;// 着装习惯

    /**
     * Starts as an empty bean so the field is never null before the fetch returns; it is replaced
     * only by a successful response.
     */
    private GetSingleStudentDetailInfoBean getSingleStudentDetailInfoBean = new GetSingleStudentDetailInfoBean();

    // 返回参数中包含ListGrad以及ListClass，据此重新赋值年级和班级列表
    private Handler getInfoHandler = new Handler() {
        // Runs on the main thread, since the handler is created with the activity; the progress
        // dialog opened by getTheStudentDetailInfo is closed first on every path.
        public void handleMessage(android.os.Message msg) {
            ProgressBarDialog.getInstance(MyStudentInfoModifyActivity.this)
                    .closeProgressbar();
            GetSingleStudentDetailInfoBean ri = (GetSingleStudentDetailInfoBean) msg.obj;
            // 请求成功
            if (ri != null && ri.getiResult() == 0) {
                // Kept so updateStudentInfoData reads the fresh values, and an empty grade or
                // class list leaves the previous array in place.
                getSingleStudentDetailInfoBean = ri;
                // 年级信息
                String list4Grade = getSingleStudentDetailInfoBean
                        .getListGrad();
                // 班级信息
                String list4Class = getSingleStudentDetailInfoBean
                        .getListClass();
                // 年级信息
                if (!isStringEmpty(list4Grade)) {
                    gradeCbArray = list4Grade.split(";");
                    studentGradeMupw = null;
                }
                // 班级信息
                if (!isStringEmpty(list4Class))
                    classCbArray = list4Class.split(";");
                // Runs after both arrays are set; fields whose server value is empty keep whatever
                // the form already shows.
                updateStudentInfoData();
            } else {
                // 请求失败统一操作
                String content = "";
                // A null response or a null message falls back to the request_failed_tip string
                // resource; the screen stays open after a failed fetch.
                if (ri != null && ri.getsMsg() != null)
                    content = ri.getsMsg();
                else
                    content = getResources().getString(
                            R.string.request_failed_tip);
                ToastUtils.getInstance().showShortToast(content);
            }
        }
    };

    // 出于index类型控制的的构建PopupWindow
    private String studentHabitsArray[] = { "正常", "偏大码", "偏小码" };

    // 从Intent传入的学生信息
    private StudentInfoInnerClass studentInfo;

    /**
     * Shared by both checkboxes and dispatched by view id; the popup opens when the box becomes
     * checked, and unchecking it does nothing here.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            switch (buttonView.getId()) {

                case R.id.modify_personalinfo_studentGradeCb:
                    // The popup is built on the first check from whatever gradeCbArray holds at
                    // that moment. getInfoHandler drops it when it reassigns the field, so the
                    // next check builds it from the new array.
                    if (studentGradeMupw == null)
                        studentGradeMupw = new MyUnifyPopupWindow(
                                MyStudentInfoModifyActivity.this,
                                studentGradeCb, gradeCbArray);
                    if (isChecked)
                        studentGradeMupw.showPopupWindow();
                    break;

                case R.id.modify_personalinfo_studentHabitsCb:
                    // The dress-habit popup is built once from the fixed three-entry
                    // studentHabitsArray and is never reset.
                    if (studentHabitsMupw == null)
                        studentHabitsMupw = new MyUnifyPopupWindow(
                                MyStudentInfoModifyActivity.this,
                                studentHabitsCb, studentHabitsArray);
                    if (isChecked)
                        studentHabitsMupw.showPopupWindow();
                    break;

            }
        }

    };

    /**
     * Attached to the height and weight fields; when either loses focus, both current texts are
     * read and the size is re-matched.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus is ignored, so the size is not recomputed while the user is still
            // typing.
            if (!hasFocus) {
                // 此处在文本编辑框失去焦点时才执行尺码的自动匹配
                String height = studentHeightTv.getText().toString();
                String weight = studentWeightTv.getText().toString();
                switch (v.getId()) {

                    case R.id.modify_personalinfo_studentHeightTv:
                        autoMatchSize(height, weight);
                        break;

                    case R.id.modify_personalinfo_studentWeightTv:
                        autoMatchSize(height, weight);
                        break;

                }
            }
        }
    };

    /** 点击事件 */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // The back arrow follows the same path as the system back key.
                case R.id.activity_title_back:
                    onBackPressed();
                    break;

                // saveInfoEvent validates first, so a tap with missing required fields sends
                // nothing.
                case R.id.modify_personalinfo_saveBtn:
                    saveInfoEvent();
                    break;


            }
        }
    };

    /**
     * Handles the save response on the main thread; success shows the server message when it is
     * non-empty and closes the screen, while failure shows a toast and leaves the form open for
     * another try.
     */
    private Handler sessionHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            ProgressBarDialog.getInstance(MyStudentInfoModifyActivity.this)
                    .closeProgressbar();

            ResponseInfo ri = (ResponseInfo) msg.obj;

            if (ri != null && ri.getiResult() == 0) {

                if (!isStringEmpty(ri.getsMsg()))
                    ToastUtils.getInstance().showShortToast(ri.getsMsg());
                // Returns to the previous screen once the change is accepted.
                finish();
            } else {
                String content = "";
                if (ri != null && ri.getsMsg() != null)
                    content = ri.getsMsg();
                else
                    content = getResources().getString(
                            R.string.request_failed_tip);

                ToastUtils.getInstance().showShortToast(content);
            }
        };
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before listeners are set, and intentEvent must
        // run before updateView so the intent's type is already applied.
        super.onCreate(savedInstanceState);
        // Registers this activity with the application-wide SysApplication instance.
        SysApplication.getInstance().addActivity(this);

        setContentView(R.layout.modify_personalinfo_activity);

        findView();
        setClickEvent();
        intentEvent();
        noNeedLogin = false;
        updateView();

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Reads the student and the optional type from the current intent; without a type extra, type
     * keeps its previous value, which matters when onNewIntent calls this again.
     */
    private void intentEvent() {
        studentInfo = (StudentInfoInnerClass) getIntent().getSerializableExtra(
                INTENT_EXTRA_NAME);
        if (getIntent().getStringExtra("type") != null)
            type = getIntent().getStringExtra("type");
        // With no student there is nothing to load or save against, so a toast is shown, the login
        // screen is opened and this one finishes.
        if (studentInfo == null) {
            ToastUtils.getInstance().showShortToast("数据异常，请检查网络并重新登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            getTheStudentDetailInfo();
        }

    }

    /**
     * Copies each non-empty field of the fetched bean into its view.
     */
    private void updateStudentInfoData() {
        String studentName = getSingleStudentDetailInfoBean.getName();
        // A name from the server also locks the name field; when none came back, the user can type
        // one.
        if (!isStringEmpty(studentName)) {
            studentNameTv.setText(studentName);
            studentNameTv.setEnabled(false);
        }

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getStudentID()))
            studentCodeTv.setText(getSingleStudentDetailInfoBean.getStudentID());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getClassName()))
            classCB.setText(getSingleStudentDetailInfoBean.getClassName());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getHeight()))
            studentHeightTv.setText(getSingleStudentDetailInfoBean.getHeight());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getWeight()))
            studentWeightTv.setText(getSingleStudentDetailInfoBean.getWeight());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getSize()))
            studentSizeTv.setText(getSingleStudentDetailInfoBean.getSize());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getXt_jk()))
            studentShoulderTv.setText(getSingleStudentDetailInfoBean.getXt_jk());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getXt_xw()))
            studentBustTv.setText(getSingleStudentDetailInfoBean.getXt_xw());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getXt_yw()))
            studentWaistTv.setText(getSingleStudentDetailInfoBean.getXt_yw());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getXt_tw()))
            studentHipTv.setText(getSingleStudentDetailInfoBean.getXt_tw());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getGradeName()))
            studentGradeCb.setText(getSingleStudentDetailInfoBean.getGradeName());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getDressType()))
            studentHabitsCb.setText(getSingleStudentDetailInfoBean.getDressType());
        // The school name fills both the school and xuexiao fields.
        if (!isStringEmpty(getSingleStudentDetailInfoBean.getSchoolName())) {
            school.setText(getSingleStudentDetailInfoBean.getSchoolName());
            xuexiao.setText(getSingleStudentDetailInfoBean.getSchoolName());
        }
        if (!isStringEmpty(getSingleStudentDetailInfoBean.getGradeYear()))
            ruxuenianfen.setText(getSingleStudentDetailInfoBean.getGradeYear());

        if (!isStringEmpty(getSingleStudentDetailInfoBean.getXt_bc()))
            bichang.setText(getSingleStudentDetailInfoBean.getXt_bc());
        if (!isStringEmpty(getSingleStudentDetailInfoBean.getXt_kc()))
            kuchang.setText(getSingleStudentDetailInfoBean.getXt_kc());

    }

    /**
     * The request blocks, so it runs on a new thread with the progress dialog showing; studentInfo
     * is non-null here because intentEvent calls this only in that case.
     */
    private void getTheStudentDetailInfo() {
        ProgressBarDialog.getInstance(MyStudentInfoModifyActivity.this)
                .showProgressbar("获取中...");
        new Thread() {
            public void run() {
                // Queries with the logged-in user's id and the student's system id.
                GetSingleStudentDetailInfoBean response = RequestUtils()
                        .studentOneInfo(UserService.getInstance().getUserId(),
                                studentInfo.getStudentSystemId());
                // 发送消息去扭转线程
                Message msg = getInfoHandler.obtainMessage();
                // The handler reads only msg.obj, so what is not used to tell messages apart.
                msg.what = 0;
                msg.obj = response;
                getInfoHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * The new intent is stored before intentEvent runs because intentEvent reads getIntent(), and
     * updateView then follows its type.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        intentEvent();
        updateView();
    }

    /**
     * Left empty; loading is driven by intentEvent.
     */
    @Override
    public void initData() {

    }

    /** 根据类型进行ui设置 */
    private void updateView() {
        // 学校名称以及入学年份一直保持不可编辑状态
        school.setEnabled(false);
        xuexiao.setEnabled(false);
        ruxuenianfen.setEnabled(false);

        // View mode disables every editable field and hides save, and its title replaces the one
        // set in findView.
        if (type.equalsIgnoreCase("chakan_student_info")) {// 查看学生信息
            title.setText("查看学生信息");

            // 设置不可编辑状态
            studentNameTv.setEnabled(false);
            studentCodeTv.setEnabled(false);
            classCB.setEnabled(false);
            studentHeightTv.setEnabled(false);
            studentWeightTv.setEnabled(false);
            studentSizeTv.setEnabled(false);
            studentShoulderTv.setEnabled(false);
            studentBustTv.setEnabled(false);
            studentWaistTv.setEnabled(false);
            studentHipTv.setEnabled(false);
            studentGradeCb.setEnabled(false);
            studentHabitsCb.setEnabled(false);

            // 设置保存按钮状态
            saveBtn.setVisibility(View.GONE);

            bichang.setEnabled(false);
            kuchang.setEnabled(false);
        }

    }

    /**
     * Binds every view from the layout and sets the default edit-mode title.
     */
    private void findView() {
        backBtn = (TextView) findViewById(R.id.activity_title_back);
        title = (TextView) findViewById(R.id.activity_title_content);
        title.setText("修改学生信息");

        studentNameTv = (EditText) findViewById(R.id.modify_personalinfo_studentNameTv);
        studentCodeTv = (EditText) findViewById(R.id.modify_personalinfo_studentCodeTv);
        classCB = (AutoCompleteTextView) findViewById(R.id.modify_personalinfo_classCB);

        studentHeightTv = (EditText) findViewById(R.id.modify_personalinfo_studentHeightTv);
        studentWeightTv = (EditText) findViewById(R.id.modify_personalinfo_studentWeightTv);
        studentSizeTv = (EditText) findViewById(R.id.modify_personalinfo_studentSizeTv);

        studentShoulderTv = (EditText) findViewById(R.id.modify_personalinfo_studentShoulderTv);
        studentBustTv = (EditText) findViewById(R.id.modify_personalinfo_studentBustTv);
        studentWaistTv = (EditText) findViewById(R.id.modify_personalinfo_studentWaistTv);
        studentHipTv = (EditText) findViewById(R.id.modify_personalinfo_studentHipTv);

        studentGradeCb = (CheckBox) findViewById(R.id.modify_personalinfo_studentGradeCb);
        studentHabitsCb = (CheckBox) findViewById(R.id.modify_personalinfo_studentHabitsCb);

        saveBtn = (Button) findViewById(R.id.modify_personalinfo_saveBtn);

        school = (EditText) findViewById(R.id.school);
        xuexiao = (EditText) findViewById(R.id.xuexiao);
        ruxuenianfen = (EditText) findViewById(R.id.ruxuenianfen);

        bichang = (EditText) findViewById(R.id.bichang);
        kuchang = (EditText) findViewById(R.id.kuchang);


    }

    /** 设置点击事件 */
    private void setClickEvent() {

        backBtn.setOnClickListener(clickListener);
        saveBtn.setOnClickListener(clickListener);
        // 年级下拉菜单
        studentGradeCb.setOnCheckedChangeListener(onCheckedChangeListener);
        studentHabitsCb.setOnCheckedChangeListener(onCheckedChangeListener);

        studentHeightTv.setOnFocusChangeListener(onFocusChangeListener);
        studentWeightTv.setOnFocusChangeListener(onFocusChangeListener);

        // 班级信息指点自动补全列表
        classCB.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                classCB.setText("");
                adapter = new ArrayAdapter<String>(
                        MyStudentInfoModifyActivity.this,
                        R.layout.autocompletetext_layout,
                        R.id.my_unify_popwindow_item_tv, classCbArray);

                // A threshold of one makes suggestions appear after a single typed character.
                classCB.setThreshold(1);
                classCB.setAdapter(adapter);
                classCB.showDropDown();
                // Returning false lets the normal touch handling, such as focus and cursor
                // placement, still run.
                return false;
            }

        });

    }

    /** 根据身高体重进行尺码填写的辅助 */
    private void autoMatchSize(String height, String weight) {
        // The bands are checked in order and the first match sets the size. For example, height
        // "158" and weight "48" give 158, which is in 156 to 160, and 48 is at most 50, so the
        // size is 160.
        if (!isStringEmpty(height) && !isStringEmpty(height)) {
            double heights, weights;

            // A non-numeric or empty height or weight makes Double.valueOf throw, and the method
            // returns without touching the size field.
            try {
                // a height between two bands, such as 120.5, counts in the higher one
                heights = Math.ceil(Double.valueOf(height));
                weights = Double.valueOf(weight);
            } catch (NumberFormatException nfe) {
                return;
            }
            // Logs the parsed values under the sample.dev tag.
            Log.i("sample.dev", "heights&weights:" + heights + "," + weights);

            // Stays 0 when no band matches, for example height 158 with weight 52, or any height
            // outside 111 to 190.
            int size = 0;

            if (heights >= 111 && heights <= 120 && weights <= 25.5) {
                size = 120;
            } else if (heights >= 121 && heights <= 130 && weights <= 30) {
                size = 130;
            } else if (heights >= 131 && heights <= 140 && weights <= 35.5) {
                size = 140;
            } else if (heights >= 141 && heights <= 150 && weights <= 40) {
                size = 150;
            } else if (heights >= 151 && heights <= 155 && weights <= 45.5) {
                size = 155;
            } else if (heights >= 156 && heights <= 160 && weights <= 50) {
                size = 160;
            } else if (heights >= 161 && heights <= 165 && weights <= 57.5) {
                size = 165;
            } else if (heights >= 166 && heights <= 170 && weights <= 65) {
                size = 170;
            } else if (heights >= 171 && heights <= 175 && weights <= 72.5) {
                size = 175;
            } else if (heights >= 176 && heights <= 180 && weights <= 80) {
                size = 180;
            } else if (heights >= 181 && heights <= 185 && weights <= 87.5) {
                size = 185;
            } else if (heights >= 186 && heights <= 190 && weights <= 95) {
                size = 190;
            }

            // With no match the size field is cleared, so no stale size remains, and saveInfoCheck
            // then blocks saving until a size is typed.
            studentSizeTv.setText(size > 0 ? String.valueOf(size) : "");

        }
    }

    /** 保存个人信息 */
    private void saveInfoEvent() {

        // saveInfoCheck also copies the form into studentInfo, which the request below reads, so
        // it must succeed first.
        if (saveInfoCheck()) {
            ProgressBarDialog.getInstance(MyStudentInfoModifyActivity.this)
                    .showProgressbar("提交中...");
            // The save request blocks, so it runs on a worker thread and hands its ResponseInfo to
            // sessionHandler.
            new Thread() {
                public void run() {
                    // Province, city, school, grade year and sex are sent as they came in the
                    // intent object, not read from the form; so is the name unless one was typed.
                    // The optional measurements go through Utils.fillNullReq.
                    ResponseInfo response = RequestUtils().studentChange(UserService.getInstance().getUserId(), studentInfo.getStudentSystemId(), studentInfo.getStudentID(), studentInfo.getName(),
                            studentInfo.getProvice(), studentInfo.getCity(), studentInfo.getSchoolName(), studentInfo.getGradeYear(),
                            studentInfo.getGradeName(), studentInfo.getClassName(), studentInfo.getSex(), studentInfo.getHeight(),
                            studentInfo.getWeight(), studentInfo.getSize(), studentInfo.getDressType(), Utils.fillNullReq(studentInfo.getXt_jk()),
                            Utils.fillNullReq(studentInfo.getXt_xw()), Utils.fillNullReq(studentInfo.getXt_yw()), Utils.fillNullReq(studentInfo.getXt_tw()),
                            Utils.fillNullReq(studentInfo.getXt_bc()), Utils.fillNullReq(studentInfo.getXt_kc()));
                    // 发送消息去扭转线程

                    Message msg = sessionHandler.obtainMessage();
                    // sessionHandler reads only msg.obj.
                    msg.what = 0;
                    msg.obj = response;
                    sessionHandler.sendMessage(msg);

                }
            }.start();

        }

    }

    /** 信息提交验证 */
    private boolean saveInfoCheck() {
        // Class, height, weight and size are required and checked in that order; the first empty
        // one shows its toast and the method returns false. Shoulder, bust, waist, hip, arm and
        // trouser lengths may be empty.
        boolean valis = false;
        if (isStringEmpty(classCB.getText().toString())) {
            Utils.showShortToast(MyStudentInfoModifyActivity.this, "班级不能为空");
        } else if (isStringEmpty(studentHeightTv.getText().toString())) {
            Utils.showShortToast(MyStudentInfoModifyActivity.this, "身高不能为空");
        } else if (isStringEmpty(studentWeightTv.getText().toString())) {
            Utils.showShortToast(MyStudentInfoModifyActivity.this, "体重不能为空");
        } else if (isStringEmpty(studentSizeTv.getText().toString())) {
            Utils.showShortToast(MyStudentInfoModifyActivity.this, "尺码不能为空");
        } else {
            // A blank name field keeps the name already held in studentInfo.
            if (!isStringEmpty(studentNameTv.getText().toString()))
                studentInfo.setName(studentNameTv.getText().toString());// 姓名
            // These writes change the object that came in the intent, and the save request sends
            // that object.
            studentInfo.setStudentID(studentCodeTv.getText().toString());// 学号
            studentInfo.setClassName(classCB.getText().toString());// 班级信息
            studentInfo.setHeight(studentHeightTv.getText().toString());// 身高
            studentInfo.setWeight(studentWeightTv.getText().toString());// 体重
            studentInfo.setSize(studentSizeTv.getText().toString());// 尺码
            studentInfo.setXt_jk(studentShoulderTv.getText().toString());// 肩宽
            studentInfo.setXt_xw(studentBustTv.getText().toString());// 胸围
            studentInfo.setXt_yw(studentWaistTv.getText().toString());// 腰围
            studentInfo.setXt_tw(studentHipTv.getText().toString());// 臀围
            // Grade and dress habit are taken from the checkbox text.
            studentInfo.setGradeName(studentGradeCb.getText().toString());// 年级信息
            studentInfo.setDressType(studentHabitsCb.getText().toString());// 着装习惯
            // 臂长和裤长
            studentInfo.setXt_bc(bichang.getText().toString());
            studentInfo.setXt_kc(kuchang.getText().toString());

            // Reached only when all four required fields are filled.
            valis = true;
        }

        return valis;
    }

    /**
     * Nothing is released here beyond what the superclass does.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public void onPause() {

        super.onPause();
    }

}
