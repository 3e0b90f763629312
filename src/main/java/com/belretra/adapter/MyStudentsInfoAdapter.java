/*
 * Lists the user's students with a checkbox to choose exactly one and a link to edit each. Unlike
 * MyModifyStudentsInfoAdapter, the checkbox listener is wired in both modes and there is no row
 * click or delete button, so isForSelectInfo only picks the layout. Choose flags are written
 * straight into the caller's list.
 */
package com.belretra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.ui.MyStudentInfoModifyActivity;
import com.belretra.util.Utils;

import java.util.ArrayList;

public class MyStudentsInfoAdapter extends BaseAdapter {

	private ArrayList<StudentInfoInnerClass> adapterList;
	private Context context;
	/**
	 * Only decides which row layout getItemViewId inflates.
	 */
	private boolean isForSelectInfo;// 是否用于产品详情选择学生信息

	public MyStudentsInfoAdapter(Context context,
			ArrayList<StudentInfoInnerClass> adapterList, boolean isForselectInfo) {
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
		// Returns the position itself, not the student.
		return position;
	}

	private int getItemViewId() {
		return !isForSelectInfo ? R.layout.my_students_info_item
				: R.layout.my_students_info_select_item;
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

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final StudentInfoInnerClass studentInfo = adapterList.get(position);

		// A recycled row still holds the listener bound to its earlier position; it is cleared so
		// that restoring the state below does not choose that student.
		viewHolder.studentInfoCb.setOnCheckedChangeListener(null);
		viewHolder.studentInfoCb.setChecked(studentInfo.isChoose());
		// A chosen box is disabled, so the current choice cannot be cleared by unchecking it.
		viewHolder.studentInfoCb.setEnabled(!studentInfo.isChoose());
		viewHolder.studentInfoCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking row 1 of 3 sets choose to true on index 1 and false on 0 and 2.
						// The redraw then unchecks the other boxes and disables the new one.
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

		viewHolder.studentNameTv
				.setText(Utils.fillNullTv(studentInfo.getName()));
		viewHolder.modifyTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the edit screen for this row's student without the "type" extra.
				Intent intent = new Intent(context,
						MyStudentInfoModifyActivity.class);
				intent.putExtra("student_detail_info", studentInfo);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHolder {

		RelativeLayout itemRl;
		CheckBox studentInfoCb;

		TextView studentNameTv;
		TextView modifyTv;
	}
}
