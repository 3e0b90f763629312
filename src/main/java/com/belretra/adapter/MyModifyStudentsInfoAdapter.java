/*
 * Lists a user's students, either as a list whose rows open a detail screen or as a single-choice
 * picker, and lets each row be edited or deleted. getView binds each row from adapterList through
 * a ViewHolder. The delete button goes through showDeleteDialog to deleteStudent, which calls the
 * server on a background thread and hands the ResponseInfo to viewHandler on the thread that built
 * the adapter. viewHandler closes the progress dialog, drops the deleted student from adapterList
 * and redraws. The constructor keeps the caller's list itself, so choose flags and removals made
 * here act on that same list object.
 */
package com.belretra.adapter;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.net.RequestPackUtil;
import com.belretra.ui.BaseActivity;
import com.belretra.ui.MyStudentInfoModifyActivity;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;

public class MyModifyStudentsInfoAdapter extends BaseAdapter {

	private ArrayList<StudentInfoInnerClass> adapterList;
	private Context context;
	/**
	 * Picks both the row layout and which click handling is wired: the row click in list mode, the
	 * checkbox listener in select mode.
	 */
	private boolean isForSelectInfo;// 是否用于产品详情选择学生信息

	public MyModifyStudentsInfoAdapter(Context context,
			ArrayList<StudentInfoInnerClass> adapterList,
			boolean isForselectInfo) {
		this.context = context;
		this.adapterList = adapterList;
		this.isForSelectInfo = isForselectInfo;
	}

