/*
 * Shows the user's shopping cart in a pull-to-refresh list. Pulling up loads further pages, and
 * lines can be selected one at a time or all together, then submitted as an order; a tapped line
 * opens a product detail screen. Each request runs on its own thread and posts its result to a
 * main-thread handler: viewHandler switches on arg2 between cart pages and the student lookup, and
 * sessionHandler handles the submit result. For cart pages, msg.what carries the request kind (0
 * initial, 1 pull-down, 2 pull-up), which decides whether rows are replaced or appended and
 * whether the refresh indicator is stopped. The adapter is built on the first successful cart
 * reply and dropped in onDestroyView, so a null adapter means no cart data is shown yet.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.adapter.ShoppingCarAdapter;
import com.belretra.beans.AddToOrderResBean;
import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.PerfectPersonalInfoBean;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.beans.ShoppingCarToOrderBean;
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.beans.SubUnifyBean;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.pulltorefresh.library.ILoadingLayout;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.util.JsonUtil;
import com.belretra.util.ToastUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ShoppingCarFragment extends BaseFragment {

	private Button submitBtn;
	private LinearLayout contentView;
	private ShoppingCarAdapter mAdapter;
	private TextView noneContentViewTip, select_tv;
	private TextView backBtn, totalPrice;
	private TextView title;
	private PullToRefreshListView mListView;
	/**
	 * Rows shown in the list. The adapter gets this same instance, and pull-up paging uses its
	 * size as the offset of the next page.
	 */
	private ArrayList<ShoppingCarInnerBean> adapterList = new ArrayList<ShoppingCarInnerBean>();
	private static final int GET_CART_INFO = 1;
	private static final int GET_STUDENT_INFO = 2;
	/**
	 * Page size sent with every cart request.
	 */
	private final int DISPATCH_PAGE_NUM = 10;

	/**
	 * 异步线程处理handler
	 */
	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(context).closeProgressbar();

			SubUnifyBean sub;
			StudentDetailInfoBean sdbean;
			// The switch uses arg2 because cart replies already use msg.what for the request kind.
			switch (msg.arg2) {
			case GET_CART_INFO:
				sub = (SubUnifyBean) msg.obj;
				if (sub != null && sub.getiResult() == 0) {
					// Kinds 0 and 1 replace the rows; kind 2 keeps them and appends the next page.
					// For example, 10 rows plus a 4-row pull-up reply give 14.
					if (msg.what < 2) {
						adapterList.clear();
					}
					if (sub != null) {
						if (sub.getCarInfo() != null
								&& sub.getCarInfo().size() > 0) {
							adapterList.addAll(sub.getCarInfo());
						}
					}
					// 判断是否有数据显示
					boolean showContentView = (adapterList.size() > 0) ? true
							: false;
					// The list area and the empty tip are always shown opposite each other.
					contentView.setVisibility(showContentView ? View.VISIBLE
							: View.GONE);
					noneContentViewTip
							.setVisibility(!showContentView ? View.VISIBLE
									: View.GONE);
					// The first successful reply builds the adapter and attaches it; later replies
					// reuse it.
					if (mAdapter == null) {
						mAdapter = new ShoppingCarAdapter(ShoppingCarFragment.this,
								context, adapterList, totalPrice);
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.setAdapterList(adapterList);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// A non-zero result shows the server's message; a null reply shows nothing
					// here.
					if (sub != null
							&& sub.getiResult() != 0) {
						ToastUtils.getInstance().showShortToast(
								sub.getsMsg());
					}
				}
				Log.i("demo.user", "MessageCenterActivity:viewHandler");
				// Only pull requests (kinds 1 and 2) put the list into its refreshing state, so
				// only they end it; the plain load used the progress dialog instead.
				if (msg.what > 0) {
					mListView.onRefreshComplete();
				}
				break; // 获取购物车列表
			case GET_STUDENT_INFO:
				// A reply that arrives after the fragment left its activity opens nothing.
				if (getActivity() == null) {
					break;
				}
				sdbean = (StudentDetailInfoBean) msg.obj;
				if (sdbean != null && sdbean.getiResult() == 0) {
					// The tapped line travels with the message, so a refresh that changed adapterList
					// meanwhile does not change which line opens.
					ShoppingCarInnerBean carbean = (ShoppingCarInnerBean) msg.getData().getSerializable("carbean");
					ClothInfoBean cib = new ClothInfoBean();
					StudentInfoInnerClass siic = new StudentInfoInnerClass();
					cib.setClothid(carbean.getClothid());
					cib.setSize(carbean.getSize());
					
					// siic starts with the cart line's own student id and size and an empty name.
					// The loop below takes the name and size from the reply's student whose id
					// matches, ignoring case; if several match, the last one wins, and if none
					// does, the empty name and cart size stay.
					siic.setStudentSystemId(carbean.getStudentSystemId());
					siic.setSize(carbean.getSize());
					siic.setName("");
					ArrayList<StudentInfoInnerClass> list4Stu = sdbean.getStudentInfo();
					for (int i = 0; i < list4Stu.size(); i++) {
						StudentInfoInnerClass sc = list4Stu.get(i);
						if (sc.getStudentSystemId().equalsIgnoreCase(siic.getStudentSystemId())) {
							siic.setName(sc.getName());
							siic.setSize(sc.getSize());
						}
					}
					// A cart type of "ALL", in any case, opens ProductUnifyDetailActivity; any
					// other type opens ProductDetailActivity.
					Intent intent = new Intent(ShoppingCarFragment.this.getActivity(),
							"ALL".equalsIgnoreCase(carbean.getCarType()) ? ProductUnifyDetailActivity.class
									: ProductDetailActivity.class);
					intent.putExtra(ClothInfoBean.class.getSimpleName(),
							cib);
					intent.putExtra(StudentInfoInnerClass.class
							.getSimpleName(), siic);
					intent.putExtra("type", "product_detail_zhiding_size");
					ShoppingCarFragment.this.getActivity().startActivity(
							intent);
				} else {
					// A null reply shows the generic failure text; otherwise the server's message
					// is shown.
					ToastUtils.getInstance().showShortToast(sdbean == null ?
							getString(R.string.request_failed_tip) : sdbean.getsMsg());
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView=inflater.inflate(R.layout.shoping_car_fragment, null);
		findView();
		initIndicator();
		setClickEvent();

		return fragmentView;
	}

	private void initIndicator() {
		// (true, false) sets the labels of the pull-down header, and (false, true) below sets
		// those of the pull-up footer.
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("加载中...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("加载中...");// 刷新时
		endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示
	}

	/**
	 * 点击得到学生信息
	 */
	public void getStudentInfoBy(final int position) {
		// The line is read on the main thread before the request, so position must be valid in
		// adapterList at tap time.
		final ShoppingCarInnerBean carbean = adapterList.get(position);
		ProgressBarDialog.getInstance(context).showProgressbar("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String userId = UserService.getInstance().getUserId();
				StudentDetailInfoBean sdbean = RequestUtils().studentDispatch(userId);
				Message msg = viewHandler.obtainMessage();
				msg.obj = sdbean;
				// The line travels in the message's Bundle, which is why ShoppingCarInnerBean has
				// to be Serializable.
				msg.getData().putSerializable("carbean", carbean);
				msg.arg2 = GET_STUDENT_INFO;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void initData(final boolean isPullRefresh, final boolean isPullLoad, final int reqType) {
		// Pulls show their own indicator, so the blocking dialog is only for a plain load;
		// viewHandler closes it on every reply either way.
		if (!isPullRefresh && !isPullLoad) {
			ProgressBarDialog.getInstance(context).showProgressbar("加载中...");
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String userId = UserService.getInstance().getUserId();
				// Pull-up sends the current row count as the offset and everything else sends 0.
				// For example, with 20 rows loaded a pull-up asks for offset "20", count "10".
				SubUnifyBean sub = RequestUtils().carInfoDispatch(userId, String.valueOf(isPullLoad ? adapterList.size() : 0), String.valueOf(DISPATCH_PAGE_NUM));
				Message msg = viewHandler.obtainMessage();
				msg.obj = sub;
				msg.what = reqType;
				msg.arg2 = GET_CART_INFO;
				viewHandler.sendMessage(msg);
				isLoading = false;
			}
		}).start();
	}

	@Override
	public void initData() {
		// A plain load is request kind 0, which replaces the rows.
		initData(false, false, 0);
	}

	private void findView() {
		title = (TextView) fragmentView.findViewById(R.id.activity_title_content);
		title.setText("购物车");
		
		mListView = (PullToRefreshListView) fragmentView.findViewById(R.id.shopping_car_listview);
		totalPrice = (TextView) fragmentView.findViewById(R.id.shopping_car_goodsPriceTv);
		submitBtn = (Button) fragmentView.findViewById(R.id.shopping_car_submitBtn);
		contentView = (LinearLayout)  fragmentView.findViewById(R.id.content_view);
		noneContentViewTip = (TextView)  fragmentView.findViewById(R.id.none_tip_view);
		select_tv = (TextView) fragmentView.findViewById(R.id.select_tv);
	}

	private void setClickEvent() {
		submitBtn.setOnClickListener(clickListener);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The header shows the time of this refresh as its last-updated label.
				String label = DateUtils.formatDateTime(
						context.getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				initData(true, false, 1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				initData(false, true, 2);
			}

		});
		select_tv.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shopping_car_submitBtn:// 提交订单
				addToOrderEvent();
				break;
			case R.id.activity_title_back:// 返回按钮
				context.finish();
				break;
			case R.id.select_tv:// 全选或取消
				// Before the first cart reply there is no adapter, so the toggle does nothing.
				if (null == mAdapter) {
					break;
				}
				String value = select_tv.getText().toString();
				// The label text holds the toggle state: "全选" selects everything and flips to
				// "取消", and the reverse. Any other text changes no selection but still refreshes
				// the list.
				if ("全选".equalsIgnoreCase(value)) {
					mAdapter.selectAllItems();
					select_tv.setText("取消");
				} else if ("取消".equalsIgnoreCase(value)) {
					mAdapter.unSelectAllItems();
					select_tv.setText("全选");
				}
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private Handler sessionHandler = new Handler(){
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(context).closeProgressbar();
			AddToOrderResBean ri = (AddToOrderResBean) msg.obj;
			if(ri!=null&&ri.getiResult()==0){
				// A success message is toasted only if it is not empty.
				if(!isStringEmpty(ri.getsMsg())){
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
				Intent mIntent=new Intent(context, OrderConfirmActivity.class);
				mIntent.putExtra("AddToOrderResBean", ri);
				// If onDestroyView has dropped the adapter meanwhile, an empty selection list is
				// sent.
				ArrayList<ShoppingCarInnerBean> adapterSelectList = mAdapter == null ? new ArrayList<ShoppingCarInnerBean>() : mAdapter.getSelectListList();
				mIntent.putExtra("ShoppingCarSelcetList", adapterSelectList);
				mIntent.putExtra("AddToOrderResBean", ri);
			    startActivity(mIntent);
			}else if(ri !=null&&ri.getiResult() != 0){
				// On a non-zero result a dialog shows the server's message. Confirm opens the
				// personal-info form only for result code 8 with a non-empty student id; any other
				// case does nothing more.
				final String studentSystemId = ri.getStudentSystemId();
				final int type = ri.getiResult();
				MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(getActivity(), true, true, new IDialogBtnClickInterface() {
					@Override
					public void onClickConfirm() {
						// 去完善基本信息
						if (8 == type && !isStringEmpty(studentSystemId)) {
							PerfectPersonalInfoBean ppib = new PerfectPersonalInfoBean();
							ppib.setRegisterTel(UserService.getInstance().getUserId());
							ppib.setStudentSystemId(studentSystemId);
							Intent mIntent=new Intent(getActivity(), PerfectPersonalInfoActivity.class);
							mIntent.putExtra("perfect_info_extra", ppib);
							mIntent.putExtra("type", "fromShoppingCarFragment");
							startActivity(mIntent);
						}
					}

					@Override
					public void onClickCancel() {
						
					}
				}, null);
				myUnifiedDialog.setTitle(getResString(R.string.warm_tip));
				myUnifiedDialog.setContent(ri.getsMsg());
			} else {
				// Reached only when ri is null, so the generic failure text is shown.
				String content = (ri != null && ri.getsMsg() != null) ? ri.getsMsg()
						: getResources().getString(R.string.request_failed_tip);
				ToastUtils.getInstance().showShortToast(content);
			} // 未知错误
		}
	};
	
	private void addToOrderEvent(){
		if (null == mAdapter) {
			ToastUtils.getInstance().showShortToast("购物车中无可购买商品，刷新一下试试吧~");
			return;
		}
		final ArrayList<ShoppingCarInnerBean> adapterSelectList = mAdapter.getSelectListList();
		// With nothing selected, only a hint is shown and no request is made.
		if(adapterSelectList.size()<1){
			ToastUtils.getInstance().showShortToast("还没选择购物车中的商品哦~");
		}else{
			ProgressBarDialog.getInstance(context).showProgressbar("请稍后...");
			new Thread() {
				@Override
				public void run() {
					// Builds a bracketed, semicolon-separated list of JSON objects, one per
					// selected line, so two lines give "[{...};{...}]". deleteCharAt removes the
					// trailing semicolon, which is always there because at least one line was
					// selected.
					StringBuffer cardIdList = new StringBuffer();
					cardIdList.append("[");
					// The clone is shallow, so the loop iterates its own list but still changes
					// the cart items the adapter holds.
					ArrayList<ShoppingCarInnerBean> adapterSelectListTemp = (ArrayList<ShoppingCarInnerBean>) adapterSelectList
							.clone();
					for (ShoppingCarInnerBean scb : adapterSelectListTemp) {
						// Each line's total price is written as clothPriceS, both on the cart item
						// and on the bean that is submitted.
						scb.setClothPriceS(scb.getClothAllPrice());// 总价格赋值给需要提交的实体
						ShoppingCarToOrderBean bean = new ShoppingCarToOrderBean();
						bean.setCarId(scb.getCarId());
						bean.setClothNum(scb.getClothNum());
						bean.setClothPrice(scb.getClothPrice());
						bean.setClothPriceS(scb.getClothAllPrice());
						cardIdList.append(JsonUtil.object2Json(bean));
						cardIdList.append(";");
					}
					cardIdList.deleteCharAt(cardIdList.length() - 1);
					cardIdList.append("]");
					String userId = UserService.getInstance().getUserId();
					// The adapter's overall total is sent together with the line list.
					String allprice = mAdapter.getAllPrice();// 总价格
					AddToOrderResBean response = RequestUtils().carToBook(userId,
							allprice, cardIdList.toString());
					Message msg = sessionHandler.obtainMessage();
					msg.what = 0;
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
	public void onDestroyView() {
		super.onDestroyView();
		// With the adapter dropped, the next cart reply after the view is recreated builds a new
		// adapter for the new list view. Until then, select-all and submit treat the cart as
		// empty.
		mAdapter = null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
