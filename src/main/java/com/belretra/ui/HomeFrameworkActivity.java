/*
 * Hosts a four-tab bar above a ViewPager of fragments, keeps the two in step, and loads each
 * page's data only when that is possible. A tab tap or a swipe both end in proLoadViewThanData,
 * which records curPos and then either loads at once or, while the pager animates, waits until the
 * scroll goes idle. If the target fragment is not built yet, waitFragmentCreate makes the adapter
 * start the load when it creates that fragment. Background threads fetch the cart count and
 * version info and post the results to handlerBase, which updates the badges on the main thread.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.ResponseInfo;
import com.belretra.net.RequestPackUtil;
import com.belretra.user.UserService;
import com.belretra.util.VolleySingleton;
import com.belretra.view.BadgeView;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The lint suppression covers mFragmentMap, whose Integer keys would otherwise draw a SparseArray
 * suggestion.
 */
@SuppressLint("UseSparseArrays")
// 首页Activity
public class HomeFrameworkActivity extends FragmentActivity {
	public static boolean fromLoginSuccess = false; // 是否由登录成功后跳转至首页
	private static final String TAG = "zhiwei.zhao"; // 日志打印标识

	private static final int TAB_COUNT = 4; // tab总数

	// tab初始定位标志参数
	public static final String TAB_FLAG = "home_tab_set";
	/**
	 * Positions double as indexes into mBtnTabs, tabTitles and the pager, and as the values read
	 * from the TAB_FLAG extra.
	 */
	public static final int TAB_POS_HOME = 0; // 首页
	public static final int TAB_POS_CART = 1; // 购物车
	public static final int TAB_POS_ORDER = 2; // 订单
	public static final int TAB_POS_PERSONAL = 3; // 个人中心

	private ViewPager mViewPager; // tab栏页面对象
	private PagerAdapter mPagerAdapter; // 适配器对象
	private TabWidget mTabWidget; // tab栏
	/**
	 * Filled by the adapter's getItem and keyed by page position; reloadData looks up curPos here,
	 * and a missing entry means that page is not built yet.
	 */
	public HashMap<Integer, Fragment> mFragmentMap = new HashMap<Integer, Fragment>(); // 存储器，存储TAB页面对应的对象实例
	
	/**
	 * Index i holds the button for position i; the click listener maps a view back to its position
	 * by comparing identity against this array.
	 */
	public LinearLayout[] mBtnTabs = new LinearLayout[TAB_COUNT]; // tab栏按钮，存储器，存储TAB页面对应的导航按钮

	private long mExitTime; // 双击退出程序变量

	private static final int INTERVAL = 2000; // 退出程序点击间隔时间

	public int curPos = 0; // 当前TAB位置
	/**
	 * -1 means nothing is waiting; otherwise it holds the position whose load must run once
	 * getItem creates that fragment.
	 */
	private int waitFragmentCreate = -1; // 等待TAB页面创建标志参数
	
	/**
	 * True while a cart-count request is in flight, so repeated onResume calls start at most one
	 * request at a time.
	 */
	private boolean isCarCountUpdate; // 购物车数量更新开关
	private BadgeView carBadge; // 购物车数量徽标
	private TextView carTextView; // 购物车tab文字控件，用于徽标显示
	
	private TextView perSonCenterTextView; // 个人中心文字控件，用于徽标显示
	private BadgeView PersonBadge; // 个人中心的徽标
	String deviceId;
	/**
	 * True while a pager move caused by a tab change is still animating; while it is set, loading
	 * is deferred until onPageScrollStateChanged reaches idle.
	 */
	private boolean pageScrolled = false; // 标记页面是否在滑动中

