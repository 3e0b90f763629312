/*
 * Runs an in-app upgrade for the Android app: execUpgrade records the activity and reads the
 * installed versionCode, then a worker thread sends the server version result to the handler,
 * which reports an error, reports that no upgrade is needed, or asks the user to upgrade.
 * Confirming the upgrade shows a progress dialog and starts a download thread. That thread checks
 * external storage state and free space, streams the APK into a folder on external storage while
 * posting progress in KB, and checks the package name and signature before the install message.
 * Worker threads reach dialogs and callbacks only through messages or runnables posted to the
 * handler. The fields set along the way (activity, PKG, curVerCode, APK_NAME, APKFile, pd) are
 * shared between steps, so execUpgrade must come first.
 */
package com.belretra.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.APKVersion;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.interfaces.IUpgradeInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class UpgradeUtil {
	
	/**
	 * Codes passed to exceptionalUpgradeFlow: no version object received, installed version
	 * unreadable, blank server versionCode, and failed download or signature check.
	 */
	public static final int E_NO_NETWORK = 1;
	public static final int E_CLIENT_INFO = 2;
	public static final int E_SERVER_INFO = 3;
	public static final int E_DOWNLOAD = 4;
	
	//未挂载sd卡，不能更新软件
	private final int SD_CARD_INVALID = 0x1001;
	//sd卡空间不足，不能更新软件
	private final int SD_CARD_SPACE_INVALID = 0x1002;
	
	private IUpgradeInterface upgradeInterface;
	private Activity activity = null;
	/**
	 * Base APK file name; the handler appends "_" and the server versionName before the download
	 * path is built.
	 */
	private StringBuffer APK_NAME = new StringBuffer("BelreTra");
	private APKVersion apkVersion;
	
	//请求更新APK包版本名称
	private final int ACTION_GET_SERVER_VERSION = 0;
	//请求安装APK
	private final int ACTION_INSTALL = 1;
	//设置为下载APK时的进度条最大长度
	private final int ACTION_SET_PROGRESSBAR_LENGTH = 2;
	//进度条进度更新
	private final int ACTION_SET_PROGRESSBAR_PROGRESS = 3;
	
	private String PKG;// 应用包名
	/**
	 * Stays -1 until getClientVersion succeeds.
	 */
	private int curVerCode = -1;// 当前应用版本号

	/**
	 * Set by the download thread and read later on the handler's thread by ACTION_INSTALL.
	 */
	private File APKFile;//APK安装包
	private ProgressDialog pd = null;

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs this object;
	 * every dialog and callback step runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				//请求更新APK包版本名称,请求安装APK,设置为下载APK时的进度条最大长度,
				//进度条进度更新
				case ACTION_GET_SERVER_VERSION:
					//未取得服务端版本信息
					if(msg.obj == null){
						upgradeInterface.exceptionalUpgradeFlow(E_NO_NETWORK);
						return;
					}
		            // 取的服务端的版本信息
		            apkVersion = (APKVersion) msg.obj;
		            // A blank server code is reported as E_SERVER_INFO after a 2-second delay.
		            if(apkVersion.getVersionCode() == null || apkVersion.getVersionCode().trim().length() == 0){
		            	handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								upgradeInterface.exceptionalUpgradeFlow(E_SERVER_INFO);
							}
						}, 2000);
		            	return;
		            }
		            
		            // An unparsable code leaves 0 here, so with any installed code of 0 or more no
		            // upgrade is offered. For example, installed 5 and server "7" shows the
		            // dialog, while server "x" goes to noUpgradeFlow.
		            int serverVercode = 0;
		            try{
		            	serverVercode = Integer.parseInt(apkVersion.getVersionCode());
		            } catch (Exception e) {
		            	Log.i("解析versionCode", e.getMessage(), e);
		            }
		            
		            if (curVerCode < serverVercode) {
		            	final String downloadURL = apkVersion.getDownloadURL();
		            	// This gives a file name like BelreTra_<versionName>.apk when the
		            	// path is built below.
		            	APK_NAME.append("_" + apkVersion.getVersionName());
		    			
		    			@SuppressWarnings({ "unused" })
		    			MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(activity, false, true, new IDialogBtnClickInterface() {
		    				
		    				@Override
		    				public void onClickConfirm() {
		    					//确定升级
		    					exeDownLoad(downloadURL);
		    				}
		    				
		    				// Declining the upgrade closes the disk cache, exits the application
		    				// and kills the process, so the app cannot continue on the old
		    				// version.
		    				@Override
		    				public void onClickCancel() {
		    					//取消升级
		    					VolleySingleton.getInstance(activity, false).closeDiskLruCache();
		    					SysApplication.getInstance().exit();
		    					android.os.Process.killProcess(android.os.Process.myPid());
		    				}
		    			}, null);
		    			myUnifiedDialog.setTitle(activity.getResources().getString(R.string.update_software));
		    			myUnifiedDialog.setContent(activity.getResources().getString(R.string.update_software_find_new_version));
		            }else{
		            	handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								upgradeInterface.noUpgradeFlow();
							}
						}, 2000);
		            }
		            
		            break;
				  
		          // Dismisses the progress dialog before handing the downloaded file to the system
		          // installer.
		          case ACTION_INSTALL:
		        	  	pd.cancel();
		                update(APKFile);
		                break;
		                
		          case ACTION_SET_PROGRESSBAR_LENGTH:
		        	  	// The maximum and the progress values are both in KB, to match the "KB"
		        	  	// number format set in exeDownLoad.
		        	  	pd.setMax(msg.arg1);
		        	  	break;
		        	  
		          case ACTION_SET_PROGRESSBAR_PROGRESS:
		        	  	pd.setProgress(msg.arg1);
		        	  	break;
		          default:
	        	  	break;
			}
			
			// The storage error codes 0x1001 and 0x1002 fall outside 0–3, so the first switch
			// ignores them through default and only this switch handles them.
			switch(msg.what){
				case SD_CARD_INVALID:
					showAlertDialog(SD_CARD_INVALID, 0l);
					break;
				case SD_CARD_SPACE_INVALID:
					showAlertDialog(SD_CARD_SPACE_INVALID, msg.arg1);
					break;
			}
		}
	};
	
	public UpgradeUtil(IUpgradeInterface upgradeInterface){
		this.upgradeInterface = upgradeInterface;
	}
	
	/**
	 * The dialog cannot be cancelled by touch or back, so it stays up until ACTION_INSTALL, the
	 * error runnable or showAlertDialog removes it.
	 */
	private void exeDownLoad(String downloadURL){
		pd = new ProgressDialog(activity);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setTitle(activity.getResources().getString(R.string.update_software_downloading));
        pd.setMessage(activity.getResources().getString(R.string.update_software_please_waiting));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgressNumberFormat("%1d KB" + "/" + "%2d KB");
        pd.show();
        downFile(downloadURL);
	}
	
	private String getReString(int resouceId){
		return activity.getResources().getString(resouceId);
	}
	
	/**
	 * 显示提示信息
	 * @param type
	 * @param extra 需要更新的信息
	 */
	private void showAlertDialog(int type, long extra){
		String content = null;
		// Storage errors arrive after exeDownLoad has shown the progress dialog, so it is removed
		// before the alert appears.
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}
		
		if(SD_CARD_INVALID == type){
			content = getReString(R.string.sdcard_invalid_tip);
			Log.i("app.dev", "traffic bonus apk update error:SD_CARD_INVALID");
		}else if(SD_CARD_SPACE_INVALID == type){
			// Converts the KB shortfall to MB with two decimals; integer division happens before
			// rounding. For example, 1000 KB gives 100000/1024 = 97, which shows as 0.97.
			double extraM = Math.round(100 * extra/1024)/100.0;
			content = getReString(R.string.sdcard_space_invalid_tip_front) + extraM + getReString(R.string.sdcard_space_invalid_tip_tail);
			Log.i("app.dev", "traffic bonus apk update error:SD_CARD_SPACE_INVALID");
		}
		// Confirming flushes and closes the disk cache and exits the application; cancelling
		// leaves the app running without the upgrade.
		@SuppressWarnings({ "unused" })
		MyUnifiedDialog myUnifiedDialog = new MyUnifiedDialog(activity, false, true, new IDialogBtnClickInterface() {
				
				@Override
				public void onClickConfirm() {
					//刷新缓存并退出系统
					VolleySingleton.getInstance(activity, false).flushDiskLruCache();
					VolleySingleton.getInstance(activity, false).closeDiskLruCache();
					SysApplication.getInstance().exit();
				}
				
				@Override
				public void onClickCancel() {
					//不处理
				}
			}, null);
		myUnifiedDialog.setTitle(getReString(R.string.sdcard_invalid_dialog_title));
		myUnifiedDialog.setContent(content);
	}
	
	/**
	 * 执行应用升级流程
	 */
	public void execUpgrade(Activity activity) {
		// Must be called before anything else, because every later step uses this activity and
		// PKG.
		this.activity = activity;
		PKG = this.activity.getPackageName();
		//获取客户端版本
		if(getClientVersion())
			//获取服务器版本
			getServerVersion();
		else
			upgradeInterface.exceptionalUpgradeFlow(E_CLIENT_INFO);
	}

	/**
	 * 获取客户端版本
	 */
	private boolean getClientVersion(){
		boolean flag = false;
		try {
			// A NameNotFoundException leaves curVerCode at -1 and flag false, and execUpgrade then
			// reports E_CLIENT_INFO.
			curVerCode = this.activity.getPackageManager().getPackageInfo(PKG, 0).versionCode;
			flag = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("版本获取", e.getMessage());
		}
		return flag;
	}

	/**
	 * 获取服务器上应用版本信息
	 */
	private void getServerVersion() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = ACTION_GET_SERVER_VERSION;
	            msg.obj = null;
				// The handler treats a null msg.obj as E_NO_NETWORK.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 下载更新包
	 */
	private void downFile(final String url) {
        new Thread() {
        	@Override
            public void run() {
        		HttpClient client = new DefaultHttpClient();
        		InputStream is = null;
        		FileOutputStream fos = null;
        		try {
        			HttpGet get = new HttpGet(url);
        			HttpResponse response = client.execute(get);
        			HttpEntity entity = response.getEntity();
        			// Integer division to KB. An unknown length (-1) gives 0, which passes the
        			// space check and sets a progress maximum of 0.
        			Long length = entity.getContentLength()/1024;// 获取文件大小(KB)
        			String baseDirName = Environment.getExternalStorageDirectory().getPath();
        			// This one message carries whichever storage outcome is found. The progress
        			// loop obtains a new message each time, because a sent Message cannot be sent
        			// again.
        			Message msg = handler.obtainMessage();
        			
        			//判断SD卡是否存在并正常
        			String sdStateString = Environment.getExternalStorageState();
        			if(!sdStateString.equals(Environment.MEDIA_MOUNTED)){
        				//sd卡无效
        				msg.what = SD_CARD_INVALID;
        				
        				handler.sendMessage(msg);
        				return;
        			} else {
        				//判断文件升级包的大小，大于sdcard则给出相应的提示
        				StatFs stat = new StatFs(baseDirName);
        				long blockSize = stat.getBlockSize();
        				long availableBlocks = stat.getAvailableBlocks();
        				// Free space in KB: for example, 1000 blocks of 4096 bytes give 4,096,000
        				// bytes, which is 4000 KB.
        				long availableSpace = availableBlocks * blockSize/1024;
        				Log.i("app.dev", "update apk size:"+length+"kb,sdcard space size:"+availableSpace+"kb");
        				
        				// Both sides are in KB. For example, a 5000 KB package with 4000 KB free
        				// sends a shortfall of 1000 KB in arg1.
        				if(availableSpace < length){
        					//sd卡空间不足
        					msg.what = SD_CARD_SPACE_INVALID;
        					msg.arg1 = (int) (length - availableSpace);
            				
            				handler.sendMessage(msg);
            				return;
        				}else{
        					msg.what = ACTION_SET_PROGRESSBAR_LENGTH;
        					//设置进度条最大长度
            				msg.arg1 = length.intValue();
            				
                            handler.sendMessage(msg);
        				}
        			}
        			
        			is = entity.getContent();
        			int downloadedBytes = 0;
        			if (is != null) {
        				// mkdir creates a single level, so the parent folder is created before the
        				// DownLoadAPK child.
        				File filepath = new File(baseDirName+ File.separator  + "TrafficeBonus");
        				if(!filepath.exists()){
        					filepath.mkdir();
        				}
        				
        				String APKPath = baseDirName + File.separator + "TrafficeBonus" + File.separator + "DownLoadAPK";
        				File file = new File(APKPath);
        				if(!file.exists()){
        					file.mkdir();
        				}
        				
        				APKPath = APKPath + File.separator + APK_NAME + ".apk";
        				APKFile = new File(APKPath);
        				// An existing file with the same name is overwritten.
        				fos = new FileOutputStream(APKFile);
        				byte[] buf = new byte[1024];
        				int ch = -1;
        				while ((ch = is.read(buf)) != -1) {
        					fos.write(buf, 0, ch);
        					downloadedBytes += ch;
        					// 更新进度条
        					msg = handler.obtainMessage();
                            msg.what = ACTION_SET_PROGRESSBAR_PROGRESS;
                            // The running byte count is divided down to KB so that it matches the
                            // maximum set earlier.
                            msg.arg1 = downloadedBytes/1024;
                            handler.sendMessage(msg);
        				}
        			}
        			// If the entity had no content stream, fos is still null here; the exception
        			// that follows ends in the E_DOWNLOAD path.
        			fos.flush();
        			// A package that fails the check is deleted, and the thrown IOException sends
        			// control to the same E_DOWNLOAD handling as a network error.
        			if(!hasSameSignature(APKFile)){
        				APKFile.delete();
        				throw new IOException("APK signature mismatch");
        			}
        			downloaded();
        		} catch (Exception e) {
        			e.printStackTrace();
        			// Runs on the handler's thread after 2 seconds, which makes it possible to
        			// cancel the dialog from this worker thread.
        			handler.postDelayed(new Runnable() {
    					
    					@Override
    					public void run() {
    						pd.cancel();//取消进度条
    						upgradeInterface.exceptionalUpgradeFlow(E_DOWNLOAD);
    					}
    				}, 2000);
        		} finally {
        			// Both streams are closed on success and on failure; a close error is only
        			// logged.
        			if(fos != null){
        				try{
        					fos.close();
        				}catch(Exception e){
        					Log.i("UpgradeUtil.downFile", e.getMessage(),e);
        				}
        			}
        			if(is != null){
        				try{
        					is.close();
        				}catch(Exception e){
        					Log.i("UpgradeUtil.downFile", e.getMessage(),e);
        				}
        			}
        		}
        	}
        }.start();
    }

	/**
	 * 校验安装包与当前应用的包名及签名是否一致
	 */
	private boolean hasSameSignature(File file){
		// Returns true only if the archive parses, declares the same package name as the installed
		// app, and has a signature array equal element by element, in the same order, to the
		// installed one. A missing installed package or missing signatures gives false.
		PackageManager pm = activity.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if(archiveInfo == null || archiveInfo.signatures == null || !PKG.equals(archiveInfo.packageName)){
			return false;
		}
		try{
			PackageInfo installedInfo = pm.getPackageInfo(PKG, PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		}catch(PackageManager.NameNotFoundException e){
			return false;
		}
	}

	/**
	 * 下载完毕后安装
	 */
	private void downloaded() {
		// The install step is posted to the handler because it cancels the dialog and starts an
		// activity.
		new Thread() {
	        public void run() {
	            Message msg = handler.obtainMessage();
	            msg.what = ACTION_INSTALL;
	            handler.sendMessage(msg);
	        }
		}.start();
	}

	/**
	 * 安装文件
	 * @param file
	 */
	private void update(File file) {
		// Opens the APK through a file URI with the package-archive MIME type, then finishes the
		// current activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
		"application/vnd.android.package-archive");
		activity.startActivity(intent);
		activity.finish();
	}
}
