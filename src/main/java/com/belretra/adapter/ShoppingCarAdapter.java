/*
 * Drives the shopping cart list: each row shows a bean with a checkbox, a quantity box with minus
 * and plus buttons, and a delete button. Ticking a row sets the bean's choose flag and keeps
 * adapterSelectList in step with it. Every quantity change is kept between 1 and 9999 and
 * recomputes the line total as count times unit price. updateSubPrice then writes the sum of all
 * chosen line totals into the caller's totolPrice view. Deleting asks for confirmation, marks the
 * bean "D" and sends it on a worker thread; sessionHandler then reloads the fragment and refreshes
 * the host's cart count.
 */
package com.belretra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.ui.HomeFrameworkActivity;
import com.belretra.ui.ShoppingCarFragment;
import com.belretra.user.UserService;
import com.belretra.util.ComputeUtil;
import com.belretra.util.JsonUtil;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ShoppingCarAdapter extends BaseAdapter {
	/**
	 * 用于购物车中进行的删除接口操作
	 */
	private Handler sessionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressBarDialog.getInstance(fragment.context).closeProgressbar();
			ResponseInfo ri = (ResponseInfo) msg.obj;
			if (ri != null && ri.getiResult() == 0) { // 对于删除购物车成功后，重新获取数据
				if (!fragment.isStringEmpty(ri.getsMsg())) {
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
				// The host activity must be a HomeFrameworkActivity, or the cast below throws.
				fragment.initData();
				((HomeFrameworkActivity) fragment.getActivity())
						.updateShoppingCarCount();
			} else {
				String content = (ri != null && ri.getsMsg() != null) ? ri
						.getsMsg() : context.getResources().getString(
						R.string.request_failed_tip);
				ToastUtils.getInstance().showShortToast(content);
			}
		};
	};

	/**
	 * Kept in step with the beans' choose flags by the checkbox listener and by selectAllItems and
	 * unSelectAllItems.
	 */
	private ArrayList<ShoppingCarInnerBean> adapterSelectList;// 被选中添加的购物车列表
	private ArrayList<ShoppingCarInnerBean> adapterList;

	private ShoppingCarFragment fragment;
	/**
	 * This view belongs to the caller; updateSubPrice writes the total into it and getAllPrice
	 * reads it back.
	 */
	private TextView totolPrice;
	private Context context;

	public void setAdapterList(ArrayList<ShoppingCarInnerBean> adapterList) {
		this.adapterList = adapterList;
		// Selections from the previous list are dropped. Beans of the new list whose choose flag
		// is already set (rows kept when a page is appended) are selected again, as their ticks
		// and updateSubPrice, which reads the flags, show them.
		adapterSelectList.clear();
		for (ShoppingCarInnerBean scb : adapterList) {
			if (scb.isChoose()) {
				adapterSelectList.add(scb);
			}
		}
	}

	// 获取已经选中的列表
	public ArrayList<ShoppingCarInnerBean> getSelectListList() {
		return adapterSelectList;
	}

	// 获取已经选中的价格
	public String getAllPrice() {
		// Returns the text last written by updateSubPrice, such as "156.5", rather than a number.
		return totolPrice.getText().toString();
	}

	/**
	 * adapterList must not be null, since getCount and updateSubPrice iterate over it.
	 */
	public ShoppingCarAdapter(ShoppingCarFragment fragment, Context context,
			ArrayList<ShoppingCarInnerBean> adapterList, TextView totolPrice) {
		this.fragment = fragment;
		this.context = context;
		this.totolPrice = totolPrice;
		this.adapterList = adapterList;
		adapterSelectList = new ArrayList<ShoppingCarInnerBean>();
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

	public void selectAllItems() {
		for (int i = 0; i < adapterList.size(); i++) {
			// Only beans that are not chosen and not yet in the selection are flagged and added,
			// so repeated calls add no duplicates.
			if (!adapterList.get(i).isChoose()
					&& !adapterSelectList.contains(adapterList.get(i))) {
				adapterList.get(i).setChoose(true);
				adapterSelectList.add(adapterList.get(i));
			}
		}
		// Rows are not redrawn here; the checkboxes show the new flags when getView next runs.
		updateSubPrice();
	}

	public void unSelectAllItems() {
		for (int i = 0; i < adapterList.size(); i++) {
			adapterList.get(i).setChoose(false);
		}
		adapterSelectList.clear();// 清空
		updateSubPrice();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call without using convertView, so listeners attach to
		// fresh views and never pile up on recycled ones.
		View view = LayoutInflater.from(context).inflate(
				R.layout.shopping_car_fragment_item, null);
		final CheckBox goodsCb = (CheckBox) view
				.findViewById(R.id.shopping_car_goodsCb);
		ImageView goodsImg = (ImageView) view
				.findViewById(R.id.shopping_car_goodsIv);
		TextView goodsTitle = (TextView) view
				.findViewById(R.id.shopping_car_goodsTitleTv);
		final ImageView ClothNumSubstract = (ImageView) view
				.findViewById(R.id.shopping_car_goodsCountSubtractIv);
		final ImageView ClothNumAdd = (ImageView) view
				.findViewById(R.id.shopping_car_goodsCountAddIv);
		Button deleteBtn = (Button) view
				.findViewById(R.id.shopping_car_goodsDeleteIv);
		final TextView totalPrice = (TextView) view
				.findViewById(R.id.shopping_car_goodsTotalPrice);
		final EditText ClothNum = (EditText) view
				.findViewById(R.id.shopping_car_goodsCountTv);
		TextView chicun = (TextView) view.findViewById(R.id.chicun);
		TextView name = (TextView) view.findViewById(R.id.name);
		final ShoppingCarInnerBean scb = adapterList.get(position);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.item_LL);
		goodsImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.getStudentInfoBy(position);
			}
		});
		// The box is ticked before its listener is attached, so the initial state does not run the
		// listener.
		goodsCb.setChecked(scb.isChoose());
		goodsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// A row whose count is below 1 cannot be selected. setChecked(false) runs this
					// listener again with false, which clears the flag and removes the bean before
					// the return.
					if (scb.getClothNum() < 1) { // 有一个商品的数量为0就不能增加选中；
						ToastUtils.getInstance().showShortToast("请先选择商品数量");
						if (goodsCb != null) {
							goodsCb.setChecked(false);
						}
						return;
					}
				}
				// The flag is set before updateSubPrice, because the sum reads the flags.
				adapterList.get(position).setChoose(isChecked);
				updateSubPrice();
				if (isChecked) { // 如果是添加选中的操作，判断是否在列表中存在,不存在就添加到列表中
					if (!adapterSelectList.contains(scb)) {
						adapterSelectList.add(scb);
					}
				} else { // 如果是取消选中操作，判断选中列表是否存在
					if (adapterSelectList.contains(scb)) {
						adapterSelectList.remove(scb);
					}
				}
			}
		});

		ClothNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typed text is parsed and clamped: "0" becomes 1, "12000" becomes 9999, and any
				// non-number becomes "1". Each setText runs this watcher again with an in-range
				// value, which then stores it. Since the watcher is attached before ClothNum is
				// set during binding, binding also recomputes the line total; a count of 3 at a
				// price of 45.5 gives 136.5.
				int count = 1;
				try {
					int countTem = Integer.valueOf(s.toString());
					count = countTem < 1 ? 1 : (countTem > 9999 ? 9999
							: countTem);
					if (countTem < 1 || countTem > 9999) {
						ClothNum.setText(String.valueOf(count));
					}
				} catch (NumberFormatException e) {
					ClothNum.setText("1");
				}
				// After the nested call, the outer call stores the same clamped count again, so
				// the result does not change.
				adapterList.get(position).setClothNum(count);
				adapterList.get(position).setClothAllPrice(
						count * adapterList.get(position).getClothPrice());
				totalPrice.setText(String.valueOf(adapterList.get(position)
						.getClothAllPrice()));
				// The footer total changes only when this row is selected.
				if (scb.isChoose()) {
					updateSubPrice();
				}
			}
		});

		// 后台传入的数据显示
		goodsTitle.setText(Utils.fillNullTv(scb.getClothDesc()));
		// This value is replaced right away, because the setText on the next line runs the
		// watcher, which recomputes the total from count and price.
		totalPrice.setText(String.valueOf(scb.getClothAllPrice()));
		ClothNum.setText(String.valueOf(scb.getClothNum()));
		chicun.setText(String.valueOf(scb.getSize() + "cm"));
		name.setText(String.valueOf(scb.getStudentName()));
		fragment.inflateImage(scb.getClothPic(), goodsImg,
				R.drawable.corporation_icon, 90);

		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming deletes this row's bean; cancelling does nothing.
				new MyUnifiedDialog(context, false, true,
						new IDialogBtnClickInterface() {

							@Override
							public void onClickConfirm() {
								delCarEvent(scb);
							}

							@Override
							public void onClickCancel() {
							}
						}, null).setContent("确认从购物车中删除？");
			}
		});

		ClothNumSubstract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Minus stops at 1, so a count of 1 stays 1. The setText below also runs the
				// watcher, which stores the same values.
				adapterList.get(position).setClothNum(
						scb.getClothNum() > 1 ? scb.getClothNum() - 1 : 1);
				adapterList.get(position).setClothAllPrice(
						adapterList.get(position).getClothNum()
								* adapterList.get(position).getClothPrice());
				ClothNum.setText(String.valueOf(adapterList.get(position)
						.getClothNum()));
				if (scb.isChoose()) {
					updateSubPrice();
				}
			}
		});
		ClothNumAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plus stops at 9999, the same cap the watcher applies to typed input.
				adapterList.get(position).setClothNum(
						scb.getClothNum() < 9999 ? (scb.getClothNum() + 1)
								: 9999);
				adapterList.get(position).setClothAllPrice(
						adapterList.get(position).getClothNum()
								* adapterList.get(position).getClothPrice());
				ClothNum.setText(String.valueOf(adapterList.get(position)
						.getClothNum()));
				if (scb.isChoose()) {
					updateSubPrice();
				}
			}
		});
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The footer is recomputed after every data change, so it matches the choose flags of the
		// list now held.
		updateSubPrice();
	}

	/**
	 * This sums the line totals of selected items and rounds the sum to cents, for example 136.5 +
	 * 20 gives "156.5" and 0.1 + 0.2 gives "0.3". With nothing selected it shows "0.0".
	 */
	private void updateSubPrice() {
		double totalPrices = 0;
		for (ShoppingCarInnerBean scb : adapterList) {
			if (scb.isChoose()) {
				totalPrices += scb.getClothAllPrice();
			}
		}
		totolPrice.setText(String.valueOf(ComputeUtil.round(totalPrices, 2)));
	}

	/**
	 * 此处为单个购物车条目进行删除操作
	 */
	private void delCarEvent(final ShoppingCarInnerBean scb) {
		// The progress dialog is shown before the thread starts, and sessionHandler closes it.
		ProgressBarDialog.getInstance(fragment.context).showProgressbar(
				"请稍后...");
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The bean itself is marked "D" and then sent as a one-element JSON array through
				// carAdd.
				scb.setDealState("D");
				String scbStr = JsonUtil.object2Json(scb);
				Log.i("alex.doe", "JsonUtil.object2Json(ShoppingCarInnerBean):" +scbStr);
				ResponseInfo response = fragment.RequestUtils().carAdd(
						UserService.getInstance().getUserId(),
						scb.getStudentSystemId(), scb.getCarType(),
						"[" + scbStr + "]");
				// sessionHandler ignores what, so the reply, which may be null, is carried only in
				// obj.
				Message msg = sessionHandler.obtainMessage();
				msg.what = 0;
				msg.obj = response;
				sessionHandler.sendMessage(msg);
			}
		};
		thread.start();
	}

	public class ViewHolder {
		CheckBox goodsCb;
		Button deleteBtn;
		ImageView goodsImg, ClothNumSubstract, ClothNumAdd;

		TextView goodsTitle;
		TextView chicun;
		TextView name;
	}
}
