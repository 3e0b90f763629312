package com.belretra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;
import com.belretra.constants.SharedPrefsConstants;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 全局共用的Volley图片加载器：内存LruCache + 应用缓存目录下的磁盘DiskLruCache。
 */
public class VolleySingleton {

	private static final long DISK_CACHE_SIZE = 20 * 1024 * 1024;

	private static VolleySingleton instance;

	private final File diskCacheDir;
	private final ImageLoader imageLoader;
	// 关闭后置空，下次用到时重新打开
	private DiskLruCache diskLruCache;
	// 为true时，紧接着的那次取图不用缓存（并清掉旧图），重新从网络获取
	private boolean refresh;

	private VolleySingleton(Context context) {
		diskCacheDir = new File(context.getCacheDir(), SharedPrefsConstants.GALLERY_DISK_CACHE_DIR);
		// 磁盘缓存由DiskLruCache负责，请求队列本身不缓存
		RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		queue.start();
		final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {

			@Override
			public Bitmap getBitmap(String url) {
				String key = diskKey(url);
				try {
					if (refresh) {
						refresh = false;
						memoryCache.remove(url);
						diskCache().remove(key);
						return null;
					}
					Bitmap bitmap = memoryCache.get(url);
					if (bitmap == null) {
						DiskLruCache.Snapshot snapshot = diskCache().get(key);
						if (snapshot != null) {
							bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(0));
							snapshot.close();
							if (bitmap != null) {
								memoryCache.put(url, bitmap);
							}
						}
					}
					return bitmap;
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				memoryCache.put(url, bitmap);
				try {
					DiskLruCache.Editor editor = diskCache().edit(diskKey(url));
					if (editor != null) {
						OutputStream out = editor.newOutputStream(0);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
						editor.commit();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @param refresh true表示本次请求的图片不取缓存，重新下载
	 */
	public static synchronized VolleySingleton getInstance(Context context, boolean refresh) {
		if (instance == null) {
			instance = new VolleySingleton(context);
		}
		instance.refresh = refresh;
		return instance;
	}

	public ImageLoader getImageloader() {
		return imageLoader;
	}

	/** 把磁盘缓存的日志写入文件 */
	public void flushDiskLruCache() {
		try {
			if (diskLruCache != null) {
				diskLruCache.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 关闭磁盘缓存，之后再取图会重新打开 */
	public void closeDiskLruCache() {
		try {
			if (diskLruCache != null) {
				diskLruCache.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		diskLruCache = null;
	}

	private DiskLruCache diskCache() throws IOException {
		if (diskLruCache == null) {
			diskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
		}
		return diskLruCache;
	}

	/** DiskLruCache的key只能是[a-z0-9_-] */
	private static String diskKey(String url) {
		return Integer.toHexString(url.hashCode());
	}
}
