/*
 * Shows the current default student's uniform items in a pull-to-refresh grid, with the summed
 * original and bulk prices, and submits them as one order. onResume reads the default student into
 * siic. initData, or a pull-down refresh, fetches the items on a worker thread, preselects each
 * item's size to the student's size, and posts the result to viewHandler. On the main thread
 * viewHandler refills adapterList, totals the prices and updates the adapter. The order button
 * copies adapterList, sends the order on another thread, and sessionHandler opens the order
 * confirmation screen with the returned book id.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.UniformOrderUnifyAdapter;
import com.belretra.application.SysApplication;
import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.BelreTraSubBean;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.pulltorefresh.library.ILoadingLayout;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.pulltorefresh.library.PullToRefreshGridView;
import com.belretra.user.UserService;
import com.belretra.util.JsonUtil;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 功能：统购商品下单页面
 * 
 */

@SuppressLint("HandlerLeak")
public class UniformOrderUnifyActivity extends BaseActivity{
    
    /** 返回按钮 */
    private TextView backBtn;
    
    /** title文本 */
    private TextView title;
    
    /**
     * Grid with pull-to-refresh; only the pull-down direction does anything, calling
     * initData(true, 1).
     */
    private PullToRefreshGridView mPullRefreshListView;
    
    /**
     * Created on the first successful load; submitOrder and addToCarEvent treat null here as
     * nothing loaded yet.
     */
    private UniformOrderUnifyAdapter msiAdapter;
    
    private RelativeLayout studentSizeSelectRl;
    
    private TextView studentName;
    
    private TextView studentSize;
    
    private TextView actual_price;
    
    private TextView origin_price;
    
    private TextView sex;
    
    private LinearLayout contentView;
    
    private TextView noneContentViewTip;
    
    /**
     * Shared with the adapter; viewHandler clears and refills this same list on the main thread
     * rather than replacing it, so the adapter keeps a live reference.
     */
    private ArrayList<ClothInfoBean> adapterList = new ArrayList<ClothInfoBean>();
    
