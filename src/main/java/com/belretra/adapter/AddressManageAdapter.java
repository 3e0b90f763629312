/*
 * List adapter for a user's shipping addresses, with one row per address holding a default-address
 * checkbox, an edit button and a delete button. Checking a box marks that row "A" and clears every
 * other row in the shared list. updateAddr then sends an update request on a worker thread, and a
 * confirmed delete sends the same request with action "D". viewHandler receives each result,
 * closes the progress dialog, shows a toast on failure and calls initData on the host activity to
 * reload. The context must be a BaseActivity, since updateAddr and viewHandler cast it.
 */
package com.belretra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.MyStudentsAddressBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.ui.BaseActivity;
import com.belretra.ui.EditAddressActivity;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class AddressManageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter reads and edits this list in place, and row listeners index it by position.
	 */
	private ArrayList<MyStudentsAddressBean> adapterList;
	
	public AddressManageAdapter(Context ctx,ArrayList<MyStudentsAddressBean> list)
	{
		context     		= ctx;
		adapterList 		= list;
	}

	public void setAdapterList(ArrayList<MyStudentsAddressBean> adapterList) {
		this.adapterList = adapterList;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the address bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is reused only when its tag is a ViewHolder; otherwise a fresh row is inflated
		// and tagged.
		if(convertView==null || !(convertView.getTag() instanceof ViewHolder))
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.address_manage_item, null);
			holder = new ViewHolder();
			holder.isDefalutAddrCb = (CheckBox)convertView.findViewById(R.id.address_manage_item_isDefaultCb);
			holder.studentNameTv   = (TextView)convertView.findViewById(R.id.address_manage_item_nameTv);
			holder.studentPhoneTv  = (TextView)convertView.findViewById(R.id.address_manage_item_phoneTv);
			holder.studentAddrTv   = (TextView)convertView.findViewById(R.id.address_manage_item_addrTv);
			holder.editBtn   	   = (Button)convertView.findViewById(R.id.address_manage_item_editBtn);
			holder.deleteBtn       = (Button)convertView.findViewById(R.id.address_manage_item_deleteBtn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final MyStudentsAddressBean msab = adapterList.get(position);
		// The default address is the one whose main address id is exactly "A"; any other value,
		// including null, counts as not default.
		boolean isAddrDefault = "A".equals(msab.getMainAddrID());
		// A recycled row still holds the listener of the address it showed before; it is cleared
		// so that restoring the state below does not act for that address.
		holder.isDefalutAddrCb.setOnCheckedChangeListener(null);
		holder.isDefalutAddrCb.setChecked(isAddrDefault);
		holder.studentNameTv.setText(Utils.fillNullTv(msab.getSendName()));
		holder.studentPhoneTv.setText(Utils.fillNullTv(msab.getSendTel()));
		// Province, city, area, street and detail are joined with no separator between them.
		holder.studentAddrTv.setText(Utils.fillNullTv(new StringBuilder().append(msab.getProvice()).
				append(msab.getCity()).append(msab.getArea()).append(msab.getSendStreet()).append(msab.getSendaddrDetail()).toString()));
		// The default row's box is disabled, so the user can only check a non-default row and
		// never uncheck the default one.
		holder.isDefalutAddrCb.setEnabled(!isAddrDefault);
		//设置为默认地址
		holder.isDefalutAddrCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only a change to checked acts; unchecking sends nothing.
				if(isChecked)
				{
					// Leaves exactly one "A" in the list. With three rows and row 1 tapped, the
					// ids become "", "A", "".
					for(int i=0;i<adapterList.size();i++)
					{
						if(i == position)
						{
							adapterList.get(i).setMainAddrID("A");
						}else{
							adapterList.get(i).setMainAddrID("");
						}
					}
					// Keeps the bean sent to the server marked "A" as the new default.
					msab.setMainAddrID("A");
					updateAddr(msab,false);
				}
			}
		});
		holder.editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,EditAddressActivity.class);
				intent.putExtra("addr_info_bean", msab);
				context.startActivity(intent);
			}
		});
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirmation the address is sent with the delete action; cancelling does
				// nothing.
				new MyUnifiedDialog(context,false,true,new IDialogBtnClickInterface() {
					
					@Override
					public void onClickConfirm() {
						updateAddr(msab,true);
					}
					
					@Override
					public void onClickCancel() {
					}
				},null).setContent("确认删除这条收货地址信息？");
			}
		});
		return convertView;
	}
	
	private void updateAddr(final MyStudentsAddressBean msab,final boolean isDel)
	{
		// The progress dialog opens before the request, and viewHandler closes it whether the
		// request succeeds or fails.
		ProgressBarDialog.getInstance((BaseActivity)context).showProgressbar("请稍后...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every address field goes with the request, including on delete; the last
				// argument picks "D" for delete or "U" for update.
				ResponseInfo ri = ((BaseActivity)context).RequestUtils().addrAdd(UserService.getInstance().getUserId(), msab.getAddrID(), msab.getSendName(), msab.getSendTel(), msab.getProvice(), msab.getCity(), msab.getArea(), msab.getSendStreet(), msab.getSendaddrDetail(), msab.getMainAddrID(), isDel?"D":"U");
				Message msg = viewHandler.obtainMessage();
				msg.obj = ri;
				// viewHandler reads what as 0 for a delete result and 1 for a set-default result.
				msg.what = isDel?0:1;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that creates the adapter.
	 */
	private Handler viewHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			ProgressBarDialog.getInstance((BaseActivity)context).closeProgressbar();
			ResponseInfo ri = (ResponseInfo)msg.obj;
			switch(msg.what)
			{
			    case 0://删除地址
			    	// A null response is shown as the generic request-failed text; a non-zero
			    	// result shows the server's message.
			    	if(ri == null || ri.getiResult()!=0)
					{
			    		String des;
			    		if(ri==null){
			    			des = context.getResources().getString(R.string.request_failed_tip);
			    		}else{
			    			des = ri.getsMsg();
			    		}
			    		ToastUtils.getInstance().showShortToast(des);
					}else{
						((BaseActivity)context).initData();
					}
				break;
			    case 1://设置为默认地址
			    	if(ri == null || ri.getiResult()!=0)
					{
			    		String s;
			    		if(ri==null){
			    			s = context.getResources().getString(R.string.request_failed_tip);
			    		}else{
			    			s = ri.getsMsg();
			    		}
			    		ToastUtils.getInstance().showShortToast(s);
					}
			    	((BaseActivity)context).initData();
				break;
			}
		}
	};
	
	/**
	 * Caches one row's views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder
	{
		TextView studentNameTv;
		TextView studentPhoneTv;
		TextView studentAddrTv;
		CheckBox isDefalutAddrCb;
		Button editBtn;
		Button deleteBtn;
	}
}
