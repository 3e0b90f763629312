/*
 * Shows a list of orders as list rows, giving each row a status icon, a countdown, a price and an
 * optional action button based on the integer status code from OrderFragment.getBookStatus.
 * Tapping a row, its action button or its delete button opens another screen or a confirm dialog.
 * Confirming receipt and deleting both run their request on a new thread and pass the ResponseInfo
 * to a Handler. That Handler closes the progress dialog, shows a toast, and then either reloads
 * the fragment's data or removes the order from the list. The adapter keeps the caller's list
 * object and removes deleted orders from that same list.
 */
package com.belretra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.AddToOrderResBean;
import com.belretra.beans.OrderBookInfoBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.net.RequestPackUtil;
import com.belretra.ui.BaseActivity;
import com.belretra.ui.OrderConfirm4UnifyActivity;
import com.belretra.ui.OrderConfirmActivity;
import com.belretra.ui.OrderFragment;
import com.belretra.ui.OrderStatusActivity;
import com.belretra.ui.ReturnGoodsActivity;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Callers must pass a Context that is an Activity: the progress dialog code casts it to
 * FragmentActivity when confirming receipt and to Activity when deleting.
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class OrderFragmentAdapter extends BaseAdapter {

	// Supplies image loading, resource strings, the request object and the data reload, so the
	// adapter only works while this fragment is alive.
	private OrderFragment fragment;
	private Context context;
	// Stored by reference, not copied, so a delete made here also changes the caller's list.
	private ArrayList<OrderBookInfoBean> adapterList;

	// The three maps below are keyed by status code and hold only 0, 1, 3 and 4; looking up any
	// other code returns null.
	private Map<Integer, String> buttonTxts = new HashMap<Integer, String>();
	private Map<Integer, Integer> textColors = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> buttonBgs = new HashMap<Integer, Integer>();
	private boolean inflateImg = true;

	// Builds the status lookup tables once, so they are ready before the first getView call.
	public OrderFragmentAdapter(OrderFragment fragment, Context context,
			ArrayList<OrderBookInfoBean> adapterList) {
		this.fragment = fragment;
		this.context = context;
		this.adapterList = adapterList;
		initStatusData();
	}

	private void initStatusData() {
		buttonTxts.put(0, "确认订单");
		buttonTxts.put(1, "去付款");
		buttonTxts.put(3, "确认收货");
		buttonTxts.put(4, "退换货");
		textColors.put(0, R.color.order_text_red);
		textColors.put(1, R.color.order_text_blue);
		textColors.put(3, R.color.order_text_green);
		textColors.put(4, R.color.order_text_orange);
		buttonBgs.put(0, R.drawable.order_pay_red_bg);
		buttonBgs.put(1, R.drawable.order_pay_blue_bg);
		buttonBgs.put(3, R.drawable.order_pay_green_bg);
		buttonBgs.put(4, R.drawable.order_pay_orange_bg);
	}

	// Swaps the backing list but does not call notifyDataSetChanged; the caller must do that for
	// the rows to refresh.
	public void setAdapterList(ArrayList<OrderBookInfoBean> adapterList,
			boolean inflateImg) {
		this.adapterList = adapterList;
		this.inflateImg = inflateImg;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the bean, so callers that need the order must read
		// adapterList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The instanceof check means a recycled view is reused only if it carries our holder; any
		// other view is inflated fresh and given a new holder.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_fragment_item, null);
			holder = new ViewHolder();
			holder.itemLl = (LinearLayout) convertView
					.findViewById(R.id.order_fragment_itemLL);
			holder.goodsImg = (ImageView) convertView
					.findViewById(R.id.order_item_goodsImg);
			holder.goodsStatusImg = (ImageView) convertView
					.findViewById(R.id.order_item_paystatusIv);
			holder.goodsStatusTv = (TextView) convertView
					.findViewById(R.id.order_item_paystatusTv);
			holder.goodsTitle = (TextView) convertView
					.findViewById(R.id.order_item_goodsTitle);
			holder.goodsPrice = (TextView) convertView
					.findViewById(R.id.order_item_goodsPrice);
			holder.goodsTimeCount = (TextView) convertView
					.findViewById(R.id.order_item_goodsTime);
			holder.goodsTimeLl = (LinearLayout) convertView
					.findViewById(R.id.order_item_goodsTimell);
			holder.handleBtn = (Button) convertView
					.findViewById(R.id.order_item_handleBtn);
			holder.order_item_ordertime = (TextView) convertView
					.findViewById(R.id.order_item_ordertime);
			holder.order_item_order_no = (TextView) convertView
					.findViewById(R.id.order_item_order_no);
			holder.order_item_ordernoll = (LinearLayout) convertView
					.findViewById(R.id.order_item_ordernoll);
			holder.order_item_orderTimell = (LinearLayout) convertView
					.findViewById(R.id.order_item_orderTimell);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			// Storing the holder as the view's tag lets later calls skip every findViewById
			// lookup.
			convertView.setTag(holder);
		}

		if (position > adapterList.size() - 1) {
			notifyDataSetChanged();
		}

			final OrderBookInfoBean mofb = adapterList.get(position);
			final int goodsStatus = OrderFragment.getBookStatus(mofb
					.getBookStatus());
			// 确认订单,待付款,待收货或者退换货
			boolean isNeedShowHandleBtn = goodsStatus == 0 || goodsStatus == 1 || goodsStatus == 3||goodsStatus == 4;
			// The button shows only for codes 0, 1, 3 and 4, and only when the code is 3 or the
			// countdown is still running. For example, code 1 with countdown 0 hides it, while
			// code 3 with countdown 0 shows it. The switch below then hides it again for codes 0
			// and 4.
			if (isNeedShowHandleBtn && (goodsStatus == 3 || mofb.getCountDown() > 0)) {
				// 待收货能够直接进入或者倒计时大于0秒
				holder.handleBtn.setVisibility(View.VISIBLE);
			} else {
				holder.handleBtn.setVisibility(View.GONE);
			}
			// This guard is needed because the style maps have entries only for these codes.
			// Without it, unboxing the null colour or background for codes 2 or 5 would throw.
			if (isNeedShowHandleBtn) {
				holder.handleBtn.setText(buttonTxts.get(goodsStatus));
				holder.handleBtn.setTextColor(context.getResources().getColor(
						textColors.get(goodsStatus)));
				holder.handleBtn.setBackgroundResource(buttonBgs
						.get(goodsStatus));
			}

			// The first cloth entry's picture is used; an order without cloth entries shows the
			// placeholder, so a recycled row does not keep the previous order's picture or title.
			if (mofb.getClothInfo() != null && mofb.getClothInfo().size() > 0) {
				ShoppingCarInnerBean cib = mofb.getClothInfo().get(0);
				// Every call sets the image, falling back to the placeholder, so a recycled row
				// never keeps another order's picture.
				fragment.inflateImage(cib.getClothPic(), holder.goodsImg,
						R.drawable.corporation_icon, 70);
			} else {
				fragment.inflateImage(null, holder.goodsImg, R.drawable.corporation_icon, 70);
			}
			holder.goodsTitle.setText(Utils.fillNullTv(mofb.getBookName()));
			holder.goodsPrice.setText(Utils.fillNullWith0(mofb.getAllPrice())
					+ "元");
			holder.goodsStatusTv.setText(Utils.fillNullTv(mofb.getBookStatus()));
			// The order-time row is hidden for a null or empty time rather than showing filler
			// text.
			if (mofb.getBookTime() == null
					|| Utils.isEmptyString(mofb.getBookTime())) {
				holder.order_item_orderTimell.setVisibility(View.GONE);
			} else {
				holder.order_item_ordertime.setText(Utils.fillNullTv(mofb
						.getBookTime()));
				holder.order_item_orderTimell.setVisibility(View.VISIBLE);
			}
			holder.order_item_order_no.setText(Utils.fillNullTv(mofb.getAfID()));
			// Each case sets both the icon and the timer row's visibility, because a recycled row
			// may still hold another status's values.
			switch (goodsStatus) {
			case 0:
				holder.goodsStatusImg
						.setImageResource(R.drawable.order_goods_waitpay_icon);
				// 等待确认倒计时
				holder.goodsTimeLl.setVisibility(View.VISIBLE);
				// Countdown values are in seconds and are formatted by getTimeFromInt; a value of
				// zero or below shows the finished text.
				holder.goodsTimeCount.setText(getTimeFromInt(mofb.getCountDown()));
				// 确认订单时不需要显示按钮
				holder.handleBtn.setVisibility(View.GONE);
				break;
			case 1:
				holder.goodsStatusImg.setImageResource(R.drawable.order_goods_waitpay_icon);
				// 等待支付倒计时
				holder.goodsTimeLl.setVisibility(View.VISIBLE);
				holder.goodsTimeCount.setText(getTimeFromInt(mofb.getCountDown()));
				break;
			case 2:
				holder.goodsStatusImg.setImageResource(R.drawable.order_goods_sendbacking_icon);
				// 等待退还回寄商品
				holder.goodsTimeLl.setVisibility(View.VISIBLE);
				holder.goodsTimeCount.setText(getTimeFromInt(mofb.getCountDown()));
				break;
			case 3:
				holder.goodsStatusImg
						.setImageResource(R.drawable.order_goods_waitrecieve_icon);
				// INVISIBLE rather than GONE keeps the timer row's space, so the row keeps the
				// same height across statuses.
				holder.goodsTimeLl.setVisibility(View.INVISIBLE);
				break;
			case 4:
				holder.goodsStatusImg
						.setImageResource(R.drawable.order_goods_complete);
				holder.goodsTimeLl.setVisibility(View.INVISIBLE);
				holder.goodsTimeCount.setText(getTimeFromInt(mofb.getCountDown()));
				holder.handleBtn.setVisibility(View.GONE);
				break;
			case 5:
				holder.goodsStatusImg
						.setImageResource(R.drawable.order_goods_complete);
				holder.goodsTimeLl.setVisibility(View.INVISIBLE);
				// Status 5 always shows a price of zero, replacing the total that was set above.
				holder.goodsPrice.setText("0" + "元");
				break;
			default:
				holder.goodsStatusImg
						.setImageResource(R.drawable.order_goods_complete);
				holder.goodsTimeLl.setVisibility(View.INVISIBLE);
				break;
			}

		holder.itemLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Codes 0 and 1 open an order-confirm screen, and every other code opens the
				// status screen. Each branch copies the bean's fields into a new AddToOrderResBean
				// to pass as an extra.
				if (goodsStatus == 0 || goodsStatus == 1) {//未付款订单-进入订单确认界面
						AddToOrderResBean ri = new AddToOrderResBean();
						ri.setBookStatus(mofb.getBookStatus());
						ri.setBookId(mofb.getBookId());
						ri.setBookPayTime(mofb.getBookTime());
						ri.setClothAllPrice(mofb.getClothAllPrice());
						ri.setAllPrice(mofb.getAllPrice());
						ri.setExpressPrice(mofb.getExpressPrice());
						ri.setAddrID(mofb.getAddrID());
						ri.setCountDown(mofb.getCountDown());
						Intent intent = new Intent(context,
								OrderConfirmActivity.class);
						if (mofb.getClothInfo() != null
								&& mofb.getClothInfo().size() > 0) {
							// Only a code 1 order that has cloth entries and an address ID
							// starting with "ADDR0000" goes to OrderConfirm4UnifyActivity. That
							// intent gets the bookId and addrFlag extras but no cloth list. The
							// AddToOrderResBean is still added below, because intent now points to
							// the new Intent.
							if (goodsStatus==1) {
								if(ri.getAddrID()!=null&&ri.getAddrID().startsWith("ADDR0000")){
									intent = new Intent(context, OrderConfirm4UnifyActivity.class);
									intent.putExtra("bookId", ri.getBookId());
									intent.putExtra("addrFlag", "0");
								}else{
									intent.putExtra("ShoppingCarSelcetList", mofb.getClothInfo());
								}
							}else{
								intent.putExtra("ShoppingCarSelcetList", mofb.getClothInfo());
							}
						} else {
							intent.putExtra("ShoppingCarSelcetList",
									new ArrayList<ShoppingCarInnerBean>());
						}
						intent.putExtra("AddToOrderResBean", ri);
						context.startActivity(intent);
					
				} else {//未付款订单外跳转状态页面
						AddToOrderResBean ri = new AddToOrderResBean();
						ri.setBookId(mofb.getBookId());
						ri.setBookPayTime(mofb.getBookTime());
						ri.setClothAllPrice(mofb.getClothAllPrice());
						ri.setAllPrice(mofb.getAllPrice());
						ri.setExpressPrice(mofb.getExpressPrice());
						ri.setAddrID(mofb.getAddrID());
						ri.setBookStatus(mofb.getBookStatus());
	
						Intent intent = new Intent(context,
								OrderStatusActivity.class);
						intent.putExtra("AddToOrderResBean", ri);
						if (mofb.getClothInfo() != null
								&& mofb.getClothInfo().size() > 0) {
							intent.putExtra("ShoppingCarSelcetList",
									mofb.getClothInfo());
						} else {
							intent.putExtra("ShoppingCarSelcetList",
									new ArrayList<ShoppingCarInnerBean>());
						}
						// The next screen receives the integer status code, not the status string.
						intent.putExtra("order_status", goodsStatus);
						context.startActivity(intent);
					
				}
			}
		});

		// The button listener is not attached for code 2; that code is not in the style maps, so
		// the button is already hidden above.
		if (goodsStatus != 2) {

			holder.handleBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("dev.sample", "OrderFragment.goodsStatus:"+goodsStatus);
					// Codes 0 and 1 build the same intent here, except that the 0 branch adds the
					// AddToOrderResBean extra before the cloth list.
					if (goodsStatus == 0) {//确认订单
						Intent intent = new Intent(context,OrderConfirmActivity.class);
						AddToOrderResBean ri = new AddToOrderResBean();
						ri.setBookId(mofb.getBookId());
						ri.setBookPayTime(mofb.getBookTime());
						ri.setClothAllPrice(mofb.getClothAllPrice());
						ri.setAllPrice(mofb.getAllPrice());
						ri.setExpressPrice(mofb.getExpressPrice());
						ri.setBookStatus(mofb.getBookStatus());
						ri.setAddrID(mofb.getAddrID());
						ri.setCountDown(mofb.getCountDown());

						intent.putExtra("AddToOrderResBean", ri);
						
						
						if (mofb.getClothInfo() != null && mofb.getClothInfo().size() > 0) {
							intent.putExtra("ShoppingCarSelcetList",mofb.getClothInfo());
						} else {
							intent.putExtra("ShoppingCarSelcetList",new ArrayList<ShoppingCarInnerBean>());
						}
						
						
						
						context.startActivity(intent);

					} else {

						switch (goodsStatus) {
						case 1:
							//去付款-从这里跳到订单确认界面去付款
							Intent intent = new Intent(context,
									OrderConfirmActivity.class);
							AddToOrderResBean ri = new AddToOrderResBean();
							ri.setBookStatus(mofb.getBookStatus());
							ri.setBookId(mofb.getBookId());
							ri.setBookPayTime(mofb.getBookTime());
							ri.setClothAllPrice(mofb.getClothAllPrice());
							ri.setAllPrice(mofb.getAllPrice());
							ri.setExpressPrice(mofb.getExpressPrice());
							ri.setAddrID(mofb.getAddrID());
							ri.setCountDown(mofb.getCountDown());

							intent.putExtra("AddToOrderResBean", ri);
							if (mofb.getClothInfo() != null
									&& mofb.getClothInfo().size() > 0) {
								intent.putExtra("ShoppingCarSelcetList",
										mofb.getClothInfo());
							} else {
								intent.putExtra("ShoppingCarSelcetList",
										new ArrayList<ShoppingCarInnerBean>());
							}
							context.startActivity(intent);
							break;
						case 3:
							//物品确认收货
							MyUnifiedDialog myUnifiedDialog =new MyUnifiedDialog(context, false, true, new IDialogBtnClickInterface() {
								
								@Override
								public void onClickConfirm() {
									saveInfoEvent(mofb);
								}
								
								@Override
								public void onClickCancel() {
									
								}
							}, null);
							myUnifiedDialog.setTitle(fragment.getResString(R.string.warm_tip));
							myUnifiedDialog.setContent("请检查是否已完成实物收货，确认？");
							break;		
						case 4:
							//退/换货按钮--跳转到退换货界面
							Intent intentCom=new Intent(context, ReturnGoodsActivity.class);
							intentCom.putExtra("type", "normal_order"); //正常订单退货
							intentCom.putExtra("order_number_tag", mofb.getBookId());  //这里是之前的一条订单号
							intentCom.putExtra("order_fee_4tuihuanhuo", mofb.getAllPrice());
							intentCom.putExtra("show_tag", true);
							context.startActivity(intentCom);//将上次订购信息传递到下一个Activity中		
							// switchAnim is called right after startActivity so the screen change
							// uses the fragment's transition.
							fragment.switchAnim();
							break;
						default:
							break;
						}
					}
				}
			});
		}
		
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bookId is captured per row, so the dialog and the delete request act on the
				// order that was tapped.
				showDeleteDialog(mofb.getBookId());
			}
		});

		return convertView;
	}

	/**事件处理*/

	private void saveInfoEvent(final OrderBookInfoBean mofb) {
		
		// A null bean shows no progress dialog and sends no request.
		if(mofb!=null){
			ProgressBarDialog.getInstance((FragmentActivity)context).showProgressbar("请稍后...");
			
			new Thread(){
				public void run() {
					// The request runs off the UI thread, and its result goes back through the
					// Handler so that UI work happens on the Handler's thread.
					ResponseInfo response=fragment.RequestUtils().bookConfirm(UserService.getInstance().getUserId(), mofb.getBookId(), mofb.getBookStatus());
					Message msg=bookConfirmHandler.obtainMessage();
					msg.obj=response;
					bookConfirmHandler.sendMessage(msg);
				};
			}.start();
		}
	}
	
	// A no-argument Handler binds to the Looper of the thread that builds the adapter, so
	// handleMessage runs there.
	private Handler bookConfirmHandler=new Handler(){
		public void handleMessage(Message msg) {
			// The progress dialog is closed first, on both success and failure, matching the
			// showProgressbar call made in saveInfoEvent.
			ProgressBarDialog.getInstance((FragmentActivity)context).closeProgressbar();
			ResponseInfo ri=(ResponseInfo)msg.obj;
			if(ri!=null&&ri.getiResult()==0){//请求成功
				if (!fragment.isStringEmpty(ri.getsMsg())) {
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
				// On success the fragment reloads its data, so the row's new status comes from the
				// server instead of being edited here.
				fragment.initData();
			}else {//请求失败
				String content;
				// On failure the server message is shown if there is one; a null response or null
				// message falls back to the generic failure string.
				if(ri!=null&&ri.getsMsg()!=null){
					content=ri.getsMsg();
				}else {
					content=fragment.getResources().getString(R.string.request_failed_tip);
				}
				ToastUtils.getInstance().showShortToast(content);
			}
		};
	};
	
	public static final String ORDER_NUMBER_TAG = "order_number_tag";

	// 显示时钟
	public String getTimeFromInt(long time) {
		String timeStr;
		if (time <= 0) {
			timeStr = "已结束";
		} else {
			long hour = (time / 3600) % 24;
			long minute = (time / 60) % 60;
			long second = time % 60;
			timeStr = ((hour < 10) ? ("0" + hour) : hour) + ":"
					+ ((minute < 10) ? ("0" + minute) : minute) + ":"
					+ ((second < 10) ? ("0" + second) : second);
		}
		return timeStr;
	}

	// Holds a row's looked-up views, so getView can fill a recycled row without searching its
	// layout again.
	public class ViewHolder {
		LinearLayout itemLl;
		ImageView goodsImg;
		ImageView goodsStatusImg;
		TextView goodsStatusTv;
		TextView goodsTitle;
		TextView goodsPrice;
		TextView goodsTimeCount;
		LinearLayout goodsTimeLl;
		Button handleBtn;
		TextView order_item_ordertime;
		TextView order_item_order_no;
		LinearLayout order_item_ordernoll;
		LinearLayout order_item_orderTimell;
		Button delete;
		TextView name;
	}
	
	// Uses a plain Dialog with a custom layout. Touching outside the dialog does not close it, so
	// the user must choose confirm or cancel.
	public void showDeleteDialog(final String id) {

		final Dialog dialog = new Dialog(context,R.style.alertdialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.alert_muti_btn_dialog);
		TextView title = (TextView) dialog.findViewById(R.id.muti_dialog_title);
		TextView desc = (TextView) dialog.findViewById(R.id.muti_dialog_desc);

		title.setText("提示");
		desc.setText("确定删除订单信息吗?");
		Button confirm = (Button) dialog.findViewById(R.id.muti_button_confirm);
		Button cancel = (Button) dialog.findViewById(R.id.muti_button_cancel);

		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The delete starts before the dialog is dismissed, and dismissing it does not
				// cancel the background request.
				deleteOrder(id);
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 删除订单
	 */
	public void deleteOrder(final String id) {
		
		
		
		ProgressBarDialog.getInstance((Activity) context).showProgressbar(
				"加载中...");

		new Thread(new Runnable() {
			@Override
			public void run() {

				// The user ID, the constant "2" and the order id are passed to deleteInfo
				// unchanged.
				ResponseInfo response = RequestPackUtil.getInstance()
						.deleteInfo(UserService.getInstance().getUserId(), "2",
								id);
				Message msg = viewHandler.obtainMessage();
				msg.what = 0;
				msg.obj = response;
				if (response != null) {
					// The deleted id is written into the response, so the Handler can find which
					// row to remove without keeping any state of its own.
					response.setInfo_id(id);
				}
				viewHandler.sendMessage(msg);
			}
		}).start();
	}


	/** 解析数据 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance((Activity) context)
					.closeProgressbar();
			ResponseInfo ri = (ResponseInfo) msg.obj;
			if (ri != null) {
				if (ri.getiResult() == 0) {
					ToastUtils.getInstance().showShortToast("删除成功");
					// Rows are matched by bookId ignoring case. For example, an info id of "ab12"
					// removes the order whose bookId is "AB12".
					for (int i = 0; i < adapterList.size(); i++) {
						if(adapterList.get(i).getBookId().equalsIgnoreCase(ri.getInfo_id()))
						{
							adapterList.remove(i);
						}	
					}
					// Refreshes the list after removal, because the backing list was changed
					// directly.
					notifyDataSetChanged();
				} else {
					String content = ri.getsMsg();
					// An empty server error message shows no toast at all, unlike a null response,
					// which shows the generic failure string.
					if (!BaseActivity.isStringEmpty(content)) {
						ToastUtils.getInstance().showShortToast(content);
					}
				}
			} else {
				ToastUtils.getInstance().showShortToast(
						context.getResources().getString(R.string.request_failed_tip));
			}
		}
	};
}
