/*
 * Names the shared-preferences file, its keys for the saved user id and password, and the gallery
 * cache directory. The directory is nested under Constants.PROJECT_NAME, so it resolves to
 * "BelreTra/BannerImgCache".
 */
package com.belretra.constants;

public class SharedPrefsConstants {
	
	// shared_prefs表名
	public static final String SHARED_PREFS_TATBLE = "school_uniform";
	
	// shared_prefs用户user_id字段
	public static final String USER_ID = "user_id";
	
	// shared_prefs用户password字段
	public static final String USER_PASSWORD = "user_password";
	
	// 本地Gallery缓存文件的目录
	public static final String GALLERY_DISK_CACHE_DIR = Constants.PROJECT_NAME + "/BannerImgCache";
	
	// 本地Gallery缓存标志
	public static final String GALLERY_SPREF = "gallery_spref";
	
}
