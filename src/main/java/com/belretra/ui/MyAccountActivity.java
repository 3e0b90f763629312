/*
 * Sets up the account screen. onCreate registers the activity with SysApplication, inflates the
 * layout, finds the views and attaches one shared click listener to the back button and the
 * password row. The password row opens ForgetPasswordActivity in modify mode, and initData, a
 * BaseActivity override, fills the phone field from UserService.
 */
package com.belretra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.user.UserService;
import com.belretra.util.Utils;

public class MyAccountActivity extends BaseActivity {
    private TextView backBtn;
    private TextView title;
    private TextView phoneTv;
    private RelativeLayout modifyPwdRl;

    /**
     * Both clickable views share this listener, which picks the action by view id; any other id
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.activity_title_back:
                    onBackPressed();
                    break;
                case R.id.my_account_password_modify:
                    Intent intent = new Intent(MyAccountActivity.this, ForgetPasswordActivity.class);
                    // Passes "modify_password" as the "type" extra, then calls onBackPressed on
                    // this activity once the new one is started.
                    intent.putExtra("type", "modify_password");
                    startActivity(intent);
                    onBackPressed();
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
        setContentView(R.layout.my_account_activity);
        // findView must run before setClickListener, because the listeners are attached to the
        // fields it assigns, which would otherwise still be null.
        findView();
        setClickListener();
        noNeedLogin = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the one that created
        // the activity.
        setIntent(intent);
    }

    private void findView() {
        backBtn = (TextView) findViewById(R.id.activity_title_back);
        title = (TextView) findViewById(R.id.activity_title_content);
        title.setText("我的账号");
        phoneTv = (TextView) findViewById(R.id.my_account_phoneTv);
        modifyPwdRl = (RelativeLayout) findViewById(R.id.my_account_password_modify);
    }

    private void setClickListener() {
        backBtn.setOnClickListener(clickListener);
        modifyPwdRl.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {
        // Puts the value from getUserId into the phone field, passed through Utils.fillNullTv
        // first.
        phoneTv.setText(Utils.fillNullTv(UserService.getInstance().getUserId()));
    }

}
