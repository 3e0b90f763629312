/*
 * Shows the items of an order as list rows, binding each cart bean's picture, description, line
 * price, count, size with "cm" appended, and student name. Tapping a row shows a progress dialog
 * and loads the user's student list on a worker thread. The result returns through the handler on
 * the adapter's own thread, which copies the tapped bean's cloth id, size and count into new beans
 * and opens a product detail screen. The tapped position travels with the message, so the handler
 * reads the bean from adapterList only when the reply arrives.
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

@SuppressLint("HandlerLeak")
public class OrderStatusAdapter extends BaseAdapter {
	private BaseActivity activity;
	private ArrayList<ShoppingCarInnerBean> adapterList;
	/**
	 * Holds the row's views, so a recycled row reuses them without calling findViewById again.
	 */
	public class ViewHolder {
		LinearLayout itemll;
		TextView productNameTv;
		TextView productPriceTv;
		TextView productCountTv;
		ImageView imgIv;
		TextView chicun;
		TextView name;
	}

	public void setAdapterList(ArrayList<ShoppingCarInnerBean> adapterList) {
		this.adapterList = adapterList;
	}

	public OrderStatusAdapter(BaseActivity activity,
			ArrayList<ShoppingCarInnerBean> adapterList) {
		this.activity = activity;
		this.adapterList = adapterList;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated when there is no recycled view, or when its tag is not a
		// ViewHolder; otherwise the cached holder is reused.
		if (convertView == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.order_confirm_item, null);
			holder = new ViewHolder();
			holder.itemll = (LinearLayout) convertView
					.findViewById(R.id.order_confirm_LL);
			holder.imgIv = (ImageView) convertView
					.findViewById(R.id.order_confirm_item_imgIv);
			holder.productNameTv = (TextView) convertView
					.findViewById(R.id.order_confirm_item_productNameTv);
			holder.productPriceTv = (TextView) convertView
					.findViewById(R.id.order_confirm_item_productPriceTv);
			holder.productCountTv = (TextView) convertView
					.findViewById(R.id.order_confirm_item_productCountTv);
			holder.chicun = (TextView) convertView.findViewById(R.id.chicun);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingCarInnerBean opb = adapterList.get(position);
		activity.inflateImage(opb.getClothPic(), holder.imgIv,
				R.drawable.corporation_icon, 100);
		holder.productNameTv.setText(Utils.fillNullTv(opb.getClothDesc()));
		holder.productPriceTv.setText(String.valueOf(opb.getClothAllPrice()));
		holder.productCountTv.setText(String.valueOf(opb.getClothNum()));
		// The size and "cm" are joined before valueOf, so a size of 120 shows "120cm".
		holder.chicun.setText(String.valueOf(opb.getSize() + "cm"));
		holder.name.setText(Utils.fillNullTv(opb.getStudentName()));
		holder.itemll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is final so that each row's listener keeps the index it was bound with.
				getStudentInfoBy(position);
			}
		});

		return convertView;
	}
	private static final int GET_STUDENT_INFO = 0x02;
	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the adapter, so
	 * replies posted from the worker thread are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before msg.what is checked, so it closes for every reply,
			// whether it succeeds or fails.
			ProgressBarDialog.getInstance(activity).closeProgressbar();
			switch (msg.what) {

			case GET_STUDENT_INFO:
				StudentDetailInfoBean sdbean = (StudentDetailInfoBean) msg.obj;
				if (sdbean != null && sdbean.getiResult() == 0) {
					//获取学生信息列表
					int position=   msg.arg1;
					// The index comes from arg1 and is read now, so a list replaced through
					// setAdapterList in the meantime is indexed instead.
					ShoppingCarInnerBean carbean   = adapterList.get(position);
					ClothInfoBean cib=new ClothInfoBean();
					StudentInfoInnerClass siic=new StudentInfoInnerClass();
				
					cib.setClothid(carbean.getClothid());
					cib.setSize(carbean.getSize());
					cib.setClothNum(carbean.getClothNum());
					siic.setStudentSystemId(carbean.getStudentSystemId());
					siic.setSize(carbean.getSize());
					// The name starts empty and the size starts as the cart's size. Any student
					// whose id matches, ignoring case, overwrites both, and if several match, the
					// last one wins.
					siic.setName("");
					ArrayList<StudentInfoInnerClass> list4Stu = sdbean
							.getStudentInfo();
					for (int i = 0; i < list4Stu.size(); i++) {
						StudentInfoInnerClass sc = list4Stu.get(i);
						if (sc.getStudentSystemId().equalsIgnoreCase(
								siic.getStudentSystemId())) {
							siic.setName(sc.getName());
							siic.setSize(sc.getSize());
						}
					}
				
					
					// A cart type of "ALL", in any case, opens ProductUnifyDetailActivity; any
					// other type, including null, opens ProductDetailActivity.
					Intent intent = new Intent(activity,
							"ALL".equalsIgnoreCase(carbean.getCarType())?ProductUnifyDetailActivity.class:ProductDetailActivity.class);
					intent.putExtra("ClothInfoBean", cib);
					intent.putExtra("StudentInfoInnerClass", siic);
					intent.putExtra("type", "product_detail_zhiding_size");
					intent.putExtra("order_details", true);

					activity.startActivity(intent);// 跳转到商品详情页面
					
					
				} else {
					// A null reply shows the request_failed_tip string; otherwise the server's own
					// sMsg is shown.
					ToastUtils
							.getInstance()
							.showShortToast(
									sdbean == null ? activity
											.getString(R.string.request_failed_tip)
											: sdbean.getsMsg());
				}
				break;

			default:
				break;
			}
		}
	};

	public void getStudentInfoBy(final int  position) {
		// The dialog is shown before the thread starts; the handler closes it.
		ProgressBarDialog.getInstance(activity).showProgressbar("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network request runs off the UI thread, and its result, possibly null, goes
				// into msg.obj.
				StudentDetailInfoBean sdbean = activity.RequestUtils()
						.studentDispatch(
								UserService.getInstance().getUserId());
				Message msg = handler.obtainMessage();
				msg.obj=sdbean;
				msg.arg1=position;
				msg.what = GET_STUDENT_INFO;
				handler.sendMessage(msg);

			}
		}).start();
	}
}