    private Handler viewHandler = new Handler(){
        // msg.obj is the fetched BelreTraSubBean, or null when an empty message was posted;
        // msg.what is the reqType, 0 for a normal load and 1 for a pull refresh.
        public void handleMessage(Message msg) {
            ProgressBarDialog.getInstance(UniformOrderUnifyActivity.this).closeProgressbar();
            BelreTraSubBean clothAllInfoAdd = (BelreTraSubBean) msg.obj;
            // A null result or a nonzero iResult is a failure: the toast shows the server message
            // or the generic failed tip, and the list and prices keep their previous values.
            if (clothAllInfoAdd == null || clothAllInfoAdd.getiResult() != 0) {
                ToastUtils.getInstance().showShortToast(clothAllInfoAdd == null ? getString(R.string.request_failed_tip): clothAllInfoAdd.getsMsg());
            } else {
                boolean showContentView = (clothAllInfoAdd.getClothinfo() != null 
                                        && clothAllInfoAdd.getClothinfo().size() > 0 );
                contentView.setVisibility(showContentView ? View.VISIBLE:View.GONE);
                noneContentViewTip.setVisibility(!showContentView ? View.VISIBLE:View.GONE);
                // adapterList is only replaced when items came back; with an empty result its old
                // items stay in it while the empty tip is shown instead of the content view.
                if(showContentView){
                    if(adapterList == null){
                        adapterList = new ArrayList<ClothInfoBean>();
                    }else{
                        adapterList.clear();
                    }
                    adapterList.addAll(clothAllInfoAdd.getClothinfo());
                }
                
                /*计算原价与统购价合计*/
                ArrayList<ClothInfoBean> clothesList = clothAllInfoAdd.getClothinfo();
                double total_origin_price = 0;
                double total_acutal_price = 0;
                // Totals come from the response list, not adapterList; a null list leaves both at
                // 0 and shows 0.00. Prices are strings, so a null or non-numeric price makes
                // parseDouble throw here.
                for(int i = 0; clothesList != null && i < clothesList.size(); i++){
                    ClothInfoBean bean = clothesList.get(i);
                    total_origin_price += Double.parseDouble(bean.getClothPrice());
                    total_acutal_price += Double.parseDouble(bean.getBulkPrice());
                }
                // 保留2位小数
                final DecimalFormat df = new DecimalFormat("#####0.00");
                //现价
                actual_price.setText(df.format(total_acutal_price) + "");
                //原价
                origin_price.setText(df.format(total_origin_price) + "");
                
                // The adapter also receives siic again on later loads, because onResume may have
                // switched to another student since it was created.
                if(msiAdapter == null){
                    msiAdapter = new UniformOrderUnifyAdapter(UniformOrderUnifyActivity.this, adapterList,siic);
                    mPullRefreshListView.setAdapter(msiAdapter);
                }else{
                    msiAdapter.setAdapterList(adapterList);
                    msiAdapter.setStudentInfoInnerClass(siic);
                    msiAdapter.notifyDataSetChanged();
                }
            }
            // 下拉刷新请求结束，停止刷新动画
            if (msg.what == 1){
                mPullRefreshListView.onRefreshComplete();
            } 
        };
    };
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The add-to-cart button's id routes to submitOrder.
            switch (v.getId()) {
                case R.id.activity_title_back:  //返回按钮
                    onBackPressed();
                    break;
                case R.id.uniform_order_unify_sizeSelectRl :  //切换学生页面
                    selectStuInfo();
                    break;
                case R.id.uniform_order_unify_addToCarTv://加入购物车按钮
                    submitOrder();
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    public void initData() {
        // A normal load shows the progress dialog and uses reqType 0, so viewHandler does not call
        // onRefreshComplete.
        initData(false, 0);
    }
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.uniform_order_unify_activity);
        // findView must run first: initIndicator and setClickEvent use the views it assigns.
        findView();
        initIndicator();
        setClickEvent();
        noNeedLogin = false;
    }

    @Override
    public void onResume() {
        // siic is re-read on every resume, so a student chosen on the screen opened by
        // selectStuInfo is shown on return.
        intentEvent();
        super.onResume();
    }
    
    /**
     * 读取当前默认学生信息
     * 
     */
    private StudentInfoInnerClass siic;
    private void intentEvent(){
        siic = UserService.getInstance().getSiic();
        // Without a default student it shows a tip and goes to login; the labels keep their
        // previous text.
        if(siic == null){
            ToastUtils.getInstance().showShortToast(getResString(R.string.none_default_studentInfo_tip));
            SysApplication.getInstance().skipToLogin(this);
        }else{
            studentName.setText(Utils.fillNullTv(siic.getName()));
            studentSize.setText(Utils.fillNullTv(siic.getSize()));
            sex.setText(Utils.fillNullTv(siic.getSex()));
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the intent; the student comes from UserService in onResume, not from intent
        // extras.
        setIntent(intent);
    }
    
    public void initData(final boolean isPullRefresh, final int reqType){
        // A pull refresh skips the dialog because the pull header shows its own indicator; reqType
        // travels back as msg.what.
        if(!isPullRefresh)ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if(siic != null){
                            String userid = UserService.getInstance().getUserId();
                            // When siic or the user id is null, an empty message is posted, so the
                            // handler still closes the dialog or the refresh.
                            if (userid != null) {
                                // Blocking network call, which is why it runs on this worker
                                // thread.
                                BelreTraSubBean clothAllInfoAdd = RequestUtils().clothAllInfo(userid,siic.getStudentSystemId());
                                /* 默认给孩子选中尺码 */
                                if(siic != null 
                                        && clothAllInfoAdd != null 
                                        && clothAllInfoAdd.getClothinfo() != null
                                        && clothAllInfoAdd.getClothinfo().size() > 0){
                                    ArrayList<ClothInfoBean> tempList = clothAllInfoAdd.getClothinfo();
                                    String defalutSize = Utils.fillNull(siic.getSize());
                                    // Matching the size wrapped in quotes keeps "L" from matching
                                    // inside "XL": an item size string holding "M","L","XL"
                                    // contains "L" in quotes, so selectSize becomes L, while one
                                    // holding only "XL" does not.
                                    String compSize = "\"" + defalutSize + "\"";
                                    for(ClothInfoBean cib : tempList){
                                        if(Utils.fillNull(cib.getSize()).contains(compSize)){
                                            cib.setSelectSize(defalutSize);
                                        }
                                    }
                                }
                                // Views may only be touched on the main thread, so the result goes
                                // through viewHandler.
                                Message msg = viewHandler.obtainMessage();
                                msg.obj = clothAllInfoAdd;
                                msg.what = reqType;
                                viewHandler.sendMessage(msg);
                            } else {
                                viewHandler.sendEmptyMessage(reqType);
                            }
                        } else {
                            viewHandler.sendEmptyMessage(reqType);
                        }
                    }
                }).start();
    }
    
    /**
     * 初始化下拉控件文字指示器
     */
    private void initIndicator(){
        // Labels for the pull-from-start header only (true, false); the end side keeps its
        // defaults.
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("加载中...");// 刷新时
        startLabels.setReleaseLabel("释放刷新...");// 下来达到一定距离时，显示的提示
    }
    
    private void findView(){
        backBtn = (TextView)findViewById(R.id.activity_title_back);
        title = (TextView)findViewById(R.id.activity_title_content);
        title.setText("统购校服");
        mPullRefreshListView = (PullToRefreshGridView) findViewById(R.id.uniform_order_unify_listview);
        studentSizeSelectRl = (RelativeLayout)findViewById(R.id.uniform_order_unify_sizeSelectRl);
        studentName = (TextView)findViewById(R.id.uniform_order_unify_studentNameTv);
        studentSize = (TextView)findViewById(R.id.uniform_order_unify_studentSizeTv);
        addToShoppingCarBtn = (Button)findViewById(R.id.uniform_order_unify_addToCarTv);
        sex = (TextView)findViewById(R.id.sex);
        contentView = (LinearLayout)findViewById(R.id.content_view);
        noneContentViewTip = (TextView)findViewById(R.id.none_tip_view);
        origin_price = (TextView)findViewById(R.id.origin_price);
        actual_price = (TextView)findViewById(R.id.actual_price);
    }
    
    private void setClickEvent(){
        backBtn.setOnClickListener(clickListener);
        studentSizeSelectRl.setOnClickListener(clickListener);
        addToShoppingCarBtn.setOnClickListener(clickListener);
        // A pull-down stamps the header with the current date and time, then reloads without the
        // dialog using reqType 1; pull-up does nothing.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {

                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                initData(true, 1);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
            }
        });
    }

    
    /**
     * msg.what codes for sessionHandler only; they share the values 0 and 1 with viewHandler's
     * reqTypes but go to a different handler.
     */
    private final static int ADD_TO_CAR = 0x000;
    
    private final static int SUBMIT_ORDER = 0x001;
    
    /** 加入购物车 */
    private Button addToShoppingCarBtn;
    
    /** 加入购物车、提交订单的结果处理 */
    private Handler sessionHandler = new Handler() {
        // The dialog opened by addToCarEvent or submitOrder is closed before the result is
        // handled, on success and failure alike.
        public void handleMessage(Message msg) {
            ResponseInfo ri;
            ProgressBarDialog.getInstance(UniformOrderUnifyActivity.this).closeProgressbar();
            switch (msg.what) {
                case ADD_TO_CAR:
                    ri = (ResponseInfo) msg.obj;
                    if (ri == null || ri.getiResult() != 0) {
                        // A failure shows the server message when there is one, otherwise the
                        // generic failed tip.
                        String content = ri == null || ri.getsMsg() == null ? getResources().getString(R.string.request_failed_tip)
                                : ri.getsMsg();
                        ToastUtils.getInstance().showShortToast(content);
                    } else {
                        // On success a message is shown only if the server sent a nonempty one.
                        String content = isStringEmpty(ri.getsMsg()) ? "" : ri.getsMsg();
                        if (!isStringEmpty(content)) {
                            ToastUtils.getInstance().showShortToast(content);
                        }
                    }
                    break;
                case SUBMIT_ORDER:
                    ri = (ResponseInfo) msg.obj;
                    if (ri == null || ri.getiResult() != 0) {
                        String content = ri == null || ri.getsMsg() == null ? getResources().getString(R.string.request_failed_tip)
                                : ri.getsMsg();
                        ToastUtils.getInstance().showShortToast(content);
                    } else {
                        String content = isStringEmpty(ri.getsMsg()) ? "" : ri.getsMsg();
                        if (!isStringEmpty(content)) {
                            ToastUtils.getInstance().showShortToast(content);
                        }
                        // Passes the server's book id and address flag to the confirmation screen;
                        // nothing opens on failure.
                        Intent intent = new Intent(UniformOrderUnifyActivity.this, OrderConfirm4UnifyActivity.class);
                        intent.putExtra("bookId", ri.getBookID());
                        intent.putExtra("addrFlag", ri.getAddrFlag());
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
    
    public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";
    
    private void selectStuInfo(){
        Intent intent = new Intent(this, MyStudentsInfoActivity.class);
        // No result comes back from this screen; onResume re-reads the default student from
        // UserService afterwards.
        intent.putExtra("isForSelectInfo", true);
        startActivity(intent);
        switchAnim();
    }
    
    /**
     * 加入购物车
     * 
     * 
     */
    private void addToCarEvent() {
        // Besides showing a tip, this guard ensures at least one item, so the later deleteCharAt
        // removes a real trailing ';' rather than the opening '['.
        if (msiAdapter == null || adapterList == null || adapterList.size() == 0) {
            ToastUtils.getInstance().showShortToast("无可购买的商品，刷新一下试试吧~");
        } else {
            ProgressBarDialog.getInstance(UniformOrderUnifyActivity.this).showProgressbar("请稍后...");
            // Copied here on the main thread, where a refresh clears and refills adapterList.
            // ArrayList.clone is shallow, so the beans are the same objects the adapter shows.
            // setSize and the other setters change the adapter's items.
            final ArrayList<ClothInfoBean> clothSelectListTemp = (ArrayList<ClothInfoBean>)adapterList.clone();
            new Thread() {
                public void run() {
                    // Builds "[", each item as JSON followed by ';', then drops the last ';' and
                    // adds "]": two items give "[{…};{…}]".
                    StringBuffer cardInfo = new StringBuffer();
                    cardInfo.append("[");
                    for (ClothInfoBean cib : clothSelectListTemp) {
                        // Each item is set to quantity 1, state "I" and its selected size; its
                        // line price is 1 times the bulk price, so "45" becomes "45.0" after
                        // double-to-string.
                        cib.setClothNum(1);
                        cib.setDealState("I");
                        cib.setSize(cib.getSelectSize());
                        double clothAllPrice = cib.getClothNum() * Double.parseDouble(cib.getBulkPrice());
                        cib.setClothAllPrice(clothAllPrice + "");
                        cardInfo.append(JsonUtil.object2Json(cib));
                        cardInfo.append(";");
                    }
                    cardInfo.deleteCharAt(cardInfo.length() - 1);
                    cardInfo.append("]");
                    
                    Log.i("dev.log", "JsonUtil.object2Json(cardInfo):" + cardInfo);
                    // Sends user id, student system id, the literal "ALL" and the built item
                    // string; the reply goes to sessionHandler as ADD_TO_CAR.
                    ResponseInfo response = RequestUtils().carAdd(UserService.getInstance().getUserId(), 
                            siic.getStudentSystemId(),
                            "ALL", 
                            cardInfo.toString());
                    Message msg = sessionHandler.obtainMessage();
                    msg.what = ADD_TO_CAR;
                    msg.obj = response;
                    sessionHandler.sendMessage(msg);
                }
            }.start();
        }
    }
    
    /**
     * 提交订单
     */
    private void submitOrder() {
        // Same guard as in addToCarEvent: nothing is sent when no items are loaded.
        if (msiAdapter == null || adapterList == null || adapterList.size() == 0) {
            ToastUtils.getInstance().showShortToast("无可购买的商品，刷新一下试试吧~");
        } else {
            ProgressBarDialog.getInstance(UniformOrderUnifyActivity.this).showProgressbar("请稍后...");
            // Copied here on the main thread, where a refresh clears and refills adapterList.
            final ArrayList<ClothInfoBean> clothSelectListTemp = (ArrayList<ClothInfoBean>)adapterList.clone();
            new Thread() {
                public void run() {
                    StringBuffer cardInfo = new StringBuffer();
                    cardInfo.append("[");
                    // Sum of the items' bulk prices at quantity 1: items at "60" and "45.5" give
                    // 105.5, sent as "105.50".
                    double totalPrice = 0;
                    for (ClothInfoBean cib : clothSelectListTemp) {
                        cib.setClothNum(1);
                        cib.setDealState("I");
                        cib.setSize(cib.getSelectSize());
                        double clothAllPrice = cib.getClothNum() * Double.parseDouble(cib.getBulkPrice());
                        totalPrice += clothAllPrice;
                        cib.setClothAllPrice(clothAllPrice + "");
                        cardInfo.append(JsonUtil.object2Json(cib));
                        cardInfo.append(";");
                    }
                    // A zero total ends here without calling the server or posting to
                    // sessionHandler.
                    if (totalPrice == 0) {
                        ToastUtils.getInstance().showLongToast("衣服价格不能为0");
                        ProgressBarDialog.getInstance(UniformOrderUnifyActivity.this).closeProgressbar();
                        return;
                    }
                    // 保留2位小数
                    final DecimalFormat df = new DecimalFormat("#####0.00");
                    cardInfo.deleteCharAt(cardInfo.length() - 1);
                    cardInfo.append("]");
                    
                    Log.i("dev.log", "JsonUtil.object2Json(cardInfo):" + cardInfo);
                    String defalutSize = Utils.fillNull(siic.getSize());
                    // The order request carries the user id, the student's size, the student
                    // system id and the two-decimal total; the reply goes to sessionHandler as
                    // SUBMIT_ORDER.
                    ResponseInfo response = RequestUtils().bookAllInfoDeal(UserService.getInstance().getUserId(),
                            defalutSize,
                            siic.getStudentSystemId(),
                            df.format(totalPrice));
                    Message msg = sessionHandler.obtainMessage();
                    msg.what = SUBMIT_ORDER;
                    msg.obj = response;
                    sessionHandler.sendMessage(msg);
                }
            }.start();
        }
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
