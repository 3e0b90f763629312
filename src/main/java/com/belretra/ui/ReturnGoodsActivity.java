/*
 * Android screen that lists the user's return and exchange requests and lets them file a new
 * request or enter the courier details for a returned parcel. onCreate finds the views, sets
 * labels from the "type" extra, attaches the listeners and then reads the remaining intent extras
 * through intentEvent, which onNewIntent also reruns. The three network calls each run on their
 * own worker thread and post a Message to sessionHandler, tagged with one of the three request
 * codes. The handler runs on the main thread: it closes the progress dialog, then refills
 * adapterList and the list, shows a result toast, or closes the screen. NAV_TAG is static, so the
 * last tab chosen carries over to later instances in the same process.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.ReturnGoodsBean;
import com.belretra.beans.TuiHuanHuoBean;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.pulltorefresh.library.ILoadingLayout;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;
import com.belretra.view.MyUnifyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的退/换货界面
 * 
 **/
@SuppressLint("HandlerLeak")
public class ReturnGoodsActivity extends BaseActivity
{
    
    /**
     * Intent extra key. When true, intentEvent opens the apply form directly and hides the tab
     * bar; the value is also passed on to SelectOrderNumberActivity.
     */
    public static final String SHOW_TAG = "show_tag";

    /**
     * Message codes set in msg.what by the worker threads and matched by sessionHandler.
     */
    private static final int GET_MY_RETURN_GOODS = 0;

    private static final int SUBMIT_KUAIDI_DAN_HAO = 1;

    private static final int TUI_HUAN_HUO = 2;

    /**
     * Intent extra key for the order that the request is filed against.
     */
    public static final String ORDER_NUMBER_TAG = "order_number_tag";

    /**
     * Static, so it outlives a single activity instance. It records which tab was last checked,
     * and intentEvent restores that tab; the initial -1 falls through to the first tab.
     */
    private static int NAV_TAG = -1;

    /**
     * Built at field initialization so that findView can attach it before any data arrives;
     * updateListView rebuilds it if it is ever null.
     */
    private ReturnGoodsAdapter mAdapter = new ReturnGoodsAdapter();

    private TextView backBtn;

    private TextView title;

    private LinearLayout headNavLL;

    private RadioButton nav1Rb, nav2Rb;

    private FrameLayout myReturnBackFl;

    private PullToRefreshListView myRtGoodsLv;

    private TextView noneLvDataTv;

    private ScrollView applyReturnsSv;

    private RelativeLayout selectOriginOrderRl;

    private LinearLayout originOrderLl;

    private LinearLayout dingdan_fee_ll, shenqintuihuan_fee_ll;

    private TextView originOrderNumberTv;

    private CheckBox applyTypeCb;

    private EditText originPriceEt, applyPriceEt, applyResonEt;

    private Button applyBtn;

    /**
     * Rows shown by the adapter. The handler changes it on the main thread, while initData's
     * worker thread reads its size to compute the paging offset.
     */
    private ArrayList<TuiHuanHuoBean> adapterList = new ArrayList<TuiHuanHuoBean>();

    private boolean showApplyView;

    /**
     * Created lazily on the first check of the apply-type checkbox and reused after that.
     */
    private MyUnifyPopupWindow mup;

    /**
     * Tab identifiers stored in NAV_TAG: 0 for the request list, 1 for the apply form.
     */
    private final int NAV_TAG1 = 0, NAV_TAG2 = 1;

    /**
     * Options for the type popup; they match the two labels onCreate gives the checkbox.
     */
    private String[] returnBackType = new String[] {"退货", "换货"};

