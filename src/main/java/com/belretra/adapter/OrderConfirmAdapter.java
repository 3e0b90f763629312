/*
 * Shows the items of an order being confirmed, from ShoppingCarInnerBean: image, description,
 * total price, count, size and student name. Tapping a row calls getStudentInfoBy, which fetches
 * the user's student details on a background thread and posts them to handler with the row
 * position in arg1. The handler builds a ClothInfoBean and a StudentInfoInnerClass from the cart
 * item and the matching student, then opens one of two product detail screens. The progress dialog
 * opened before the request is closed on every message the handler gets.
 */
package com.belretra.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.ui.BaseActivity;
import com.belretra.ui.ProductDetailActivity;
import com.belretra.ui.ProductUnifyDetailActivity;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;

/**
 * The anonymous Handler below is an inner class that holds the adapter, which is what this lint
 * warning reports.
 */
@SuppressLint("HandlerLeak")
public class OrderConfirmAdapter extends BaseAdapter {

	private ArrayList<ShoppingCarInnerBean> adapterList;
	private BaseActivity activity;
	/**
	 * Message code that the handler matches in its switch.
	 */
	private static final int GET_STUDENT_INFO = 2;

	public OrderConfirmAdapter(BaseActivity activity,
			ArrayList<ShoppingCarInnerBean> adapterList) {
		this.activity = activity;
		this.adapterList = adapterList;
	}

	public void setAdapterList(ArrayList<ShoppingCarInnerBean> adapterList) {
		this.adapterList = adapterList;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the cart item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A view whose tag is not a ViewHolder is inflated anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.order_confirm_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemll = (LinearLayout) convertView
					.findViewById(R.id.order_confirm_LL);
			viewHolder.imgIv = (ImageView) convertView
					.findViewById(R.id.order_confirm_item_imgIv);
			viewHolder.productNameTv = (TextView) convertView
					.findViewById(R.id.order_confirm_item_productNameTv);
			viewHolder.productPriceTv = (TextView) convertView
					.findViewById(R.id.order_confirm_item_productPriceTv);
			viewHolder.productCountTv = (TextView) convertView
					.findViewById(R.id.order_confirm_item_productCountTv);
			viewHolder.chicun = (TextView) convertView
					.findViewById(R.id.chicun);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ShoppingCarInnerBean innerBean = adapterList.get(position);
		// Loads the item picture into the row, with corporation_icon given as the fallback
		// drawable.
		activity.inflateImage(innerBean.getClothPic(), viewHolder.imgIv,
				R.drawable.corporation_icon, 100);
		viewHolder.productNameTv.setText(Utils.fillNullTv(innerBean
				.getClothDesc()));
		// Numbers are concatenated into strings because setText with an int would look the number
		// up as a resource id.
		viewHolder.productPriceTv.setText(""
				+ adapterList.get(position).getClothAllPrice());
		viewHolder.productCountTv.setText(""
				+ adapterList.get(position).getClothNum());
		viewHolder.chicun.setText("" + innerBean.getSize() +"cm");
		viewHolder.name.setText("" + innerBean.getStudentName());
		
		// The listener is set on each bind so that it captures the position now shown in a
		// recycled row.
		viewHolder.itemll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getStudentInfoBy(position);
			}
		});

		return convertView;
	}

	/**
	 * The row position travels in arg1, and the handler reads adapterList at that position as the
	 * list stands when the reply arrives.
	 */
	public void getStudentInfoBy(final int position) {
		ProgressBarDialog.getInstance(activity).showProgressbar("加载中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The whole student list for the current user is fetched; the matching student is
				// picked out in the handler.
				StudentDetailInfoBean studentDetail = activity.RequestUtils()
						.studentDispatch(
								UserService.getInstance()
										.getUserId());

				Message message = handler.obtainMessage();
				message.obj = studentDetail;
				message.arg1 = position;
				message.what = GET_STUDENT_INFO;
				handler.sendMessage(message);
			}
		}).start();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			ProgressBarDialog.getInstance(activity).closeProgressbar();

			switch (msg.what) {

			case GET_STUDENT_INFO:
				StudentDetailInfoBean studentDetails = (StudentDetailInfoBean) msg.obj;
				if (studentDetails != null
						&& studentDetails.getiResult() == 0) {

					// The student keeps the cart's id and size and an empty name unless a fetched
					// student matches below.
					int position = msg.arg1;
					ShoppingCarInnerBean shoppingCarInnerBean = adapterList
							.get(position);
					ClothInfoBean clothInfo = new ClothInfoBean();
					StudentInfoInnerClass siic = new StudentInfoInnerClass();
					clothInfo.setClothid(shoppingCarInnerBean.getClothid());
					clothInfo.setSize(shoppingCarInnerBean.getSize());
					clothInfo.setClothNum(shoppingCarInnerBean.getClothNum());

					siic.setStudentSystemId(shoppingCarInnerBean
							.getStudentSystemId());
					siic.setSize(shoppingCarInnerBean.getSize());
					siic.setName("");

					ArrayList<StudentInfoInnerClass> studentsList = studentDetails
							.getStudentInfo();
					// Ids are compared ignoring case, and the loop does not stop early, so if
					// several students match, the last one sets the name and size.
					for (int i = 0; i < studentsList.size(); i++) {
						StudentInfoInnerClass studentInfo = studentsList.get(i);
						if (studentInfo.getStudentSystemId().equalsIgnoreCase(
								siic.getStudentSystemId())) {
							siic.setName(studentInfo.getName());
							siic.setSize(studentInfo.getSize());
						}
					}

					Intent intent = null;
					// Cart type "ALL", in any letter case, opens the unified detail screen; every
					// other type, null included, opens the single product screen.
					if ("ALL".equalsIgnoreCase(shoppingCarInnerBean
							.getCarType())) {
						intent = new Intent(activity,
								ProductUnifyDetailActivity.class);
					} else {
						intent = new Intent(activity,
								ProductDetailActivity.class);
					}

					intent.putExtra("ClothInfoBean", clothInfo);
					intent.putExtra("StudentInfoInnerClass", siic);
					// Both screens get the same extras: the cloth, the student, the
					// "product_detail_zhiding_size" type and an order-details flag.
					intent.putExtra("type", "product_detail_zhiding_size");
					intent.putExtra("order_details", true);
					activity.startActivity(intent);

				} else {
					// A reply with a nonzero result shows its own message; a null reply shows the
					// generic request-failed tip.
					ToastUtils.getInstance().showShortToast(
							studentDetails != null ? studentDetails.getsMsg()
									: activity
											.getString(R.string.request_failed_tip));
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Caches one row's views in its tag so that recycled rows skip findViewById.
	 */
	public class ViewHolder {

		LinearLayout itemll;
		ImageView imgIv;
		TextView chicun;
		TextView name;

		TextView productNameTv;
		TextView productPriceTv;
		TextView productCountTv;
	}
}
