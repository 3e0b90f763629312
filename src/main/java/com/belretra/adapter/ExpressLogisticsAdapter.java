/*
 * List adapter for a shipment's tracking events, with one row per event showing a status icon, the
 * event text and its time. The last row gets the icon stored under key 1 and shows divide_line_all
 * in place of divide_line. Every other row gets the icon under key 0 and shows divide_line. Rows
 * are built from the list passed in or set later through setAdapterList.
 */
package com.belretra.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.ExpressInfoBean;
import com.belretra.ui.BaseActivity;
import com.belretra.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class ExpressLogisticsAdapter extends BaseAdapter {
	private BaseActivity context;
	private ArrayList<ExpressInfoBean> adapterList;
	/**
	 * Maps the two icon keys used by getView, 0 and 1, to drawable resource ids; no other key is
	 * filled.
	 */
	private HashMap<Integer,Integer> imgMap;
	
	public ExpressLogisticsAdapter(BaseActivity ctx,ArrayList<ExpressInfoBean> list)
	{
		context     		= ctx;
		adapterList 		= list;
		initImgs();
	}
	
	private void initImgs()
	{
		imgMap = new HashMap<Integer, Integer>();
		imgMap.put(0, R.drawable.order_status_delivery_sending_icon);
		imgMap.put(1, R.drawable.order_status_delivery_dispatching_icon);
	}

	public void setAdapterList(ArrayList<ExpressInfoBean> adapterList) {
		this.adapterList = adapterList;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the event bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null || !(convertView.getTag() instanceof ViewHolder))
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.express_logistics_item, null);
			holder = new ViewHolder();
			holder.statusImgIv = (ImageView)convertView.findViewById(R.id.express_logistics_statusImgIv);
			holder.occurName   = (TextView)convertView.findViewById(R.id.express_logistics_occurName);
			holder.occurTime   = (TextView)convertView.findViewById(R.id.express_logistics_occurTime);
			holder.divideLine  = convertView.findViewById(R.id.divide_line);
			holder.divideLineAll= convertView.findViewById(R.id.divide_line_all);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Picks out the last row. With 4 events, only position 3 takes this branch.
		if(position == adapterList.size()-1)
		{
			holder.divideLine.setVisibility(View.GONE);
			holder.divideLineAll.setVisibility(View.VISIBLE);
		}else{
			holder.divideLine.setVisibility(View.VISIBLE);
			holder.divideLineAll.setVisibility(View.GONE);
		}
		holder.divideLine.setVisibility(position==adapterList.size()-1?View.GONE:View.VISIBLE);
		final ExpressInfoBean elb = adapterList.get(position);
		// The key is 1 for the last position and 0 for the rest, so the lookup never misses.
		holder.statusImgIv.setImageDrawable(context.getResources().getDrawable(imgMap.get((position == adapterList.size()-1)?1:0)));
		holder.occurName.setText(Utils.fillNullTv(elb.getiSeqInfo()));
		holder.occurTime.setText(Utils.fillNullTv(elb.getStartTime()));
		return convertView;
	}
	
	public class ViewHolder
	{
		ImageView statusImgIv;
		TextView  occurName;
		TextView  occurTime;
		View      divideLine;
		View      divideLineAll;
	}
}