    /**
     * Each starts as "", so isTuanGouType treats a missing type as a group-buy order. orderNumber
     * and orderfee are replaced with whatever the intent carries, which may be null.
     */
    private String type = "", orderNumber = "", orderfee = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.return_goods_activity);
        findView();
        initIndicator();

        // Without the extra, type stays "", neither branch below runs, and the layout keeps its
        // default labels and visibility.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        // The group-buy form hides both amount rows, because its submit path sends "0" for both
        // prices.
        if (type.equalsIgnoreCase("tuangou_order")) {
            applyTypeCb.setText("换货");
            shenqintuihuan_fee_ll.setVisibility(View.GONE);
            dingdan_fee_ll.setVisibility(View.GONE);
            nav2Rb.setText("申请团购退(换)货");
        } else if (type.equalsIgnoreCase("normal_order")) {
            applyTypeCb.setText("退货");
            nav2Rb.setText("申请退(换)货");
            shenqintuihuan_fee_ll.setVisibility(View.VISIBLE);
            dingdan_fee_ll.setVisibility(View.VISIBLE);
        }
        // Listeners are attached before intentEvent, so the setChecked calls it makes reach
        // onCheckedChangeListener, and that listener is what shows the matching pane.
        setClickEvent();
        intentEvent();
        noNeedLogin = false;
    }

    /**
     * Returns false only for "normal_order", compared without case. Every other value, including
     * the empty default, counts as a group-buy order.
     */
    private boolean isTuanGouType() {
        boolean result = true;
        if (type.equalsIgnoreCase("normal_order")) {
            result = false;
        }
        return result;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Reads all screen-mode extras from the current intent. It runs from onCreate and again from
     * onNewIntent, so it must set every view it touches, in both branches.
     */
    private void intentEvent() {
        showApplyView = getIntent().getBooleanExtra(SHOW_TAG, false);
        if (showApplyView) {
            // Form-only mode: the list pane and tab bar are hidden and the apply form is shown
            // directly.
            myReturnBackFl.setVisibility(View.GONE);
            applyReturnsSv.setVisibility(View.VISIBLE);
            headNavLL.setVisibility(View.GONE);
        } else {
            headNavLL.setVisibility(View.VISIBLE);
            // Restores the remembered tab. Checking it fires onCheckedChangeListener, which sets
            // the pane visibility.
            if (NAV_TAG == NAV_TAG1) {
                nav1Rb.setChecked(true);
            } else if (NAV_TAG == NAV_TAG2) {
                nav2Rb.setChecked(true);
            } else {
                nav1Rb.setChecked(true);
            }
        }
        // With no order number, the user must pick one through the selection row. With an order
        // number, it is shown as fixed text, and its fee fills the original-price field, which is
        // then locked against editing.
        orderNumber = getIntent().getStringExtra(ORDER_NUMBER_TAG);
        orderfee = getIntent().getStringExtra("order_fee_4tuihuanhuo");
        Log.i("dev.user", "ReturnGoodsActivity's orderNumber:" + orderNumber);
        if (isStringEmpty(orderNumber)) {
            selectOriginOrderRl.setVisibility(View.VISIBLE);
            originOrderLl.setVisibility(View.GONE);
        } else {
            selectOriginOrderRl.setVisibility(View.GONE);
            originOrderLl.setVisibility(View.VISIBLE);
            originOrderNumberTv.setText(orderNumber);
            originPriceEt.setText(orderfee);
            originPriceEt.setEnabled(false);
        }
    }

    /**
     * setIntent must come before intentEvent, because intentEvent reads getIntent(); without it,
     * the extras of the first intent would be read again.
     */
    protected void onNewIntent(android.content.Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        intentEvent();
    };

    @Override
    public void initData()
    {
        // Full reload: shows the progress dialog, starts at offset 0, and uses request type 0.
        initData(false, false, 0);
    }

    /**
     * 获取数据
     *
     *
     * @param isPullLoad 是否上拉加载
     */
    public void initData(final boolean isPullRefresh, final boolean isPullLoad, final int reqType) {
        // The modal progress dialog appears only for a plain load. Pull gestures already show the
        // list's own refresh indicator.
        if (!isPullRefresh && !isPullLoad) {
            ProgressBarDialog.getInstance(ReturnGoodsActivity.this).showProgressbar("加载中...");
        }
        new Thread(new Runnable() {
            public void run() {
                // Requests 10 rows at a time. A pull-up uses the current row count as the offset,
                // so with 20 rows loaded it sends "20" and "10"; every other call sends offset
                // "0". reqType travels in arg1 so the handler knows whether to append or replace.
                ReturnGoodsBean response = RequestUtils().getMyReturnGoods(UserService.getInstance().getUserId(),
                        String.valueOf(!isPullLoad ? 0 : adapterList.size()), String.valueOf(10));
                Message msg = sessionHandler.obtainMessage();
                msg.what = GET_MY_RETURN_GOODS;
                msg.obj = response;
                msg.arg1 = reqType;
                sessionHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 更新商品列表
     */
    private void updateListView(boolean inflateImg) {
        // Notifies the adapter of changes to adapterList and ends any running pull indicator.
        if (mAdapter == null) {
            mAdapter = new ReturnGoodsAdapter();
            myRtGoodsLv.setAdapter(mAdapter);
        } else
            mAdapter.notifyDataSetChanged();
        myRtGoodsLv.onRefreshComplete();
    }

    private void findView() {
        backBtn = (TextView) findViewById(R.id.activity_title_back);
        title = (TextView) findViewById(R.id.activity_title_content);
        title.setText("退/换货");
        headNavLL = (LinearLayout) findViewById(R.id.head_navigation);
        nav1Rb = (RadioButton) findViewById(R.id.nav_radiobtn1);
        nav1Rb.setText("我的所有退(换)货");
        nav2Rb = (RadioButton) findViewById(R.id.nav_radiobtn2);
        myReturnBackFl = (FrameLayout) findViewById(R.id.my_return_goods_fl);
        myRtGoodsLv = (PullToRefreshListView) findViewById(R.id.my_return_goods_listview);
        noneLvDataTv = (TextView) findViewById(R.id.my_return_goods_noneDataTv);
        applyReturnsSv = (ScrollView) findViewById(R.id.apply_returnSv);
        selectOriginOrderRl = (RelativeLayout) findViewById(R.id.apply_return_select_originNumberRl);
        originOrderLl = (LinearLayout) findViewById(R.id.apply_return_originNumberLl);
        originOrderNumberTv = (TextView) findViewById(R.id.apply_return_originNumberTv);
        dingdan_fee_ll = (LinearLayout) findViewById(R.id.dingdan_fee_ll);
        shenqintuihuan_fee_ll = (LinearLayout) findViewById(R.id.shenqintuihuan_fee_ll);
        applyTypeCb = (CheckBox) findViewById(R.id.apply_return_applyTypeCb);
        originPriceEt = (EditText) findViewById(R.id.apply_return_originPriceEt);
        applyPriceEt = (EditText) findViewById(R.id.apply_return_applyPriceEt);
        applyResonEt = (EditText) findViewById(R.id.apply_return_applyResonEt);
        applyBtn = (Button) findViewById(R.id.apply_return_applyBtn);
        // Binds the list to the adapter early, so later updates only need notifyDataSetChanged.
        myRtGoodsLv.setAdapter(mAdapter);
    }

    /**
     * Sets the prompt texts for both ends of the pull list: the proxy for (true, false) covers the
     * top pull-down, and the one for (false, true) covers the bottom pull-up.
     */
    private void initIndicator() {
        //下拉刷新
        ILoadingLayout startLabels = myRtGoodsLv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("加载中..."); // 刷新时
        startLabels.setReleaseLabel("释放刷新..."); // 下拉达到一定距离时，显示的提示

        //上拉加载
        ILoadingLayout endLabels = myRtGoodsLv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("加载中..."); // 刷新时
        endLabels.setReleaseLabel("释放加载..."); // 上拉达到一定距离时，显示的提示
    }

    private void setClickEvent() {
        backBtn.setOnClickListener(clickListener);
        selectOriginOrderRl.setOnClickListener(clickListener);
        originOrderLl.setOnClickListener(clickListener);
        applyBtn.setOnClickListener(clickListener);
        nav1Rb.setOnCheckedChangeListener(onCheckedChangeListener);
        nav2Rb.setOnCheckedChangeListener(onCheckedChangeListener);

        // A pull-down stamps the current date and time as the last-updated label and reloads from
        // offset 0 with type 1. A pull-up appends the next page with type 2.
        myRtGoodsLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 刷新业务数据
                initData(true, false, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                initData(false, true, 2);
            }
        });
    }

    /**
     * Shared by both tab radio buttons. The checkbox case lazily builds the popup with the two
     * type labels and opens it only when the box becomes checked.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.apply_return_applyTypeCb:
                    if (mup == null) {
                        mup = new MyUnifyPopupWindow(ReturnGoodsActivity.this, applyTypeCb, returnBackType);
                    }
                    if (isChecked) {
                        mup.showPopupWindow();
                    }
                    break;
                case R.id.nav_radiobtn1:
                    // Each tab toggles only its own pane. When checking one tab unchecks the
                    // other, the two callbacks together swap the panes, and the checked tab is
                    // recorded in NAV_TAG.
                    myReturnBackFl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    if (isChecked) {
                        NAV_TAG = NAV_TAG1;
                    }
                    break;
                case R.id.nav_radiobtn2:
                    if (isChecked) {
                        NAV_TAG = NAV_TAG2;
                    }
                    applyReturnsSv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the back button, the two order-selection areas and the submit button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_title_back:
                    onBackPressed();
                    break;
                case R.id.apply_return_select_originNumberRl:
                    // Both order areas open SelectOrderNumberActivity only for group-buy orders,
                    // passing on the current form mode. For a normal order, the tap is ignored.
                    if (!isTuanGouType()) {//如果不是团购订单，就不弹出
                        return;
                    }
                    Intent intent = new Intent(ReturnGoodsActivity.this, SelectOrderNumberActivity.class);
                    intent.putExtra(SHOW_TAG, showApplyView);
                    startActivity(intent);
                    break;
                case R.id.apply_return_originNumberLl:
                    if (!isTuanGouType()) {//如果不是团购订单，就不弹出
                        return;
                    }
                    Intent intent2 = new Intent(ReturnGoodsActivity.this, SelectOrderNumberActivity.class);
                    intent2.putExtra(SHOW_TAG, showApplyView);
                    startActivity(intent2);
                    break;
                // Validation runs in this order: order number, then reason, and then, for normal
                // orders only, the original amount, the requested amount, its format and its upper
                // bound. The first failure shows a toast and stops the submit.
                case R.id.apply_return_applyBtn:
                    String orinPrice = originPriceEt.getText().toString();
                    String applyPrice = applyPriceEt.getText().toString();
                    String applyReson = applyResonEt.getText().toString();
                    if (Utils.isEmptyString(orderNumber)) {
                        Toast.makeText(getApplicationContext(), "订单号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Utils.isEmptyString(applyReson)) {
                        Toast.makeText(getApplicationContext(), "退换货原因不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (!isTuanGouType()) {//如果不是团购订单，就要进行下面的金额判断
                        if (Utils.isEmptyString(orinPrice)) {
                            Toast.makeText(getApplicationContext(), "订单金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Utils.isEmptyString(applyPrice)) {
                            Toast.makeText(getApplicationContext(), "申请退换金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!applyPrice.trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
                            Toast.makeText(getApplicationContext(), "申请退换金额格式不正确", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Double.parseDouble(applyPrice) > Double.parseDouble(orinPrice)) {
                            Toast.makeText(getApplicationContext(), "申请退换金额不能大于订单金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // Group-buy requests send zero amounts, which matches the hidden amount
                        // rows.
                        applyPrice = "0";
                        orinPrice = "0";
                    }
                    // This local variable hides the field of the same name. Its value is chosen
                    // only by order kind: exchange for group-buy orders, return for normal orders.
                    String type = "";
                    if (isTuanGouType()) {
                        type = "换货";
                    } else {
                        type = "退货";
                    }
                    tuiHuoDanHao(type, orderNumber, orinPrice, applyPrice,
                            applyReson);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Created on the main thread as the activity is built, so handleMessage and its view updates
     * run there for every worker result.
     */
    private Handler sessionHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Closes the progress dialog for every message, including the results of pull requests
            // that never opened one.
            ProgressBarDialog.getInstance(ReturnGoodsActivity.this).closeProgressbar();
            switch (msg.what) {
                case GET_MY_RETURN_GOODS:
                    ReturnGoodsBean returnGoodBean = (ReturnGoodsBean) msg.obj;
                    // An iResult of 0 means success. Any other value, or a null response, falls to
                    // the else branch, which shows the server message or a generic failure text.
                    if (returnGoodBean != null && returnGoodBean.getiResult() == 0) {

                        if (!isStringEmpty(returnGoodBean.getsMsg()))
                            ToastUtils.getInstance().showShortToast(returnGoodBean.getsMsg());

                        // 上拉加载更多时保留已有数据，其余请求替换列表
                        if (msg.arg1 < 2)
                            adapterList.clear();
                        if (adapterList != null) {
                            adapterList.addAll(returnGoodBean.getBookInfoList());
                        }
                        if (adapterList.size() > 0) {
                        }
                        updateListView(true);
                        myRtGoodsLv.onRefreshComplete();

                    } else {
                        String content = "";
                        if (returnGoodBean != null && returnGoodBean.getsMsg() != null) {
                            content = returnGoodBean.getsMsg();
                        } else {
                            content = getResources().getString(R.string.request_failed_tip);
                        }
                        ToastUtils.getInstance().showShortToast(content);
                        myRtGoodsLv.onRefreshComplete();

                    }
                    break;
                // After the courier details are saved, a notice dialog is shown and the list is
                // fully reloaded, so the row shows its new status.
                case SUBMIT_KUAIDI_DAN_HAO:
                    ResponseInfo bean = (ResponseInfo) msg.obj;
                    if (bean != null && bean.getiResult() == 0) {
                        MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(ReturnGoodsActivity.this, false, false, new IDialogBtnClickInterface() {
                            @Override
                            public void onClickConfirm() {

                            }

                            @Override
                            public void onClickCancel() {

                            }
                        }, null);
                        myUnifiedDialog.setTitle(getResString(R.string.warm_tip));
                        myUnifiedDialog.setContent("录入快递单号成功,请耐心等待");
                        initData(false, false, 0);
                    } else {
                        String content = "";
                        if (bean != null && bean.getsMsg() != null) {
                            content = bean.getsMsg();
                        } else {
                            content = getResources().getString(R.string.request_failed_tip);
                        }
                        ToastUtils.getInstance().showShortToast(content);
                    }
                    break;
                // A successful request closes the screen. The fixed success toast appears only
                // when the server sent a non-empty message.
                case TUI_HUAN_HUO:
                    ResponseInfo bean2 = (ResponseInfo) msg.obj;
                    if (bean2 != null && bean2.getiResult() == 0) {

                        if (!isStringEmpty(bean2.getsMsg()))
                            ToastUtils.getInstance().showShortToast("退换货成功");

                        finish();
                    } else {
                        String content = "";
                        if (bean2 != null && bean2.getsMsg() != null) {
                            content = bean2.getsMsg();
                        } else {
                            content = getResources().getString(R.string.request_failed_tip);
                        }
                        ToastUtils.getInstance().showShortToast(content);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Reads adapterList from the enclosing activity directly, so every change to that list must be
     * followed by notifyDataSetChanged, which updateListView does. getItem returns the position,
     * not the row bean.
     */
    public class ReturnGoodsAdapter extends BaseAdapter
    {
        private Map<Integer, String> statusTxts = new HashMap<Integer, String>();

        private Map<Integer, Integer> statusImgs = new HashMap<Integer, Integer>();

        private final String WAITING_APPROVE_BTNTXT = "取消退（换）货";

        /**
         * Label for the action button on rows waiting for the return parcel to be sent.
         */
        private final String WAITING_SEND_BTNTXT = "录退货快递号";

        public ReturnGoodsAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Reuses a recycled row only if its tag is a ViewHolder; otherwise it inflates a new
            // row and caches its child views in the tag.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(ReturnGoodsActivity.this).inflate(R.layout.my_return_goods_item, null);
                holder = new ViewHolder();
                holder.returnStatusImg = (ImageView) convertView.findViewById(R.id.return_item_statusIv);
                holder.returnStatusTv = (TextView) convertView.findViewById(R.id.return_item_statusTv);
                holder.assembleLineNumberTv = (TextView) convertView.findViewById(R.id.return_item_assembleTv);
                holder.orderNumber = (TextView) convertView.findViewById(R.id.order_item_orderNumberTv);
                holder.handleBtn = (Button) convertView.findViewById(R.id.return_item_handleBtn);
                convertView.setTag(holder);
            }
            final TuiHuanHuoBean mofb = adapterList.get(position);
            final String returnStatus = mofb.getDealState();
            // 订单状态
            holder.returnStatusTv.setText(returnStatus);
            
            // Maps the status text to an icon and the action button. Only "待寄件" gives the button a
            // real action. "已退款" and "已完成" show the button as a label, and its tap does nothing,
            // because the click handler acts only on "待寄件". Any unknown status hides the button
            // and uses the refunded icon.
            if (returnStatus.equalsIgnoreCase("待审批")) {//待审批
                holder.handleBtn.setVisibility(View.GONE);
                holder.returnStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.my_return_approve_icon));
            } else if (returnStatus.equalsIgnoreCase("待寄件")) {//待寄件
                //设置操作按钮
                holder.returnStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.my_return_unsent_icon));
                holder.handleBtn.setText(WAITING_SEND_BTNTXT);
                holder.handleBtn.setVisibility(View.VISIBLE);
            } else if (returnStatus.equalsIgnoreCase("待退款")) {//待退款
                holder.handleBtn.setVisibility(View.GONE);
                holder.returnStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.my_return_unrefund_icon));
            } else if (returnStatus.equalsIgnoreCase("已退款")) {//已退款
                holder.handleBtn.setVisibility(View.VISIBLE);
                holder.handleBtn.setText("退货完成");
                holder.returnStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.my_return_refunded_icon));
            } else if (returnStatus.equalsIgnoreCase("已完成")) {//已完成
                holder.handleBtn.setVisibility(View.VISIBLE);
                holder.handleBtn.setText("商家自取");
                holder.returnStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.my_return_refunded_icon));
            } else{
                holder.handleBtn.setVisibility(View.GONE);
                holder.returnStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.my_return_refunded_icon));
            }

            // Both text views show the row's book id; fillNull substitutes for a missing value.
            holder.assembleLineNumberTv.setText(Utils.fillNull(mofb.getBookId()));
            holder.orderNumber.setText(Utils.fillNull(mofb.getBookId()));
            // The listener is set again on every bind because rows are recycled. It captures this
            // row's bean and status, so a reused view never acts on an old row.
            holder.handleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (returnStatus.equalsIgnoreCase("待寄件")) {//待寄件
                        //弹出录入对话框
                        final Dialog dialog = new Dialog(ReturnGoodsActivity.this, R.style.alertdialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.alert_two_edittext_dialog);
                        TextView titleTv = (TextView) dialog.findViewById(R.id.muti_dialog_title);
                        titleTv.setText("录退货快递号");
                        final EditText kuaidi_danhao = (EditText) dialog.findViewById(R.id.kuaidi_danhao);
                        final EditText kuaidi_mingcheng = (EditText) dialog.findViewById(R.id.kuaidi_mingcheng);
                        Button confirm = (Button) dialog.findViewById(R.id.muti_button_confirm);
                        Button cancel = (Button) dialog.findViewById(R.id.muti_button_cancel);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String danhao = kuaidi_danhao.getText().toString();
                                String mingcheng = kuaidi_mingcheng.getText().toString();
                                // An empty number or an empty courier name shows a toast and
                                // leaves the dialog open, so the user can correct it.
                                if (danhao == null || danhao == "" || danhao.length() < 1) {
                                    Toast.makeText(getApplicationContext(), "快递单号不能为空", Toast.LENGTH_SHORT).show();
                                } else if (mingcheng == null || mingcheng == "" || mingcheng.length() < 1) {
                                    Toast.makeText(getApplicationContext(), "快递名称不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    //发出请求提交数据
                                    inputTuiHuoDanHao(mofb.getBookId(), mingcheng, danhao);
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                    dialog.dismiss();
                                }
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
                }
            });

            return convertView;
        }

        public class ViewHolder
        {

            ImageView returnStatusImg;

            TextView returnStatusTv, assembleLineNumberTv, orderNumber;

            Button handleBtn;
        }
    }

    /**
     * Shows the progress dialog, sends the courier details on a worker thread and posts the result
     * as SUBMIT_KUAIDI_DAN_HAO. The handler closes the dialog and reloads the list on success.
     */
    private void inputTuiHuoDanHao(final String bookId, final String ttSendName, final String ttSendNum) {
        ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
        new Thread(new Runnable() {
            public void run() {
                ResponseInfo response = RequestUtils().submitTuiHuanHuoKuaiDiDanHao(
                        UserService.getInstance().getUserId(), bookId, ttSendName, ttSendNum);
                Message msg = sessionHandler.obtainMessage();
                msg.what = SUBMIT_KUAIDI_DAN_HAO;
                msg.obj = response;
                sessionHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the new return or exchange request on a worker thread, passing the click handler's
     * values through unchanged with the current user id. The result is posted as TUI_HUAN_HUO, and
     * success closes the screen.
     */
    private void tuiHuoDanHao(final String dealType, final String bookId, final String payPrice, final String tuiPrice, final String tuiReason) {
        ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
        new Thread(new Runnable() {
            public void run() {
                ResponseInfo response = RequestUtils().tuiHuanHuo(
                        UserService.getInstance().getUserId(), dealType, bookId, payPrice, tuiPrice, tuiReason);
                Message msg = sessionHandler.obtainMessage();
                msg.what = TUI_HUAN_HUO;
                msg.obj = response;
                sessionHandler.sendMessage(msg);
            }
        }).start();
    }
}
