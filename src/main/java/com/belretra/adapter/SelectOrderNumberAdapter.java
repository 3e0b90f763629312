package com.belretra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.TuanGouInfo;
import com.belretra.util.Utils;

import java.util.ArrayList;

/**
 * 选择团购订单号；点击一行只选中这一行。
 * The activity builds this in a field initializer, so the constructor only keeps its arguments.
 */
public class SelectOrderNumberAdapter extends BaseAdapter {

	private ArrayList<TuanGouInfo> adapterList;
	private Context context;

	public SelectOrderNumberAdapter(Context context, ArrayList<TuanGouInfo> adapterList) {
		this.context = context;
		this.adapterList = adapterList;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_order_number_item, null);
			viewHolder = new ViewHolder();
			viewHolder.selectCb = (CheckBox) convertView
					.findViewById(R.id.select_order_item_cb);
			viewHolder.orderNumberTv = (TextView) convertView
					.findViewById(R.id.select_order_item_orderNumberTv);
			viewHolder.orderTimeTv = (TextView) convertView
					.findViewById(R.id.select_order_item_orderTimeTv);
			viewHolder.orderDesTv = (TextView) convertView
					.findViewById(R.id.select_order_item_orderDesTv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TuanGouInfo info = adapterList.get(position);
		viewHolder.selectCb.setChecked(info.isSelected());
		viewHolder.orderNumberTv.setText("订单号: " + Utils.fillNullTv(info.getTuanID()));
		viewHolder.orderTimeTv.setText("截止时间: " + Utils.fillNullTv(info.getTuanEndTime()));
		viewHolder.orderDesTv.setText(Utils.fillNullTv(info.getSchoolName()) + " "
				+ Utils.fillNullTv(info.getGradeYear()) + " "
				+ Utils.fillNullTv(info.getTuanDesc()));
		// 整行可点，CheckBox只显示状态
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < adapterList.size(); i++) {
					adapterList.get(i).setSelected(i == position);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		CheckBox selectCb;
		TextView orderNumberTv, orderTimeTv, orderDesTv;
	}
}
