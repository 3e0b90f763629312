/*
 * Shows a user's return or exchange requests, one row per MyReturnGoodsBean, with status text and
 * icon looked up by the bean's apply status. The constructor fills the status maps once through
 * initStatusData before any row is bound. getView binds each row through a cached ViewHolder and
 * shows an action button with its own label only for statuses 0 and 1.
 */
package com.belretra.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.MyReturnGoodsBean;
import com.belretra.ui.BaseActivity;
import com.belretra.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The maps below are keyed by Integer in a HashMap rather than in a SparseArray, so that lint
 * warning is silenced.
 */
@SuppressLint("UseSparseArrays")
public class MyReturnGoodsAdapter extends BaseAdapter {

	private ArrayList<MyReturnGoodsBean> adapterList;
	private BaseActivity context;
	/**
	 * Keys are the apply status codes 0 to 3. statusImgs maps the same keys to drawable ids.
	 */
	private Map<Integer, String> statusTxts = new HashMap<Integer, String>();
	private Map<Integer, Integer> statusImgs = new HashMap<Integer, Integer>();

	/**
	 * Button labels for status 0 and status 1 respectively.
	 */
	private final String WAITING_APPROVE_BTNTXT = "取消退（换）货";
	private final String WAITING_SEND_BTNTXT = "录退货快递号";

	public MyReturnGoodsAdapter(BaseActivity context,
			ArrayList<MyReturnGoodsBean> adapterList) {
		this.context = context;
		this.adapterList = adapterList;
		initStatusData();
	}

	private void initStatusData() {
		statusTxts.put(0, "待审批");
		statusTxts.put(1, "待寄件");
		statusTxts.put(2, "待退款");
		statusTxts.put(3, "已退款");

		statusImgs.put(0, R.drawable.my_return_approve_icon);
		statusImgs.put(1, R.drawable.my_return_unsent_icon);
		statusImgs.put(2, R.drawable.my_return_unrefund_icon);
		statusImgs.put(3, R.drawable.my_return_refunded_icon);
	}

	public void setAdapterList(ArrayList<MyReturnGoodsBean> adapterList) {
		this.adapterList = adapterList;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean; callers read adapterList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A view whose tag is not a ViewHolder is inflated anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_return_goods_item, null);

			viewHolder = new ViewHolder();
			viewHolder.returnStatusImg = (ImageView) convertView
					.findViewById(R.id.return_item_statusIv);
			viewHolder.returnStatusTv = (TextView) convertView
					.findViewById(R.id.return_item_statusTv);
			viewHolder.assembleLineNumberTv = (TextView) convertView
					.findViewById(R.id.return_item_assembleTv);
			viewHolder.orderNumber = (TextView) convertView
					.findViewById(R.id.order_item_orderNumberTv);
			viewHolder.handleBtn = (Button) convertView
					.findViewById(R.id.return_item_handleBtn);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MyReturnGoodsBean returnGoods = adapterList.get(position);
		final int returnStatus = returnGoods.getApplyStatus();
		// Visibility is set on every bind because a recycled row keeps its old state. For example,
		// a row reused from a status 2 item, where the button is GONE, must be made VISIBLE again
		// for a status 0 item.
		if (returnStatus == 0) {
			viewHolder.handleBtn.setText(WAITING_APPROVE_BTNTXT);
			viewHolder.handleBtn.setVisibility(View.VISIBLE);
		} else if (returnStatus == 1) {
			viewHolder.handleBtn.setText(WAITING_SEND_BTNTXT);
			viewHolder.handleBtn.setVisibility(View.VISIBLE);
		} else {
			viewHolder.handleBtn.setVisibility(View.GONE);
		}
		// The icon and text both come from the status maps, so a status outside 0 to 3 finds no
		// entry.
		viewHolder.returnStatusImg
				.setImageDrawable(context.getResources().getDrawable(
						statusImgs.get(returnStatus)));
		viewHolder.returnStatusTv.setText(statusTxts.get(returnStatus));
		// fillNullTv is applied to both text fields before they are shown.
		viewHolder.assembleLineNumberTv.setText(Utils.fillNullTv(returnGoods
				.getAssembleLine()));
		viewHolder.orderNumber.setText(Utils.fillNullTv(returnGoods
				.getOrderNumber()));

		viewHolder.handleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (returnStatus == 0) {
				} else {

				}
			}
		});

		return convertView;
	}

	public class ViewHolder {

		ImageView returnStatusImg;

		TextView returnStatusTv;

		TextView assembleLineNumberTv;

		TextView orderNumber;

		Button handleBtn;
	}
}
