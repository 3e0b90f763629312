/*
 * Base for fragments that load their data once they are visible and the user is logged in.
 * onCreate stores the host activity in context and builds the image loader, and the helpers below
 * rely on both, so they work only after onCreate. onResume either opens LoginActivity or calls the
 * subclass's initData, and loadData makes the same guarded call, with isLoading limiting it to
 * once per instance. The other helpers pick a simulated or server request source, load network
 * images with a fallback resource, and decode local files into small bitmaps.
 */
package com.belretra.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.net.IRequestUtil;
import com.belretra.net.RequestPackUtil;
import com.belretra.net.RequestSimulateUtil;
import com.belretra.oom.ImageLoader;
import com.belretra.util.VolleySingleton;

import java.io.FileInputStream;
import java.io.IOException;

public abstract class BaseFragment extends Fragment{
	public FragmentActivity context;
	protected String TAG = "dev.tag";
	/**
	 * Reset to false in onCreate, so a fragment that needs no login must set it true after calling
	 * super.onCreate; onResume then skips the login check.
	 */
	protected boolean noNeedLogin; 
	protected View fragmentView;
	private ImageLoader imageLoader;
	/**
	 * Read on each RequestUtils call; nothing in this class sets it, so it stays false and server
	 * data is used unless a subclass changes it.
	 */
	protected boolean isSimulate; /**是否进行模拟数据测试*/
	protected final int BIG_IMG_SIZE = 150; /**加载图片实际大小*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		imageLoader = new ImageLoader(context);
		noNeedLogin = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Without a login this opens the login screen and loads nothing. Otherwise isLoading
		// makes initData run on the first resume only.
		if (!noNeedLogin && !SysApplication.getInstance().isLogin()) {
			Toast.makeText(context, "您还没有登录，请先登录一下吧~", Toast.LENGTH_SHORT).show();
			// isLoading stays false here, so after the user logs in and this fragment resumes
			// again, the next branch runs initData.
			startActivity(new Intent(context, LoginActivity.class));
		}else if(!isLoading && !noNeedLogin && isLogin()){
			/**首次进入且已登录时加载数据*/
			isLoading = true;
			initData();
		}else if(!isLoading && noNeedLogin){/**不需要登录的直接进行刷新*/
			isLoading = true;
			initData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		/**刷新磁盘缓存*/
		VolleySingleton.getInstance(context, false).flushDiskLruCache();
	}
	
	public IRequestUtil RequestUtils() {
		IRequestUtil util;
		if (isSimulate) {
			Log.i("dev.tag", "request simulate data...");
			util = RequestSimulateUtil.getInstance();
		} else {
			Log.i("dev.tag", "request server data...");
			util = RequestPackUtil.getInstance();
		}
		return util;
	}
	
	/**
	 * Returns true when the caller should stop because the login screen was opened; unlike
	 * onResume it leaves isLoading alone. The toast is optional, but the login screen always opens
	 * when not logged in.
	 */
	public boolean noLoginSkip(boolean isToast){
		boolean isSkip = false;
		if (!SysApplication.getInstance().isLogin()) {
			if (isToast) {
				Toast.makeText(context, "您还没有登录，请先登录一下吧~", Toast.LENGTH_SHORT).show();
			}
			startActivity(new Intent(context, LoginActivity.class));
			isSkip = true;
		}
		return isSkip;
	}
	public boolean isLogin(){
		return SysApplication.getInstance().isLogin();
	}

	
	/**
	 * 判断是否为空
	 */
	public boolean isStringEmpty(String str) {
		// Spaces are removed and the rest trimmed, so "  " and a lone tab both end with length 0
		// and count as empty, as does the literal text "null"; " a " keeps length 1.
		return (str == null || "".equals(str) || "null".equals(str) || str.replace(" ", "").trim().length() < 1) ? true
				: false;
	}
	public String getResString(int id){
		return getResources().getString(id);
	}
	
	protected Drawable getResDrawable(int id){
		return getResources().getDrawable(id);
	}
	
	/**
	 * 获取图片的高宽，自动缩放
	 * 
	 * @param imgUrl
	 *            网络图片地址
	 * @param view
	 *            填充图片的view
	 * @param error_bg_Id
	 * @param REQUIRED_SIZE 图片大小，px=dp*(dpi密度/160)
	 */
	public void inflateImage(String imgUrl, ImageView view, int error_bg_Id, int REQUIRED_SIZE) {
		Log.i(TAG, "BaseFragment:inflateImage()");
		imageLoader.setREQUIRED_SIZE(REQUIRED_SIZE);
		imageLoader.setStub_id(error_bg_Id);
		imageLoader.DisplayImage(imgUrl, context, view); // 获取图片的高宽，自动缩放
	}
	/**将sdcard加载的图片进行填充*/
	public void inflateSdCardImage(String picPath, ImageView view){
		// The thumbnail is null when the file cannot be decoded or decoding fails, and that null
		// is passed to the view as is.
		Bitmap bitmap = createImageThumbnail(picPath);
		view.setImageBitmap(bitmap); /** 填充图片*/
	}
	private Bitmap createImageThumbnail(String picPath) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// This first pass reads only the dimensions into options, without allocating pixels; a
		// missing or unreadable file leaves outWidth and outHeight at -1, which returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, options);
		if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
			return null;
		}
		int originalWidth = options.outWidth;
		int originalHeight = options.outHeight;
		// The target is BIG_IMG_SIZE square, so a large file is decoded at a sample size above 1.
		options.inSampleSize = computeSampleSize(options, BIG_IMG_SIZE, BIG_IMG_SIZE);
		options.inJustDecodeBounds = false;
		options.inDither = false;
		try (FileInputStream fileInputStream = new FileInputStream(picPath)) {
			bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
			if (bitmap != null) {
				int real_width = bitmap.getWidth();
				int real_height = bitmap.getHeight();
				Matrix m = new Matrix();
				// These scale factors bring the decoded bitmap to the original pixel size divided by
				// the sample size, as the decoder samples by powers of 2 only. A file 1200 wide at
				// sample size 6 is decoded at 4, 300 wide, which gives 200 / 300.
				float x = (float) originalWidth / options.inSampleSize / (float) real_width;
				float y = (float) originalHeight / options.inSampleSize / (float) real_height;
				// 根据原图的大小的真实宽高 得出缩放的值
				m.postScale(x, y);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, real_width,real_height, m, true);
			}
		} catch (IOException e) {
			// An I/O failure here, such as the file vanishing after the bounds pass, ends with a
			// null result.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			oom.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Each side is integer-divided by its target and the larger quotient is kept, so the longer
	 * side decides: 1200x800 with 150 gives 8 and 5, hence 8. An image smaller than the target on
	 * both sides gives 0, which becomes 1.
	 */
	private int computeSampleSize(BitmapFactory.Options options, int target_width, int target_height) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int width_tmp = width / target_width;
		int height_tmp = height / target_height;
		int sampleSize = Math.max(width_tmp, height_tmp);
		return sampleSize == 0 ? 1 : sampleSize ;
	}

	
	public abstract void initData();   //抽象方法
	
	protected boolean isLoading;
	protected void startImgRequest(String imgUrl,final ImageView view,final int defaultId){
		ImageListener listener = new ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				view.setImageResource(defaultId);
			}
			
			@Override
			public void onResponse(ImageContainer response, boolean flag) {
				// Volley can call this at once with a null bitmap when the image is not cached, so
				// the default shows until the download calls it again with the bitmap.
				if(response.getBitmap()!=null){
					view.setImageBitmap(response.getBitmap());//获取到bitmap,填充视图
				}else{
					view.setImageResource(defaultId);//没有图片时显示默认图片
				}
			}
		};   //可以使用从缓存中拿图片，如果没有的话就先显示默认图片，在后台执行get网络请求
		if(imgUrl!=null&&!imgUrl.equals("")){
			try{
				// Volley's ImageLoader.get must run on the main thread; any exception it throws
				// ends with the default image.
				VolleySingleton.getInstance(context, false).getImageloader().get(imgUrl, listener);
			}catch(Exception e){
				view.setImageResource(defaultId);
			}
		}else{
			view.setImageResource(defaultId);
		}
	}

	public void loadData() {/**强制刷新*/
		Log.i(TAG, "BaseFragment:loadData()");
		// This does nothing once the first resume has loaded. In this class isLoading is only
		// ever set to true.
		if (!isLoading) {
			isLoading = true;
			initData();
		}
	}
			
	public void switchAnim(){
		context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("dev.tag", "onDestroyView():"+fragmentView);
		// fragmentView outlives its view hierarchy; detaching it from the old parent lets the same
		// view be added to a container again.
		if (fragmentView != null) {
		    ((ViewGroup)fragmentView.getParent()).removeView(fragmentView);
		}
	}
}