	/** 页面Tab标题 */
	private String[] tabTitles = new String[TAB_COUNT];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_framework_activity);
		// 添加activity到集合中
		SysApplication.getInstance().addActivity(this);
		// 初始化界面元素
		initViewData();
		// 解析跳转参数
		processExtraData();

	}

	// 初始化界面元素
	private void initViewData() {

		mTabWidget = (TabWidget) findViewById(R.id.tabWidget1);
		// 设置tab是否有条纹
		mTabWidget.setStripEnabled(false);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Tab栏标题集合
		tabTitles[0] = getResources().getString(R.string.name_tab1);
		tabTitles[1] = getResources().getString(R.string.name_tab2);
		tabTitles[2] = getResources().getString(R.string.name_tab3);
		tabTitles[3] = getResources().getString(R.string.name_tab4);
		// Each tab gets an equal share of the screen width, e.g. a 1080 px wide screen gives 270
		// px per tab.
		int width = dm.widthPixels;
		/**
		 * 设置4个tab的导航栏
		 */
		for (int i = 0; i < TAB_COUNT; i++) {
			mBtnTabs[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.home_framework_activity_buttons, null);
			TextView tabTextView = (TextView) mBtnTabs[i].findViewById(R.id.textview);
			mBtnTabs[i].setFocusable(true);
			tabTextView.setText(tabTitles[i]);
			Drawable drawable = null;
			switch (i) {
			case TAB_POS_HOME:
				drawable = getResources().getDrawable(R.drawable.tab_home_icon_bg);
				break;
			case TAB_POS_CART:
				drawable = getResources().getDrawable(R.drawable.tab_buycar_icon_bg);
				// Kept so that the cart badge can later be anchored to this tab's label.
				carTextView = tabTextView;
				break;
			case TAB_POS_ORDER:
				drawable = getResources().getDrawable(R.drawable.tab_order_icon_bg);
				break;
			case TAB_POS_PERSONAL:
				drawable = getResources().getDrawable(R.drawable.tab_percenter_icon_bg);
				perSonCenterTextView = tabTextView;
				break;
			default:
				drawable = getResources().getDrawable(R.drawable.tab_home_icon_bg);
				break;
			}
			// Compound drawables draw nothing without bounds, so each icon is sized to its minimum
			// size before being placed above the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// 每个tab按钮文字上方添加图形
			tabTextView.setCompoundDrawables(null, drawable, null, null);

			// 设置margin
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / TAB_COUNT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 0.3 dip top margin becomes 0 or 1 px depending on density; see dip2px.
			lp.setMargins(0, dip2px(getApplicationContext(), 0.3f), 0, 0);
			mBtnTabs[i].setLayoutParams(lp);

			mTabWidget.addView(mBtnTabs[i]);
			// 为每个按钮添加监听器
			mBtnTabs[i].setOnClickListener(mTabClickListener);
		}

		/**
		 * 设置ViewPager，Tab栏页面
		 */
		// 初始化ViewPager对象
		mViewPager = (ViewPager) findViewById(R.id.viewPager1);
		// 提供tab栏页面Fragment的Adapter对象
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		// 设置PagerAdatper页面适配器对象
		mViewPager.setAdapter(mPagerAdapter);

		// 添加页面滑动事件监听器
		mViewPager.setOnPageChangeListener(mPageChangeListener);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets processExtraData read the new TAB_FLAG instead of the
		// one the activity was first started with.
		setIntent(intent);
		// 解析跳转参数
		processExtraData();
	}

	// 解析跳转参数
	private void processExtraData() {
		// 获取当前页面tab位置
		Intent intent = getIntent();
		// Defaults to the home tab and must be 0 to 3, because it indexes mBtnTabs directly;
		// performClick runs the same path as a user tap.
		int tabNum = intent.getIntExtra(TAB_FLAG, 0);
		// 判定当前显示页面
		mBtnTabs[tabNum].performClick();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Each resume refreshes the cart badge and starts a version check.
		super.onResume();
		
		// 更新购物车数量
		updateShoppingCarCount();
		
		//获取版本信息
		getVersionUpdate();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 更新购物车数量
	 */
	public void updateShoppingCarCount() {
		// A request already in flight makes this a no-op; the flag is cleared only when the result
		// reaches handlerBase.
		if (!isCarCountUpdate) {
			Log.i(TAG, "HomeFrameworkActivity.updateShoppingCarCount()");
			isCarCountUpdate = true;
			// 获取购物车信息
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The network call runs off the main thread, and only its result is handed to
					// the handler, which touches the badge.
					Message msg = handlerBase.obtainMessage();
					msg.what = 0;
					// 初始化购物车信息
					msg.obj = RequestPackUtil.getInstance().carNum(UserService.getInstance().getUserId());
					handlerBase.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage may touch views. A message
	 * with a null obj is dropped, though a failed cart count still clears its flag. what 0 is the
	 * cart count, 1 is a data load, 2 is the version check.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerBase = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The flag is cleared before the null check, so a request that yields a null obj
				// still allows the next update.
				isCarCountUpdate = false;
			}
			if (msg.obj != null) {
				switch (msg.what) {
				// 更新购物车数量
				case 0:
					ResponseInfo ri = (ResponseInfo) msg.obj;
					int carCount = ri.getCarNum();
					// A positive count shows or updates the badge with a bouncing drop-in. Zero or
					// less slides a visible badge out and leaves a hidden one alone.
					if (carCount > 0) {
						// 角标添加动画
						TranslateAnimation anim = new TranslateAnimation(0, 0, -100, 0);
						anim.setInterpolator(new BounceInterpolator());
						anim.setDuration(1000);
						// The badge is built on the first positive count and reused afterwards;
						// toggle runs only when the badge is hidden, so a visible one just changes
						// its number.
						if (carBadge == null) {
							carBadge = new BadgeView(HomeFrameworkActivity.this, carTextView);
							carBadge.setText(String.valueOf(carCount));
							carBadge.setBadgePosition(2);
							carBadge.setBadgeMargin(15);
							// 设置文字颜色
							carBadge.setTextColor(Color.parseColor("#FFFFFF"));
							// 设置默认背景色
							carBadge.setBadgeBackgroundColor(Color.parseColor("#FF0000"));
							carBadge.toggle(anim, null);
						} else {
							carBadge.setText(String.valueOf(carCount));
							if (!carBadge.isShown()) {
								carBadge.toggle(anim, null);
							}
						}
					} else {
						if (carBadge != null && carBadge.isShown()) {
							// 角标删除动画
							TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -100);
							anim.setInterpolator(new BounceInterpolator());
							anim.setDuration(1000);
							carBadge.toggle(null, anim);
						}
					}
					break;
				case 1:
					// 数据加载必须放到fragment创建完成之后
					// 切换到指定页面，手动加载数据
					waitFragmentCreate = -1;
					if (msg.obj != null && msg.obj instanceof BaseFragment) {
						Log.i(TAG, msg.obj + " loading data begin...");
						((BaseFragment) msg.obj).loadData();
					}
					break;
				case 2:
					if (msg.obj != null) {
						ResponseInfo ri1 = (ResponseInfo) msg.obj;
						// A result of 5 shows a "new" badge on the personal center tab, and 0
						// hides it; any other result leaves the badge as it is.
						if (ri1.getiResult() == 5) {
							// 角标添加动画
							TranslateAnimation anim = new TranslateAnimation(0, 0, -100, 0);
							anim.setInterpolator(new BounceInterpolator());
							anim.setDuration(1000);
							if (PersonBadge == null) {
								PersonBadge = new BadgeView(HomeFrameworkActivity.this, perSonCenterTextView);
								PersonBadge.setText("new");
								PersonBadge.setBadgePosition(2);
								PersonBadge.setBadgeMargin(15);
								// 设置文字颜色
								PersonBadge.setTextColor(Color.parseColor("#FFFFFF"));
								// 设置默认背景色
								PersonBadge.setBadgeBackgroundColor(Color.parseColor("#FF0000"));
								PersonBadge.toggle(anim, null);
							}else {
								PersonBadge.setText("new");
								if (!PersonBadge.isShown()) {
									PersonBadge.toggle(anim, null);
								}
							}
						}else if (ri1.getiResult() == 0) {
							if (PersonBadge != null && PersonBadge.isShown()) {
								// 角标删除动画
								TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -100);
								anim.setInterpolator(new BounceInterpolator());
								anim.setDuration(1000);
								PersonBadge.toggle(null, anim);
							}
						}
					}
					break;
				default:
					break;
				}
			}
		}
	};

	// 自定义TAB点击事件监听器
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A view that matches none of the buttons falls back to the home tab.
			int pos = TAB_POS_HOME;
			if (v == mBtnTabs[0]) {
				pos = TAB_POS_HOME;
			} else if (v == mBtnTabs[1]) {
				pos = TAB_POS_CART;
			} else if (v == mBtnTabs[2]) {
				pos = TAB_POS_ORDER;
			} else if (v == mBtnTabs[3]) {
				pos = TAB_POS_PERSONAL;
			}
			// Selecting the tab first means onPageSelected finds that widget child already
			// selected and does not click it again, which keeps the two listeners from calling
			// each other.
			mTabWidget.setCurrentTab(pos);
			// 加载视图和数据
			proLoadViewThanData(pos);
		}
	};

	// TAB加载视图和数据，如果TAB页面没有被创建就先创建
	private void proLoadViewThanData(int pos) {
		// For example, tapping the cart while home shows and the pager is visible sets curPos to 1
		// and pageScrolled to true, so loading waits for idle. Tapping the current tab skips the
		// move and, with no scroll pending, reloads at once.
		if (curPos != pos) {
			// 保存当前tab页面标记
			curPos = pos;
			// 页面可见时会发生滑动，等滑动结束后再加载数据
			if (mViewPager.isShown()) {
				// When the pager is not on screen, as during onCreate, loading is not deferred to
				// a scroll callback.
				pageScrolled = true;
			} else {
				pageScrolled = false;
			}
			// 设置当前tab位置
			mViewPager.setCurrentItem(curPos);
		} else {
			Log.i(TAG, "当前页面已是：" + tabTitles[pos]);
		}
		if (!pageScrolled) {
			Log.i(TAG, "页面未滑动");
			// 已定位的页面加载数据
			reloadData();
		}
	}

	// 数据即时加载
	private void reloadData() {
		// Either posts a load for the fragment at curPos, or records curPos so that the adapter
		// posts the load when it creates that fragment.
		Fragment curFragment = mFragmentMap.get(curPos);
		if (curFragment != null) {
			// 加载数据
			sendMsgOfLoadData(curFragment);
		} else {
			Log.i(TAG, "Wating for " + curPos + "th fragment create...");
			// 切换到未创建的页面，等待创建完成后再加载数据
			waitFragmentCreate = curPos;
		}
	}

	private void sendMsgOfLoadData(Fragment fragment) {
		// Loading goes through the handler's queue rather than a direct call, so loadData runs on
		// a later main-loop pass, after the current click or page change has finished.
		Message msg = handlerBase.obtainMessage();
		msg.what = 1;
		msg.obj = fragment;
		handlerBase.sendMessage(msg);
	}

	// tab栏页面Fragment适配器类
	private class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only for positions that have no fragment in its
			// manager yet; a position outside 0 to 3 gets an ExampleFragment.
			Fragment fragment;
			// 通过判定position位置，创建TAB页面
			switch (position) {
			case TAB_POS_HOME:
				fragment = new HomeFragment();
				break;
			case TAB_POS_CART:
				fragment = new ShoppingCarFragment();
				break;
			case TAB_POS_ORDER:
				fragment = new OrderFragment();
				break;
			case TAB_POS_PERSONAL:
				fragment = new PersonalCenterFragment();
				break;
			default:
				fragment = new ExampleFragment();
				break;
			}
			// 存储器，存储TAB页面对应的对象实例
			mFragmentMap.put(position, fragment);

			// Ends the wait set by reloadData: the new fragment is queued for loading, and the
			// handler then resets the marker.
			if (position == waitFragmentCreate) {
				sendMsgOfLoadData(fragment);
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return TAB_COUNT;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	// tab栏页面滑动事件监听器
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			Log.i(TAG, "onPageSelected : " + position);
			Log.i(TAG, "mViewPager.isShown : " + mViewPager.isShown());
			// A swipe sets pageScrolled here so the load waits for idle; while the pager is hidden
			// the flag stays as it was.
			if (mViewPager.isShown() && !pageScrolled) {
				pageScrolled = true;
			}
			Log.i(TAG, "pageScrolled : " + pageScrolled);
			// When a swipe rather than a tap changed the page, clicking the matching button
			// updates the tab bar and curPos through the normal tap path.
			if (!mTabWidget.getChildAt(position).isSelected()) {
				Log.i(TAG, "当前tab 已 是 " + tabTitles[position]);
				mBtnTabs[position].performClick();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 判定 页面未滑动状态
			if (state == ViewPager.SCROLL_STATE_IDLE && pageScrolled) {
				pageScrolled = false;
				Log.i(TAG, "页面滑动结束");
				// 已定位的页面加载数据
				reloadData();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// mExitTime starts at 0, so the first press always shows the toast. Presses at t and
		// t+1500 ms exit, while a second press at t+2500 ms only shows the toast again.
		if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
			Toast.makeText(this, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			//关闭磁盘缓存
			VolleySingleton.getInstance(this, false).closeDiskLruCache();
			SysApplication.getInstance().exit();
			//杀掉进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	public void switchAnim() {
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public static int dip2px(Context context, float dipValue) {
		// Rounds to the nearest pixel: 0.3 dip at density 2.0 gives 0.6 + 0.5 = 1.1, so 1 px,
		// while at density 1.0 it gives 0.8, so 0 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		//关闭磁盘缓存
		VolleySingleton.getInstance(this, false).closeDiskLruCache();
		// Instead of restoring saved state, the app is relaunched through its launcher intent with
		// CLEAR_TOP and the application's exit is called; the list size is only logged.
		LinkedList<Activity> list = (LinkedList<Activity>) SysApplication.getInstance().list;
		Log.i(TAG, "before application restart-->list.size():" + list.size());
		
		//重启应用程序
		Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		SysApplication.getInstance().exit();
	}

	/**
	 * 自动更新 获取服务器APP软件版本号
	 */
	public void getVersionUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception is caught and printed, and then no what 2 message is posted,
					// so the personal badge keeps its last state.
					Message msg = handlerBase.obtainMessage();
					msg.what = 2;
					// The installed version name is sent with the user id and the "android"
					// platform string; handleMessage chooses the badge state from the returned
					// result code.
					String versionNameString = HomeFrameworkActivity.this.getPackageManager().getPackageInfo(HomeFrameworkActivity.this.getPackageName(), 0).versionName;
					// 获取服务器版本号
					msg.obj = RequestPackUtil.getInstance().versionInfo(UserService.getInstance().getUserId(), versionNameString, "android");
					handlerBase.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	
}
