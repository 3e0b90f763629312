/*
 * Lists the clothing items that can be added for the current student and sends the chosen ones to
 * the cart. onResume takes the current student from UserService and sets isFirstOpenPage again
 * when the student has changed. The no-argument initData() requests the list only while that flag
 * is set, and a pull refresh always requests it. Loads and cart adds run on worker threads and
 * post their results to viewHandler and sessionHandler. Those handlers close the progress dialog,
 * then update the grid or show a toast. The adapter's selection supplies the items that
 * addToCarEvent() serializes.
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
import com.belretra.adapter.UniformOrderAddAdapter;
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

import java.util.ArrayList;

/**
 * 校服商城的增订单界面
 */
@SuppressLint("HandlerLeak")
public class UniformOrderAddActivity extends BaseActivity {
	public static final String INTENT_EXTRA_STUDENT_NAME = "student_name";
	/**
	 * 标题部分布局 返回键 标题栏的文字
	 */
	private TextView backBtn, title;

	/**
	 * 商品列表
	 */
	private PullToRefreshGridView mPullRefreshListView;
	private UniformOrderAddAdapter msiAdapter;
	/**
	 * The same list object is cleared and refilled on each load that returns items, so the adapter
	 * keeps working on one list.
	 */
	private ArrayList<ClothInfoBean> adapterList = new ArrayList<ClothInfoBean>();

	/**
	 * 标题下面的学生尺码控件
	 */
	private RelativeLayout studentSizeSelectRl;
	private TextView studentName, studentSize, sex;
	private Button addToShoppingCarBtn;

	private StudentInfoInnerClass siic;

	/**
	 * True until the first load. It is set back to true when the chosen student changes, so
	 * initData() fetches the list again.
	 */
	private boolean isFirstOpenPage = true;

	/**
	 * 内容布局
	 */
	private LinearLayout contentView;
	/**
	 * 空白的提示
	 */
	private TextView noneContentViewTip;

	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 关闭请求的progressbar
			ProgressBarDialog.getInstance(UniformOrderAddActivity.this).closeProgressbar();
			// msg.obj is null when the worker found no student or no user id, and that case takes
			// the failure-toast path.
			BelreTraSubBean clothAllInfoAdd = (BelreTraSubBean) msg.obj;

			if (clothAllInfoAdd != null && clothAllInfoAdd.getiResult() == 0) {
				// A successful reply with no items hides the grid and shows the empty tip.
				// adapterList still holds the previous items.
				boolean showContentView = clothAllInfoAdd.getClothinfo() != null
						&& clothAllInfoAdd.getClothinfo().size() > 0 ? true : false;
				// 显示对应隐藏UI界面
				contentView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
				noneContentViewTip.setVisibility(showContentView ? View.GONE : View.VISIBLE);
				if (showContentView) {
					if (adapterList == null) {
						adapterList = new ArrayList<ClothInfoBean>();
					} else {
						adapterList.clear();
					}
					adapterList.addAll(clothAllInfoAdd.getClothinfo());
				}
				// The adapter is built on the first reply. Later replies pass it the list and the
				// current student, so a student change picked up in onResume reaches the items.
				if (msiAdapter == null) {
					msiAdapter = new UniformOrderAddAdapter(UniformOrderAddActivity.this,
							adapterList, siic);
					mPullRefreshListView.setAdapter(msiAdapter);
				} else {
					msiAdapter.setAdapterList(adapterList);
					msiAdapter.setStudentInfoInnerClass(siic);
					msiAdapter.notifyDataSetChanged();
				}

			} else {
				ToastUtils.getInstance().showShortToast(
						clothAllInfoAdd == null ? getString(R.string.request_failed_tip)
								: clothAllInfoAdd.getsMsg());
			}
			// Only what == 1 (a pull refresh) ends the refresh animation. A what == 0 load used
			// the dialog, which is closed at the top.
			if (msg.what == 1) {
				mPullRefreshListView.onRefreshComplete();
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.uniform_order_add_sizeSelectRl:
				selectStuInfo();
				break;
			case R.id.uniform_order_add_addToCarTv:
				addToCarEvent();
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
		setContentView(R.layout.uniform_order_add_activity);
		findView();
		initIndicator();
		setClickEvent();
		noNeedLogin = false;
	}

	@Override
	public void onResume() {
		// intentEvent() runs before super.onResume(), so the student and the reload flag are
		// current first.
		intentEvent();
		super.onResume();
	}

