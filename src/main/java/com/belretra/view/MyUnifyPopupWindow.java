package com.belretra.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.util.Utils;

public class MyUnifyPopupWindow extends PopupWindow {
	private View conentView;
	private ListView mListView;
	private MyUnifyPopWindowAdapter mpwa;
	private Window mWindow;
	private Context context;
	private View view;
	private WindowManager.LayoutParams lp;
	private String[] spinnerData;
	private String preTxt;
	private String endTxt;

	public MyUnifyPopupWindow(Context context) {
		super(context);
	}

	public MyUnifyPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * context must be an Activity because of the cast; view is both the anchor and the target that
	 * receives the chosen text.
	 */
	public MyUnifyPopupWindow(Context context, View view,
			String[] arrayName) {
		super(context);
		this.spinnerData = arrayName;
		this.context = context;
		mWindow = ((Activity)context).getWindow();
		this.view = view;
		initPopView();
		initDismissListener();
	}
	
	public void setPreTxt(String txt) {
		this.preTxt = txt;
	}
	
	public void setEndTxt(String txt) {
		this.endTxt = txt;
	}

	private void initDismissListener() {
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Log.i("ui.debug", "MyUnifyPopupWindow.onDismiss()");
				// Undoes the alpha and dim set when showing, and unchecks a CheckBox anchor.
				if (mWindow != null) {
					lp = mWindow.getAttributes();
					lp.alpha = 1f;
					lp.dimAmount = 0.0f;
					mWindow.setAttributes(lp);
				}
				if (view instanceof CheckBox) {
					((CheckBox)view).setChecked(false);
				}
			}
		});
	}

	private void initPopView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.my_unify_popwindow_view, null);
		int width = view.getWidth();
		this.setContentView(conentView);
		mListView = (ListView) conentView
				.findViewById(R.id.my_unify_popwindow_listview);
		if (width <= 0) {
			// Anchor not laid out yet; retry with its width later
			this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			view.postDelayed(new Runnable() {
				public void run() {
					Log.i("ui.debug",
							"MyUnifyPopupWindow.setwidth() by delay 300ms");
					// The adapter is only set inside initParams, so until this runs the list has
					// no adapter and its total height reads 0.
					initParams(view.getWidth());
				}
			}, 300);
		} else {
			initParams(width);
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void initParams(int width) {
		this.setWidth(width);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.popwin_aimin);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		initAdapter();
	}

	private void initAdapter() {

		// Later calls reuse the adapter and only swap its data.
		if (mpwa == null) {
			mpwa = new MyUnifyPopWindowAdapter(context, spinnerData);
			mListView.setAdapter(mpwa);
		} else {
			mpwa.setAdapterList(spinnerData);
			mpwa.notifyDataSetChanged();
		}

	}

	public void showPopupWindow() {
		if (!isShowing()) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int locationY = location[1];
			Log.i("ui.debug", "pop view locationY:" + locationY);
			int mListViewHeitht = getTotalHeightofListView();
			// Show above the anchor when there is not enough room below it
			if (getDeviceHeight() - getTopBarHeight() - locationY - 15 < (mListViewHeitht / 2)) {
				// Example: device 1920, top bar 75, anchor y 1500 gives 1920-75-1500-15 = 330; a
				// list 800 tall needs 400, so it opens above at y 1500-15-800 = 685.
				this.setAnimationStyle(R.style.popwin_aim_down_in);
				this.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
						locationY - 15 - mListViewHeitht);
			} else {
				this.showAsDropDown(view, 0, 15);
			}

			// Dimming here is reset in the dismiss listener.
			if (mWindow != null) {
				mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				lp = mWindow.getAttributes();
				lp.alpha = 0.4f;
				lp.dimAmount = 0.4f;
				mWindow.setAttributes(lp);
			}
		}
	}

	public void showPopupWindowNormal() {
		if (!isShowing()) {
			this.showAsDropDown(view, 0, 15);
			if (mWindow != null) {
				mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				lp = mWindow.getAttributes();
				lp.alpha = 0.4f;
				lp.dimAmount = 0.4f;
				mWindow.setAttributes(lp);
			}
		}
	}

	/**
	 * Sum of every row's unconstrained height; each row is inflated fresh, so cost grows with item
	 * count. 0 when no adapter is set.
	 */
	public int getTotalHeightofListView() {
		ListAdapter mAdapter = mListView.getAdapter();
		int mtotalHeight = 0;
		if (mAdapter == null) {
			return 0;
		} else {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View mView = mAdapter.getView(i, null, mListView);
				mView.measure(
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec
								.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				mtotalHeight += mView.getMeasuredHeight();
			}
		}
		return mtotalHeight;
	}

	public int getDeviceHeight() {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int height = manager.getDefaultDisplay().getHeight();
		Log.i("ui.debug", "getDeviceHeight:" + height);
		return height;
	}

	public int getTopBarHeight() {
		int height = 0;
		
		if (mWindow != null) {
			View contentView = mWindow.findViewById(Window.ID_ANDROID_CONTENT);
			// Top offset of the content view, taken as the space used above the content; 0 when
			// there is no window.
			height = contentView.getTop();
		}
		Log.i("ui.debug", "getTopBarHeight:" + height);
		return height;
	}

	class MyUnifyPopWindowAdapter extends BaseAdapter {
		private Context context;
		private String[] spinnerData;

		public MyUnifyPopWindowAdapter(Context context, String[] spinnerData) {
			this.context = context;
			this.spinnerData = spinnerData;
		}

		public void setAdapterList(String[] spinnerData) {
			this.spinnerData = spinnerData;
		}

		@Override
		public int getCount() {
			return spinnerData.length;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Only views tagged with a ViewHolder are reused.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_unify_popwindow_listview_item, null);
				holder = new ViewHolder();
				holder.spinnerTv = (TextView) convertView
						.findViewById(R.id.my_unify_popwindow_item_tv);
				holder.spinnerLine = convertView
						.findViewById(R.id.my_unify_popwindow_item_line);
				convertView.setTag(holder);
			}
			// The last row hides its divider.
			holder.spinnerLine
					.setVisibility(position == spinnerData.length - 1 ? View.GONE
							: View.VISIBLE);
			holder.spinnerTv.setText(spinnerData[position]);
			holder.spinnerTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// CheckBox and EditText are TextView subclasses, so they must be tested before
					// the TextView branch. preTxt and endTxt go through Utils.fillNull since
					// either may be unset.
					if (view instanceof CheckBox) {
						((CheckBox) view).setText(Utils.fillNull(preTxt) + spinnerData[position] + Utils.fillNull(endTxt));
					} else if (view instanceof EditText) {
						((EditText) view).setText(Utils.fillNull(preTxt) + spinnerData[position] + Utils.fillNull(endTxt));
					} else if (view instanceof TextView){
						((TextView) view).setText(Utils.fillNull(preTxt) + spinnerData[position] + Utils.fillNull(endTxt));
					}
					dismiss();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			TextView spinnerTv;
			View spinnerLine;
		}

	}
}
