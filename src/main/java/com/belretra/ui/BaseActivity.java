/*
 * Base for the app's screens: it gates data loading on login and bundles shared helpers. onCreate
 * sets noNeedLogin to true, and a subclass may clear it afterwards. onResume then either sends the
 * user to LoginActivity or calls the subclass's initData. RequestUtils picks the simulated or the
 * server request object by isSimulate. The image helpers load pictures from a URL, through Volley,
 * or from a file path scaled toward BIG_IMG_SIZE, and startActivity and onBackPressed add a slide
 * transition to forward and backward moves.
 */
package com.belretra.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.net.IRequestUtil;
import com.belretra.net.RequestPackUtil;
import com.belretra.net.RequestSimulateUtil;
import com.belretra.oom.ImageLoader;
import com.belretra.util.VolleySingleton;

import java.io.FileInputStream;
import java.io.IOException;

public abstract class BaseActivity extends Activity {

	/**
	 * Created per activity in onCreate; inflateImage changes its size and placeholder before each
	 * display.
	 */
	private ImageLoader imageLoader;
	protected final String TAG = "dev.user";
	/**
	 * Target side length in pixels for file thumbnails.
	 */
	protected final int BIG_IMG_SIZE = 150;
	/**
	 * noNeedLogin defaults to true from onCreate; isSimulate stays false unless a subclass sets
	 * it.
	 */
	protected boolean noNeedLogin, isSimulate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoader(this);
		noNeedLogin = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// If login is needed and the user is not logged in, this opens LoginActivity and skips
		// initData. In every other case initData runs, so it is called again on each resume.
		if (!noNeedLogin && !SysApplication.getInstance().isLogin()) {
			Toast.makeText(this, "您还没有登录，请先登录一下吧~", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else if (!noNeedLogin && isLogin()) {
			initData();
		} else if (noNeedLogin) {
			initData();
		}
	}

	public IRequestUtil RequestUtils() {
		// Decided on each call, so changing isSimulate affects the requests that follow.
		if (isSimulate) {
			Log.i(TAG, "request simulate data...");
			return RequestSimulateUtil.getInstance();
		} else {
			Log.i(TAG, "request server data...");
			return RequestPackUtil.getInstance();
		}
	}

	public abstract void initData();

	protected String getResString(int resId) {
		return getResources().getString(resId);
	}

	protected Drawable getResDrawable(int resId) {
		return getResources().getDrawable(resId);
	}

	public void postThreadData(Handler handler) {
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");

		Thread myThread = new Thread(runnableTask);
		myThread.start();
	}
	
	public boolean noLoginSkip(boolean showTip) {
		// Returns true after opening LoginActivity and closing this screen through onBackPressed,
		// so callers should stop when it is true; showTip only controls the toast.
		boolean skip = false;
		if (!SysApplication.getInstance().isLogin()) {
			if (showTip) Toast.makeText(this, "您还没有登录，请先登录一下吧~", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			onBackPressed();
			skip = true;
		}
		return skip;
	}

	private Runnable runnableTask = new Runnable() {
		@Override
		public void run() {
		}
	};

	public static boolean isStringEmpty(String value) {
		// Examples: null, "", "null" and "   " give true. " null" gives false, because the "null"
		// check uses the raw value and the stripped text "null" has length 4.
		if (value == null) {
			return true;
		}
		if ("".equals(value)) {
			return true;
		}
		if ("null".equals(value)) {
			return true;
		}
		// Spaces are removed first, then trim drops other leading or trailing whitespace, so "\t"
		// also counts as empty.
		String temp = value.replace(" ", "");
		if (temp.trim().length() < 1) {
			return true;
		}
		return false;
	}

	public boolean isLogin() {
		return SysApplication.getInstance().isLogin();
	}

	/**
	 * 转场动画（原生）
	 */
	@Override
	public void startActivity(Intent intent) {
		// Every startActivity through a subclass plays the right-to-left slide.
		super.startActivity(intent);
		switchAnim();
	}

	public void switchAnim() {
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void inflateImage(String url, ImageView iv, int defaultPicId, int disSideLen) {
		// Both settings are stored on the shared loader, so they are set before DisplayImage for
		// this call.
		imageLoader.setREQUIRED_SIZE(disSideLen);
		imageLoader.setStub_id(defaultPicId);
		imageLoader.DisplayImage(url, this, iv);
	}

	public void inflateSdCardImage(String url, ImageView bmpImg) {
		// A null thumbnail from a failed decode leaves the view with no bitmap.
		bmpImg.setImageBitmap(createImageThumbnail(url));
	}

	/**
	 * 创建指定大小的缩放图
	 * 
	 * @param picPath
	 *            图片路径
	 */
	private Bitmap createImageThumbnail(String picPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// Bounds-only pass: no pixels are loaded, only outWidth and outHeight, and -1 there means
		// the file could not be decoded.
		opts.inJustDecodeBounds = true;
		Bitmap bmp = null;

		BitmapFactory.decodeFile(picPath, opts);
		if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
			return null;
		}

		int ws = opts.outWidth;
		int hs = opts.outHeight;
		// 计算缩放比（目标为 BIG_IMG_SIZE 见方）
		opts.inSampleSize = computeSampleSize(opts, BIG_IMG_SIZE, BIG_IMG_SIZE);
		opts.inJustDecodeBounds = false;
		opts.inDither = false;
		try (FileInputStream fis = new FileInputStream(picPath)) {
			bmp = BitmapFactory.decodeStream(fis, null, opts);

			if (bmp != null) {
				int width = bmp.getWidth();
				int height = bmp.getHeight();

				Matrix matrix = new Matrix();
				// The decoder samples by powers of 2 only; these factors bring the bitmap to the
				// source's outWidth by outHeight divided by the sample size.
				float sx = (float) ws / opts.inSampleSize / width;
				float sy = (float) hs / opts.inSampleSize / height;
				// Continuing the example, the decoder uses 4 and returns 250 by 150; sx =
				// 1000/6/250 ≈ 0.667 and sy = 600/6/150 ≈ 0.667 give about 167 by 100.
				matrix.postScale(sx, sy);
				bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
			}
		} catch (OutOfMemoryError e) {
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			e.printStackTrace();
		} catch (IOException e) {
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			e.printStackTrace();
		}
		return bmp;
	}

	private int computeSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
		int w = options.outWidth;
		int h = options.outHeight;

		// Integer division; an image under 150 pixels on both sides gives 0, which is raised to 1
		// so it decodes at full size.
		int widthRatio = w / targetWidth;
		int heightRatio = h / targetHeight;

		int sampleSize = Math.max(widthRatio, heightRatio);
		if (sampleSize == 0)
			sampleSize = 1;
		return sampleSize;
	}

	protected void startImgRequest(String url, final ImageView iv, final int defaultImgResId) {
		// Volley calls onResponse right away with a null bitmap when the image is not cached, so
		// the default picture serves as a placeholder until the real one arrives.
		ImageListener listener = new ImageListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				iv.setImageResource(defaultImgResId);
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					iv.setImageBitmap(response.getBitmap());
				} else {
					iv.setImageResource(defaultImgResId);
				}
			}

		};
		try {
			// A null or empty URL skips the request, and any exception while queuing also falls
			// back to the default picture.
			if (url == null || url.equals("")) {
				iv.setImageResource(defaultImgResId);
			} else {
				com.android.volley.toolbox.ImageLoader loader = VolleySingleton.getInstance(this, false).getImageloader();
				loader.get(url, listener);
			}
		} catch (Exception e) {
			iv.setImageResource(defaultImgResId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 左右切换动画
	 * 
	 */
	@Override
	public void onBackPressed() {
		// super runs first, then the left-to-right slide replaces the default exit animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

}
