/*
 * Shows a web page in a WebView under a title bar, with the title and URL taken from the intent
 * extras under WAP_TITLE_TAG and WAP_URL_TAG. onCreate reads the extras, then findView sets up the
 * WebView and loads the URL; a new intent reloads with its extras. A shared ProgressBarDialog is
 * shown when a page starts or a link is followed, and closed when loading finishes or fails. Back,
 * by button, key or long press, closes the screen instead of stepping through web history.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.dialog.ProgressBarDialog;

/**
 * 功能：内嵌网页显示的界面
 * 
 */
public class WapShowActivity extends BaseActivity {
    
    /**
     * Callers put the page title and the URL as string extras under these keys.
     */
    public static final String WAP_TITLE_TAG = "wap_title";
    
    public static final String WAP_URL_TAG = "wap_URL";
    
    private TextView btn_back;
    
    private TextView mTitle;

    private WebView mWap;
    
    /**
     * intentEvent always overwrites this default, with null when the extra is absent, since
     * getStringExtra returns null for a missing key.
     */
    private String mUrl = "https://www.baidu.com/";
    
    private String title = "网页";
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_title_back: // 返回按钮
                    // Closed here because the dialog is shared and may still be showing for a page
                    // that is loading.
                    ProgressBarDialog.getInstance(WapShowActivity.this).closeProgressbar();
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
        View view = View.inflate(this, R.layout.wap_show_activity, null);
        setContentView(view);
        // intentEvent must run before findView, which shows the title and loads mUrl.
        intentEvent();
        findView();
        setClickEvent();
    }
    
    @Override
    public void initData() {
    }
    
    private void intentEvent(){
        title = getIntent().getStringExtra(WAP_TITLE_TAG);
        mUrl = getIntent().getStringExtra(WAP_URL_TAG);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The title view and WebView were already set up in onCreate; they take the new title and
        // page here.
        intentEvent();
        mTitle.setText(title);
        mWap.loadUrl(mUrl);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void findView() {
        btn_back = (TextView) findViewById(R.id.activity_title_back);
        mTitle = (TextView) findViewById(R.id.activity_title_content);
        mTitle.setText(title);
        
        mWap = (WebView) findViewById(R.id.wap_show_wap);  
          
        // WebView 设置：启用 JS、默认缓存、缩放，关闭文件访问
        mWap.getSettings().setJavaScriptEnabled(true);
        mWap.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWap.getSettings().setSupportZoom(true);
        mWap.getSettings().setSavePassword(false);
        mWap.getSettings().setAllowFileAccess(false);
        mWap.getSettings().setAllowFileAccessFromFileURLs(false);
        mWap.getSettings().setAllowUniversalAccessFromFileURLs(false);
    
        mWap.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ProgressBarDialog.getInstance(WapShowActivity.this).showProgressbar();
                view.loadUrl(url);  
                return true;  
            }
            
            @Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The check keeps the dialog from being shown a second time when
                // shouldOverrideUrlLoading has already shown it.
                if (!ProgressBarDialog.getInstance(WapShowActivity.this).isShowing())
                    ProgressBarDialog.getInstance(WapShowActivity.this).showProgressbar();
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBarDialog.getInstance(WapShowActivity.this).closeProgressbar();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the dialog is closed and the view is stopped and cleared.
                ProgressBarDialog.getInstance(WapShowActivity.this).closeProgressbar();
                view.stopLoading();
                view.clearView();
            }
        });
        mWap.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWap.loadUrl(mUrl);
    }
    
    private void setClickEvent() {
        btn_back.setOnClickListener(clickListener);
    }
    
    @Override
    public void onBackPressed() {
        // Stops loading and closes the screen without calling super or going back in the WebView's
        // history.
        mWap.stopLoading();
        finishWapShow();
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press of back also closes the screen; other keys return false for default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWapShow();
            return true;
        }
        return false;
    }
    
    private void finishWapShow() {
        finish();
    }

}