	private void intentEvent() {
		StudentInfoInnerClass newSiic = UserService.getInstance().getSiic();
		// Students are compared by system id, ignoring case. A null new student takes the toast
		// and login path below instead.
		if (siic != null && newSiic != null
				&& !newSiic.getStudentSystemId().equalsIgnoreCase(siic.getStudentSystemId())) {
			isFirstOpenPage = true;
		}
		siic = newSiic;
		if (siic == null) {
			ToastUtils.getInstance().showShortToast(getResString(R.string.none_default_studentInfo_tip));
			SysApplication.getInstance().skipToLogin(this);
		} else {
			studentName.setText(Utils.fillNullTv(siic.getName()));
			studentSize.setText(Utils.fillNullTv(siic.getSize()));
			sex.setText(Utils.fillNullTv(siic.getSex()));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored so getIntent() returns it; the student itself is read from
		// UserService in onResume.
		setIntent(intent);
	}

	/**
	 * 网络请求更新主面板的数据
	 * 
	 * @param isPullRefresh
	 *            是否是下拉刷新
	 * @param reqType
	 *            0：刚打开页面的请求 1：下拉刷新的请求
	 */
	public void initData(final boolean isPullRefresh, final int reqType) {
		// A pull refresh shows its own indicator, so the dialog appears only for the reqType 0
		// load.
		if (!isPullRefresh) {
			// 弹出loading框
			ProgressBarDialog.getInstance(UniformOrderAddActivity.this).showProgressbar("加载中...");
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Without a student or a user id an empty message is posted, so the handler still
				// closes the dialog or the refresh.
				if (siic == null) {
					viewHandler.sendEmptyMessage(reqType);
					return;
				}
				String userid = UserService.getInstance().getUserId();
				if (userid == null) {
					viewHandler.sendEmptyMessage(reqType);
					return;
				}
				BelreTraSubBean clothAllInfoAdd = RequestUtils().clothAddInfo(userid,
						siic.getStudentSystemId());
				// An item whose size text contains the student's size in quotes gets that size
				// preselected. For example, size 160 gives "\"160\"". That matches ["150","160"]
				// and sets selectSize to 160, but it does not match ["1600"].
				if (siic != null && clothAllInfoAdd != null && clothAllInfoAdd.getClothinfo() != null
						&& clothAllInfoAdd.getClothinfo().size() > 0) {
					ArrayList<ClothInfoBean> tempList = clothAllInfoAdd.getClothinfo();
					String defalutSize = Utils.fillNull(siic.getSize());
					String compSize = "\"" + defalutSize + "\"";
					for (ClothInfoBean cib : tempList) {
						if (Utils.fillNull(cib.getSize()).contains(compSize)) {
							cib.setSelectSize(defalutSize);
						}
					}
				}

				// 发送消息
				Message msg = viewHandler.obtainMessage();
				msg.obj = clothAllInfoAdd;
				// reqType is passed on as what, so the handler knows whether to end a pull
				// refresh.
				msg.what = reqType;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 初始化下拉刷新样式
	 */
	private void initIndicator() {
		// The arguments (true, false) select only the pull-down (start) labels for customizing.
		ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("加载中...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下来达到一定距离时，显示的提示
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("增订校服");
		mPullRefreshListView = (PullToRefreshGridView) findViewById(R.id.uniform_order_add_listview);

		studentSizeSelectRl = (RelativeLayout) findViewById(R.id.uniform_order_add_sizeSelectRl);
		studentName = (TextView) findViewById(R.id.uniform_order_add_studentNameTv);
		studentSize = (TextView) findViewById(R.id.uniform_order_add_studentSizeTv);
		addToShoppingCarBtn = (Button) findViewById(R.id.uniform_order_add_addToCarTv);
		sex = (TextView) findViewById(R.id.sex);

		contentView = (LinearLayout) findViewById(R.id.content_view);
		noneContentViewTip = (TextView) findViewById(R.id.none_tip_view);
	}

	/**
	 * 设置点击事件
	 */
	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		studentSizeSelectRl.setOnClickListener(clickListener);
		addToShoppingCarBtn.setOnClickListener(clickListener);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// 下拉刷新操作
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// 更新上次更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 刷新页面内容
				initData(true, 1);
			}

			// Pulling up reloads the same full list as pulling down, but it does not update the
			// last-updated label.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// 上拉刷新操作
				initData(true, 1);
			}
		});
	}

	/**
	 * 跳去选则学生信息界面
	 */
	private void selectStuInfo() {
		Intent intent = new Intent(this, MyStudentsInfoActivity.class);
		// This flag opens MyStudentsInfoActivity in selection mode. On return, onResume reads the
		// current student from UserService again.
		intent.putExtra("isForSelectInfo", true);
		startActivity(intent);
		switchAnim();
	}

	private void addToCarEvent() {
		// The adapter stays null until the first load reply arrives, so no selection exists before
		// then.
		if (msiAdapter == null) {
			ToastUtils.getInstance().showShortToast("无可购买的商品，刷新一下试试吧~");
		} else {
			final ArrayList<ClothInfoBean> clothSelectList = msiAdapter.getClothSelectList();
			if (clothSelectList.size() < 1) {
				ToastUtils.getInstance().showShortToast("还没选择商品哦~");
			} else {
				ProgressBarDialog.getInstance(this).showProgressbar("请稍后...");
				new Thread() {
					@Override
					public void run() {
						StringBuffer cardInfo = new StringBuffer();
						cardInfo.append("[");
						for (ClothInfoBean cib : clothSelectList) {
							// Each item is sent with quantity 1 and deal state "I", so
							// clothAllPrice equals the unit price; for example, "35.5" gives
							// "35.5". A price that is not a number makes parseDouble throw,
							// because only the field stripping is inside the try.
							cib.setClothNum(1);
							cib.setDealState("I");
							try {
								// This strips brackets and quotes, so ["red"] becomes red. A null
								// field becomes empty text, and the fields after it are still
								// stripped.
								cib.setColour(Utils.fillNull(cib.getColour()).replace("[", "").replace("]", "")
										.replace("\"", ""));
								cib.setLining(Utils.fillNull(cib.getLining()).replace("[", "").replace("]", "")
										.replace("\"", ""));
								cib.setThickInfo(Utils.fillNull(cib.getThickInfo()).replace("[", "")
										.replace("]", "").replace("\"", ""));
								cib.setStye(Utils.fillNull(cib.getStye()).replace("[", "").replace("]", "")
										.replace("\"", ""));
							} catch (Exception e) {
								e.printStackTrace();
							}
							double clothAllPrice = cib.getClothNum()
									* Double.parseDouble(cib.getClothPrice());
							cib.setClothAllPrice(clothAllPrice + "");
							// The chosen size replaces the item's size text before it is
							// serialized.
							cib.setSize(cib.getSelectSize());
							// Items are joined with ";", and the last ";" is removed before "]",
							// so two items give [{...};{...}]. The list holds at least one item
							// here, so deleteCharAt never removes the "[".
							cardInfo.append(JsonUtil.object2Json(cib));
							cardInfo.append(";");
						}
						cardInfo.deleteCharAt(cardInfo.length() - 1);
						cardInfo.append("]");
						Log.i("dev.tag", "JsonUtil.object2Json(cardInfo):" + cardInfo);
						// The request uses the current siic and user id, and the reply goes to
						// sessionHandler.
						ResponseInfo response = RequestUtils().carAdd(
								UserService.getInstance().getUserId(), siic.getStudentSystemId(),
								"ADD", cardInfo.toString());

						Message msg = sessionHandler.obtainMessage();
						msg.what = 0;
						msg.obj = response;
						sessionHandler.sendMessage(msg);
					}
				}.start();
			}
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

	@Override
	public void initData() {
		// The list loads once per student, because onResume sets isFirstOpenPage again only when
		// the student changes.
		if (isFirstOpenPage) {
			initData(false, 0);
			isFirstOpenPage = false;
		}
	}

	private Handler sessionHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 关闭请求的progressbar
			ProgressBarDialog.getInstance(UniformOrderAddActivity.this).closeProgressbar();
			ResponseInfo ri = (ResponseInfo) msg.obj;
			// On success, only a non-empty server message is shown. On failure, a null message
			// falls back to the request-failed string, but an empty message is shown as it is.
			if (ri != null && ri.getiResult() == 0) {
				if (!isStringEmpty(ri.getsMsg())) {
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
			} else {
				String content = "";
				if (ri != null && ri.getsMsg() != null) {
					content = ri.getsMsg();
				} else {
					content = getResources().getString(R.string.request_failed_tip);
				}
				ToastUtils.getInstance().showShortToast(content);
			}
		}
	};
}