	public void setAdapterList(ArrayList<StudentInfoInnerClass> adapterList) {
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

	private int getItemViewId() {
		// Both layouts are read through the same view ids, so each must contain them.
		return !isForSelectInfo ? R.layout.my_students_info_item
				: R.layout.my_students_info_select_item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A recycled view whose tag is not a ViewHolder is inflated anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(
					getItemViewId(), null);

			viewHolder = new ViewHolder();

			viewHolder.itemRl = (RelativeLayout) convertView
					.findViewById(R.id.my_studentsinfo_item_modifyrl);
			viewHolder.studentInfoCb = (CheckBox) convertView
					.findViewById(R.id.my_studentsinfo_item_studentInfoCb);
			viewHolder.studentNameTv = (TextView) convertView
					.findViewById(R.id.my_studentsinfo_item_studentname);
			viewHolder.modifyTv = (TextView) convertView
					.findViewById(R.id.my_studentsinfo_item_modifyTv);
			viewHolder.delete = (Button) convertView
					.findViewById(R.id.delete);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final StudentInfoInnerClass studentInfo = adapterList.get(position);

		// A recycled row still holds the listener bound to its earlier position; it is cleared so
		// that restoring the state below does not choose that student.
		viewHolder.studentInfoCb.setOnCheckedChangeListener(null);
		viewHolder.studentInfoCb.setChecked(studentInfo.isChoose());
		// A chosen student's box is disabled, so a choice can only move by checking another row,
		// never be cleared by unchecking.
		viewHolder.studentInfoCb.setEnabled(!studentInfo.isChoose());

		if (!isForSelectInfo) {
			// In list mode a row tap opens the detail screen with the "chakan_student_info" type
			// extra, while the modify link below opens the same screen without a type.
			viewHolder.itemRl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MyStudentInfoModifyActivity.class);
					intent.putExtra("student_detail_info", studentInfo);
					intent.putExtra("type", "chakan_student_info");
					context.startActivity(intent);
				}
			});
		} else {
			viewHolder.studentInfoCb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Only a check acts. For example, checking row 2 of 4 sets choose to
							// true on index 2 and false on 0, 1 and 3, so at most one student is
							// chosen. notifyDataSetChanged then rebinds every row so that the
							// other boxes uncheck and the new box is disabled.
							if (isChecked) {
								for (int i = 0; i < adapterList.size(); i++) {
									if (i == position) {
										adapterList.get(i).setChoose(true);
									} else {
										adapterList.get(i).setChoose(false);
									}
								}
								notifyDataSetChanged();
							}

						}
					});
		}

		viewHolder.studentNameTv
				.setText(Utils.fillNullTv(studentInfo.getName()));
		viewHolder.modifyTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						MyStudentInfoModifyActivity.class);
				intent.putExtra("student_detail_info", studentInfo);
				context.startActivity(intent);
			}
		});
		
		// The listener is set on each bind so that it refers to the student now shown in a
		// recycled row.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog(studentInfo.getName(), studentInfo.getStudentSystemId());
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * The dialog ignores outside touches, so only its two buttons close it. Confirm starts the
	 * deletion before dismissing.
	 */
	public void showDeleteDialog(String name, final String id) {
		final Dialog dialog = new Dialog(context, R.style.alertdialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.alert_muti_btn_dialog);
		
		TextView muti_dialog_title = (TextView) dialog
				.findViewById(R.id.muti_dialog_title);
		TextView muti_dialog_desc = (TextView) dialog
				.findViewById(R.id.muti_dialog_desc);

		muti_dialog_title.setText("提示");
		muti_dialog_desc.setText("确定删除学生信息: " + name);

		Button btnConfirm = (Button) dialog
				.findViewById(R.id.muti_button_confirm);
		Button btnCancel = (Button) dialog
				.findViewById(R.id.muti_button_cancel);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteStudent(id);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * The context must be an Activity for the progress dialog cast. The progress bar shown here is
	 * closed in viewHandler whatever the outcome.
	 */
	public void deleteStudent(final String id) {

		ProgressBarDialog.getInstance((Activity) context).showProgressbar(
				"加载中...");

		new Thread(new Runnable() {
			@Override
			public void run() {

				ResponseInfo responseInfo = RequestPackUtil
						.getInstance()
						.deleteInfo(UserService.getInstance().getUserId(), "3", id);

				// The id is stored on the response so the handler knows which row to remove. A
				// null response is still sent so that the progress bar gets closed.
				Message msg = viewHandler.obtainMessage();
				msg.what = 0;
				msg.obj = responseInfo;
				if (responseInfo != null) {
					responseInfo.setInfo_id(id);
				}
				viewHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * A Handler built with no looper binds to the looper of the thread that creates the adapter,
	 * so handleMessage runs there and may touch views.
	 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			ProgressBarDialog.getInstance((Activity) context)
					.closeProgressbar();

			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo != null) {
				// An iResult of 0 is treated as success.
				if (responseInfo.getiResult() == 0) {
					ToastUtils.getInstance().showShortToast("删除成功");
					for (int i = 0; i < adapterList.size(); i++) {
						// Rows are matched to the deleted id ignoring case.
						if (adapterList.get(i).getStudentSystemId()
								.equalsIgnoreCase(responseInfo.getInfo_id())) {
							adapterList.remove(i);
						}
					}
					// the deleted student was the current one: fall back to the first remaining
					if (UserService.getInstance().getSiic().getStudentSystemId()
							.equalsIgnoreCase(responseInfo.getInfo_id())
							&& !adapterList.isEmpty()) {
						// If the list is now empty, the current student is left unchanged.
						UserService.getInstance().setSiic(adapterList.get(0));
					}
					notifyDataSetChanged();
				} else {
					// On a failure result the server message is shown only when it is non-empty.
					String sMsg = responseInfo.getsMsg();
					if (!BaseActivity.isStringEmpty(sMsg)) {
						ToastUtils.getInstance().showShortToast(sMsg);
					}
				}
			} else {
				// A null response means the request returned nothing, so the generic failure tip
				// is shown.
				ToastUtils.getInstance().showShortToast(
						context.getResources().getString(
								R.string.request_failed_tip));
			}
		}

	};

	/**
	 * Holds one row's views in the view tag so that recycled rows skip findViewById.
	 */
	public class ViewHolder {

		RelativeLayout itemRl;
		CheckBox studentInfoCb;

		TextView studentNameTv;
		TextView modifyTv;

		Button delete;
	}
}
