/*
 * Shows the signed-in user's LiuYan messages in a pull-to-refresh list and lets the user submit a
 * new one through a dialog. Loading runs on a worker thread that calls
 * RequestUtils().getLiuYanMessage and posts the LiuYanBean to viewHandler, which fills adapterList
 * and refreshes LiuYanAdapter on the main thread. The request type travels as msg.what: 0 is a
 * full load with a progress dialog, 1 is pull-down and 2 is pull-up. Submitting follows the same
 * worker-then-handler path but ends in mHandler, which only shows a toast.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.R;
import com.belretra.beans.LiuYanBean;
import com.belretra.beans.LiuYanMessageBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.pulltorefresh.library.ILoadingLayout;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class LiuYanActivity extends BaseActivity {
	/**
	 * The msg.what code for a submit result, kept distinct from the 0–2 load types used by
	 * viewHandler.
	 */
	private static final int SUBMIT_LIUYAN = 10;

	private TextView backBtn;
	private TextView title;
	private PullToRefreshListView mListView;
	private Button commit;
	private LinearLayout contentView;
	private TextView noneContentViewTip;

	private LiuYanAdapter mlistViewAdapter;
	/**
	 * Written on the main thread in onResume and reset to false on the worker thread after each
	 * load reply is posted.
	 */
	private boolean forceRefresh;// 强制刷新

	/**
	 * The rows backing LiuYanAdapter; its size also serves as the paging offset for pull-up loads.
	 */
	private ArrayList<LiuYanMessageBean> adapterList = new ArrayList<LiuYanMessageBean>();

	private View.OnClickListener clickListener;

	private final String MYSELF = "我";
	private final String KEFU = "客服";

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.liuyan_activity);

		findView();
		initIndicator();
		setClickEvent();
	}

	public void onResume() {
		super.onResume();
		// Sets forceRefresh only while it is false, and then only if noNeedLogin is true or
		// isLogin() reports a signed-in user.
		if (forceRefresh == false && noNeedLogin != true && isLogin()) {
			forceRefresh = true;
		} else if (forceRefresh == false && noNeedLogin == true) {
			forceRefresh = true;
		}
	}

	public void onPause() {
		super.onPause();
	}

	public void initData() {
		this.initData(false, false, 0);
	}

	private void initData(final boolean isPullRefresh,
			final boolean isPullLoad, final int reqType) {
		// Only the full load (both flags false) shows the blocking progress dialog, because the
		// pull gestures already show their own loading header or footer.
		if (!isPullRefresh && !isPullLoad) {
			ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		}
		// The worker thread posts through viewHandler; reqType comes back as msg.what so
		// the reply knows whether to replace or append rows.
		new Thread(new Runnable() {
			public void run() {
				// Pull-up asks for the next page starting at the current row count; for example,
				// with 20 rows loaded it sends offset "20" and count "10". Both other types start
				// at "0".
				LiuYanBean sub = RequestUtils().getLiuYanMessage(
						UserService.getInstance().getUserId(),
						String.valueOf(isPullLoad ? adapterList.size() : 0),
						String.valueOf(10));
				Message msg = viewHandler.obtainMessage();
				msg.obj = sub;
				msg.what = reqType;
				viewHandler.sendMessage(msg);
				forceRefresh = false;
			}
		}).start();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and can touch adapterList and the list view.
	 */
	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(LiuYanActivity.this)
					.closeProgressbar();
			LiuYanBean sub = (LiuYanBean) msg.obj;
			if (sub != null && sub.getiResult() == 0) {
				// Types 0 and 1 replace the rows while type 2 appends, so a pull-up keeps the
				// earlier pages.
				if (msg.what < 2) {
					adapterList.clear();
				}
				if (sub.getInfoList() != null && sub.getInfoList().length > 0) {
					for (int i = 0; i < sub.getInfoList().length; i++) {
						adapterList.add(sub.getInfoList()[i]);
					}
				}
				updateListView(true);
			} else {
				ToastUtils
						.getInstance()
						.showShortToast(
								sub == null ? getString(R.string.request_failed_tip)
										: sub.getsMsg());
			}
			// Only the pull gestures put the list into a refreshing state, so only they need
			// onRefreshComplete. It runs on failure as well, so the header or footer never stays
			// stuck.
			if (msg.what == 1 || msg.what == 2) {
				mListView.onRefreshComplete();
			}
		}
	};

	private void updateListView(boolean inflateImg) {
		// The first successful reply creates and attaches the adapter; later replies only notify
		// it, because it reads adapterList directly.
		if (mlistViewAdapter == null) {
			mlistViewAdapter = new LiuYanAdapter();
			mListView.setAdapter(mlistViewAdapter);
		} else {
			mlistViewAdapter.notifyDataSetChanged();
		}
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("留言列表");
		commit = (Button) findViewById(R.id.commit);
		mListView = (PullToRefreshListView) findViewById(R.id.order_fragment_lv);
	}

	private void initIndicator() {
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("加载中...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("加载中...");// 刷新时
		endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示
	}

	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		commit.setOnClickListener(clickListener);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Stamps the pull-down header with the current date and time before
						// reloading from offset 0.
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						initData(true, false, 1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						initData(false, true, 2);
					}
				});
	}

	/**
	 * 处理提交留言的结果
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(LiuYanActivity.this)
					.closeProgressbar();
			// The progress bar is closed for every message, but only SUBMIT_LIUYAN produces a
			// toast, which shows the server text on both success and failure.
			if (msg.what == 1) {

			} else if (msg.what == SUBMIT_LIUYAN) {
				ResponseInfo info = (ResponseInfo) msg.obj;
				if (info != null && info.getiResult() == 0) {
					ToastUtils.getInstance().showShortToast(info.getsMsg());
				} else {
					ToastUtils
							.getInstance()
							.showShortToast(
									info == null ? getString(R.string.request_failed_tip)
											: info.getsMsg());
				}
			} else {

			}
		};
	};

	{
		// Runs as an instance initializer during construction, before onCreate, so clickListener
		// is already set when setClickEvent attaches it.
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.activity_title_back:
					finish();
					break;
				case R.id.commit:
					showLiuYanDialog();
					break;
				default:
					break;
				}
			}
		};
	}

	class LiuYanAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a new row when there is nothing to recycle or the recycled view carries no
			// ViewHolder tag; otherwise it reuses the cached views.
			if (convertView == null
					|| !(convertView.getTag() instanceof ViewHolder)) {
				convertView = LayoutInflater.from(LiuYanActivity.this).inflate(
						R.layout.liuyan_listview_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LiuYanMessageBean bean = adapterList.get(position);
			holder.name.setText(Utils.fillNullTv(getName(bean.getGetType())));
			// getName returns only MYSELF or KEFU, so every row gets one of the two colors. This
			// overwrites any color left on a recycled view.
			if (getName(bean.getGetType()).equalsIgnoreCase(MYSELF)) {
				holder.name
						.setTextColor(getResources().getColor(R.color.app_main_color));
			} else if (getName(bean.getGetType()).equalsIgnoreCase(KEFU)) {
				holder.name
						.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
			}

			holder.time.setText("时间: " + Utils.fillNullTv(bean.getInsert_time()));
			holder.content.setText("消息内容: "
					+ Utils.fillNullTv(bean.getMsgInfo()));
			return convertView;
		}

		public class ViewHolder {
			TextView time;
			TextView content;
			TextView name;
		}

	}

	/**
	 * Maps the type case-insensitively: "A" gives KEFU, while "R" and every other value give
	 * MYSELF. The type must be non-null because equalsIgnoreCase is called on it.
	 */
	private String getName(String type) {
		String name = "";
		if (type.equalsIgnoreCase("R")) {
			name = MYSELF;
		} else if (type.equalsIgnoreCase("A")) {
			name = KEFU;
		} else {
			name = MYSELF;
		}

		return name;
	}

	public void showLiuYanDialog() {
		final Dialog dialog = new Dialog(LiuYanActivity.this,
				R.style.alertdialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.alert_one_edittext_dialog);

		((TextView) dialog.findViewById(R.id.muti_dialog_title))
				.setText("请输入留言内容");

		final EditText liuyan = (EditText) dialog
				.findViewById(R.id.input_liuyan);

		Button confirm = (Button) dialog.findViewById(R.id.muti_button_confirm);
		Button cancel = (Button) dialog.findViewById(R.id.muti_button_cancel);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String liuyanString = liuyan.getText().toString();
				if (liuyanString == null) {
					Toast.makeText(getApplicationContext(), "留言内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Every space is removed, inner ones included, so " a b " is submitted as
					// "ab". Input made only of spaces becomes empty and is rejected.
					liuyanString = liuyanString.replaceAll(" ", "");
					if (Utils.isEmptyString(liuyanString)) {
						Toast.makeText(getApplicationContext(), "留言内容不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						submitLiuYan(liuyanString);
					}
				}
				// The dialog closes whether the input was rejected or submitted, so an empty entry
				// means reopening it.
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the progress dialog, then sends the text on a worker thread. The ResponseInfo reaches
	 * mHandler tagged SUBMIT_LIUYAN, which closes the dialog and shows a toast. The list is not
	 * reloaded afterwards.
	 */
	private void submitLiuYan(final String msgInfo) {
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			public void run() {
				ResponseInfo sub = RequestUtils().submitLiuYanMessage(
						UserService.getInstance().getUserId(), msgInfo);
				Message msg = viewHandler.obtainMessage();
				msg.obj = sub;
				msg.what = SUBMIT_LIUYAN;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

}
