/*
 * List adapter for the user's messages, showing each message's content text. Read flag "1" draws
 * the text normal and grey, "0" draws it bold and blue, and any other value or null sets neither
 * style. Tapping a row first sends a read notice on a background thread, then opens a screen
 * chosen by the message's infoType, passing along infoImport as a URL, a book id, a shipment
 * number or a cloth id. UpdateStatus is public, so it can also be called from outside the adapter.
 */
package com.belretra.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.AddToOrderResBean;
import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.MsgInfoListBean;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.net.RequestPackUtil;
import com.belretra.ui.BaseActivity;
import com.belretra.ui.ExpressLogisticsActivity;
import com.belretra.ui.MessageDetailActivity;
import com.belretra.ui.OrderStatusActivity;
import com.belretra.ui.ProductDetailActivity;
import com.belretra.ui.WapShowActivity;
import com.belretra.user.UserService;
import com.belretra.util.Utils;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {
	/**
	 * Type codes matched case-insensitively against infoType when a row is tapped.
	 */
	public static final String MSG_TYPE_TEXT    = "TXT";
	public static final String MSG_TYPE_HTML    = "HTML";
	public static final String MSG_TYPE_BOOK    = "BOOK";
	public static final String MSG_TYPE_SENDNUM = "SENDNUM";
	public static final String MSG_TYPE_CLOTHID = "CLOTHID";
	private BaseActivity context;
	private ArrayList<MsgInfoListBean> adapterList;
	
	public MessageCenterAdapter(BaseActivity ctx,ArrayList<MsgInfoListBean> list)
	{
		context     		= ctx;
		adapterList 		= list;
	}

	public void setAdapterList(ArrayList<MsgInfoListBean> adapterList) {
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
		ViewHolder holder = null;
		if(convertView==null || !(convertView.getTag() instanceof ViewHolder))
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
			holder = new ViewHolder();
			holder.itemLl = (LinearLayout)convertView.findViewById(R.id.message_center_item_ll);
			holder.msgContentTv   = (TextView)convertView.findViewById(R.id.message_center_item_msgTv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final MsgInfoListBean asdb = adapterList.get(position);
		holder.msgContentTv.setText(Utils.fillNullTv(asdb.getInfoContent()));
		// The null checks keep equalsIgnoreCase from being called on a missing flag.
		if(asdb.getReadFlag() != null && asdb.getReadFlag().equalsIgnoreCase("1"))
		{
			holder.msgContentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.msgContentTv.setTextColor(0xFF7A7A7A);
		}else if(asdb.getReadFlag() != null && asdb.getReadFlag().equalsIgnoreCase("0")){
			holder.msgContentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.msgContentTv.setTextColor(0xFF56BBDB);
		}
		holder.itemLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The read notice is not awaited, and the local readFlag is not changed, so the
				// row keeps its unread style until the list is reloaded.
				UpdateStatus(asdb.getInfoID());
				Intent intent = new Intent();
				// A plain-text message passes its content straight to the detail screen.
				if(asdb.getInfoType().equalsIgnoreCase(MSG_TYPE_TEXT)){
					intent.putExtra("message_content", asdb.getInfoContent());
					intent.setClass(context, MessageDetailActivity.class);
					context.startActivity(intent);
				}else if(asdb.getInfoType().equalsIgnoreCase(MSG_TYPE_HTML)){
					// An HTML message opens a web page, using htmlTitle as the title and
					// infoImport as the URL.
					Intent htmlIntent = new Intent(context,WapShowActivity.class);
					htmlIntent.putExtra("wap_title", asdb.getHtmlTitle());
					htmlIntent.putExtra("wap_URL", asdb.getInfoImport());
					context.startActivity(htmlIntent);
				}else if(asdb.getInfoType().equalsIgnoreCase(MSG_TYPE_BOOK)){
					// A booking message wraps infoImport as the book id in a new AddToOrderResBean
					// and passes a fixed order_status of 6.
					Intent intentBook = new Intent(context,OrderStatusActivity.class);
					AddToOrderResBean ri = new AddToOrderResBean();
					ri.setBookId(asdb.getInfoImport());
					intentBook.putExtra("AddToOrderResBean", ri);
					intentBook.putExtra("order_status", 6);
					context.startActivity(intentBook);
				}else if(asdb.getInfoType().equalsIgnoreCase(MSG_TYPE_SENDNUM)){
					// A shipment-number message passes infoImport as sendNum together with a
					// bookId of "0".
					Intent intentExpress = new Intent(context,ExpressLogisticsActivity.class);
					intentExpress.putExtra("bookId", "0");
					intentExpress.putExtra("sendNum", asdb.getInfoImport());
					context.startActivity(intentExpress);
				}else if(asdb.getInfoType().equalsIgnoreCase(MSG_TYPE_CLOTHID)){
					// A cloth message sends a student built from the message's student system id
					// plus the name and size of the student held by UserService.
					ClothInfoBean cib = new ClothInfoBean();
					cib.setClothid(asdb.getInfoImport());
					StudentInfoInnerClass siic = UserService.getInstance().getSiic();
					StudentInfoInnerClass siicIntent = new StudentInfoInnerClass();
					siicIntent.setStudentSystemId(asdb.getStudentSystemId());
					siicIntent.setName(siic.getName());
					siicIntent.setSize(siic.getSize());
					Intent intentProd = new Intent(context,ProductDetailActivity.class);
					intentProd.putExtra("ClothInfoBean", cib);
					intentProd.putExtra("StudentInfoInnerClass", siicIntent);
					context.startActivity(intentProd);
				}
			}
		});
		return convertView;
	}

	/**
	 * Sends the read notice for one message id on a new thread; the call's return value is
	 * ignored.
	 */
	public void UpdateStatus(final String infoID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				RequestPackUtil.getInstance().sendMsgRead(UserService.getInstance().getUserId(), infoID);
			}
		}).start();
	}
	/**
	 * Holds the row's clickable container and its text view for reuse.
	 */
	public class ViewHolder
	{
		LinearLayout  itemLl;
		TextView      msgContentTv;
	}
}
