/*
 * Static logging front end. Each call first checks the application's debug mode, then writes
 * through a lazily opened file log when isLogToFile is set, or to android.util.Log when
 * isLogConsole is set instead. Opening the file log happens inside checkLogExist: it prunes old
 * day folders under the external-storage path and creates a new timestamped file in today's
 * folder. All logging methods and close are synchronized and share the static log, and close makes
 * the next call open a fresh file. The d, i and w calls split long messages into 500-character
 * pieces.
 */
package com.belretra.util;

import android.os.Environment;

import com.belretra.crash.CrashApplication;
import com.talletia.modp.util.log.Log;

import java.io.File;
import java.sql.Date;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ODpLogUtil
{
   public static boolean isLogToFile = true;
   public static boolean isLogConsole = false;

   public static String logLevel = "D";

   public static Log log = null ;
   
   /**
    * Computed once when the class loads, from the external storage directory at that moment.
    */
   private static final String log_path = Environment.getExternalStorageDirectory()+"/sh_Log" + "/datas";
   
   public static synchronized void close()
   {
      if( log != null )
      { 
         log.close();
         log = null;
      }
   }
   
   public static synchronized void d(String TAG, String s){
	   if(CrashApplication.getInstance().getIsDebugMode()){
		   if (checkLogExist()){
				// When file logging is on but the log could not be opened, the message is dropped
				// and not sent to the console either.
				if(  log != null  ){
					// A 1200-character message goes out as 0–500 and 500–1000 inside the loop,
					// then 1000–1200 after it. A message of exactly 1000 characters gives 0–500,
					// then 500–1000.
					if(s.length() > 500){
						int start = 0;
						int end = 0;
						int size = 500;
						while (end + size < s.length()) {
							end = start + size;
							log.debug(TAG,s.substring(start, end));
							start = end;
						}
						log.debug(TAG,s.substring(start, s.length()));
					}else {
						log.debug(TAG, s);
					}
				}
		   }
		   else {
			   if(isLogConsole) android.util.Log.d(TAG, s);
		   }
	   }
   }
   
   public static synchronized void i(String TAG, String s){
	   if(CrashApplication.getInstance().getIsDebugMode()){
		   if (checkLogExist()){
				if(  log != null  ){
					if(s.length() > 500){
						int start = 0;
						int end = 0;
						int size = 500;
						while (end + size < s.length()) {
							end = start + size;
							log.info(TAG,s.substring(start, end));
							start = end;
						}
						log.info(TAG,s.substring(start, s.length()));
					}else {
						log.info(TAG, s);
					}
				}
		   }
		   else {
			   if(isLogConsole) android.util.Log.i(TAG, s);
		   }
	   }
   }

   
   public static synchronized void e(String TAG, Exception e1){
	   if(CrashApplication.getInstance().getIsDebugMode()){
		   if (checkLogExist())
		   {
			   // Writes the exception's class, then one stack frame per line, as a single entry
			   // that is not split into chunks.
			   StringBuffer sb = new StringBuffer(e1.getClass() + ":");
			   for (StackTraceElement element : e1.getStackTrace())
			   {
				   sb.append( element.toString()+"\n");
			   }
				if(  log != null  )
					log.error(TAG,sb.toString());
		   }
		   else 
		   {   
		      if(isLogConsole) android.util.Log.e(TAG, "", e1);
		   }
	   }
   }

   public static synchronized void e(String TAG, String s){
	   if(CrashApplication.getInstance().getIsDebugMode()){
		   if (checkLogExist())
		   {
			   if (  log != null  )
				   log.error(TAG, s);
		   }
		   else 
		   {   
		      if(isLogConsole) android.util.Log.e(TAG, s);
		   }
	   }
   } 
   public static synchronized void e(String TAG, String s, Exception e1){
	   if(CrashApplication.getInstance().getIsDebugMode()){
		   if (checkLogExist())
		   {
			   // Same as the exception-only overload, with s prepended on its own line.
			   StringBuffer sb = new StringBuffer(s + "\n" + e1.getClass() + ":");
			   for (StackTraceElement element : e1.getStackTrace())
			   {
				   sb.append( element.toString()+"\n");
			   }
				if(  log != null  )
					log.error(TAG,sb.toString());
		   }
		   else 
		   {   
		      if(isLogConsole) android.util.Log.e(TAG, s, e1);
		   }
	   }
   }
   
   public static synchronized void w(String TAG, String s){
	   if(CrashApplication.getInstance().getIsDebugMode()){
		   if (checkLogExist()){
				if(  log != null  ){
					if(s.length() > 500){
						int start = 0;
						int end = 0;
						int size = 500;
						while (end + size < s.length()) {
							end = start + size;
							log.warning(TAG,s.substring(start, end));
							start = end;
						}
						log.warning(TAG,s.substring(start, s.length()));
					}else {
						log.warning(TAG, s);
					}
				}
			}
		   else {
			   if(isLogConsole) android.util.Log.w(TAG, s);
		   }
	   }
   }

   /**
    * 是否输出日志到文件
    * 
    * @return
    */
   private static boolean checkLogExist()
   {
      // The result says whether file logging is enabled, not whether the log is open, which is why
      // callers still check log for null.
      boolean logExist = true;
      if( isLogToFile )
      {
         if( log == null )
         {
         	/** 设置日志保存 */
             File logDir = new File( log_path );
             if(!logDir.exists())
             	logDir.mkdir();
             
             long millis = System.currentTimeMillis();
             // java.sql.Date prints as yyyy-mm-dd, so today's folder gets a name in exactly the
             // form that checkIfIsOldLog matches.
             Date logdate = new Date(millis);
             
             //删除7天前的日志目录及非目录文件
             String[] logdirs = logDir.list();
             // Pruning runs only while opening a log, that is on first use or after close, and not
             // on every call.
             if(null != logdirs ){
            	 for(int i=0;i<logdirs.length;i++){
                	 File file = new File(log_path+File.separator+logdirs[i]);
                	 // Deletes, with their contents, the dated folders older than the cutoff, and
                	 // deletes every plain file directly in the log root whatever its age. Folders
                	 // whose names are not dates are kept.
                	 if(file.isDirectory() && checkIfIsOldLog(logdirs[i])){
                		 recursionDeleteFile(file);
                	 }else if(!file.isDirectory()){
                		 file.delete();
                	 }
                 }
            }
             
             File logTodayDir = new File( log_path +File.separator+ logdate);
             if(!logTodayDir.exists())
            	 logTodayDir.mkdir();
             // The file name carries the open time in milliseconds, so each reopen creates a
             // separate file in the day's folder.
             log = Log.open(logTodayDir.toString()+ File.separator+ "log_" + millis +".log", Log.LEVEL_DEBUG);
         }
         // If opening fails, log stays null, so every later call repeats the folder scan and the
         // open attempt.
         if( log == null )
         {
            android.util.Log.e("LogUtil", "create log object faild!");
         }
      }
      else
      {
         logExist = false;
      }
      return logExist;
   }
   
	/** 判断是否大于7天前的日志
	 * @param day  以日期方式显示的日志
	 * @return
	 */
	private static boolean checkIfIsOldLog(String day)
	{
		boolean isOld = false;
		//把yyyy-mm-dd类型的日期转换成时间格式
		Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
		Matcher matcher = pattern.matcher(day);
		if(matcher.matches()){// 配对日期格式
			// Date.valueOf gives local midnight of the named day, which is compared with local
			// midnight seven days ago. A folder dated exactly seven days back equals the cutoff
			// and is kept, while one eight days back is old.
			long dayTime = Date.valueOf(day).getTime();
			
			Calendar theCa = Calendar.getInstance();
			theCa.setTimeInMillis(System.currentTimeMillis());
			theCa.set(Calendar.HOUR_OF_DAY, 0);
			theCa.set(Calendar.MINUTE, 0);
			theCa.set(Calendar.SECOND, 0);
			theCa.set(Calendar.MILLISECOND, 0);
			theCa.add(Calendar.DATE, -7);
			long startTime = theCa.getTimeInMillis(); //当前日期7天前时间
			if(dayTime<startTime)
				isOld = true;
		}
		
		return isOld;
	
	}
	
	
	/**
	 * 递归删除一个文件或者文件夹
	 * 
	 * @param file
	 */
	public static void recursionDeleteFile(File file)
	{
		// Deletes files at once. Directories are emptied depth-first, then removed, and a
		// directory whose listing is null or empty is deleted directly.
		if (file.isFile())
		{
			file.delete();
			return;
		}

		if (file.isDirectory())
		{
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0)
			{
				file.delete();
				
				return;
			}
			for (File f : childFile)
			{
				recursionDeleteFile(f);
			}
			file.delete();
		}
	}
   
}
