package com.belretra.oom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表缩略图异步加载：后台线程下载，按REQUIRED_SIZE缩小解码，内存和文件两级缓存。
 * 图片到达前及加载失败时显示stub_id。
 */
public class ImageLoader {

	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	// 每个ImageView当前要显示的url，列表复用控件后旧的结果不再显示
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(5);
	private final File cacheDir;
	private int REQUIRED_SIZE = 70;
	private int stub_id;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "oom");
		cacheDir.mkdirs();
	}

	/** 图片大小，px=dp*(dpi密度/160) */
	public void setREQUIRED_SIZE(int size) {
		REQUIRED_SIZE = size;
	}

	public void setStub_id(int stub_id) {
		this.stub_id = stub_id;
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		final int size = REQUIRED_SIZE;
		final int stub = stub_id;
		imageViews.put(imageView, String.valueOf(url));
		Bitmap bitmap = memoryCache.get(size + url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(stub);
		if (url == null || url.length() == 0) {
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				if (isReused(imageView, url)) {
					return;
				}
				final Bitmap bmp = getBitmap(url, size);
				if (bmp != null) {
					memoryCache.put(size + url, bmp);
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isReused(imageView, url)) {
							return;
						}
						if (bmp != null) {
							imageView.setImageBitmap(bmp);
						} else {
							imageView.setImageResource(stub);
						}
					}
				});
			}
		});
	}

	private boolean isReused(ImageView imageView, String url) {
		return !url.equals(imageViews.get(imageView));
	}

	/** 先查文件缓存，没有再下载到文件后解码，失败返回null */
	private Bitmap getBitmap(String url, int size) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap b = decodeFile(f, size);
		if (b != null) {
			return b;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			File tmp = new File(cacheDir, f.getName() + ".tmp");
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
			conn.disconnect();
			tmp.renameTo(f);
			return decodeFile(f, size);
		} catch (Throwable e) {
			if (e instanceof OutOfMemoryError) {
				memoryCache.evictAll();
			}
			return null;
		}
	}

	/** 按2的幂缩小，直到再缩一半就小于size */
	private Bitmap decodeFile(File f, int size) {
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			return null;
		}
		int scale = 1;
		while (o.outWidth / scale / 2 >= size && o.outHeight / scale / 2 >= size) {
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}
}
