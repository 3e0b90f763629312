/*
 * Content observer that pulls a six-digit code out of a recent incoming SMS. When onChange fires,
 * it waits a second, then queries the inbox for the newest message from telNumber (bare or with
 * the +86 prefix) received in the last ten minutes. It sends the first six-digit run found, or an
 * empty string, to the handler as Message.obj. telNumber defaults to "0", so setTelNumber must be
 * called before a change arrives for any message to match.
 */
package com.belretra.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver{
	
	/**
	 * Leaves myHandler and myContext null, and onChange uses both.
	 */
	public SmsObserver(Handler handler) {
		super(handler);
	}
	/**
	 * Static, so setSMS_INBOX changes the queried URI for every instance.
	 */
	private static Uri SMS_INBOX = Uri.parse("content://sms/inbox");  
	public static Uri SMS = Uri.parse("content://sms/");  
	private Handler myHandler;
	private Context myContext;
	private String telNumber = "0";
	
	public SmsObserver(Handler handler, Context context) {
		super(handler);
		myHandler = handler;
		myContext = context;
		doSmsQuery();
	}
	
	private void doSmsQuery(){
		Log.e("SmsObserver Constructor:","Function doSmsQuery start");
		String[] projection = {  
				"_id" };  
		String where = " _id = 1 ";    
		//Content的内容解析者  
		ContentResolver cr = myContext.getContentResolver();  
		Cursor cur = cr.query(SMS_INBOX, projection, where, null, "");
		
		if(cur != null){
			cur.close();
			Log.e("SmsObserver Constructor:","Function doSmsQuery cur.close");
		}
		Log.e("SmsObserver Constructor:","Function doSmsQuery end");
	}

	@Override
	public void onChange(boolean selfChange) {
		try {
			Log.e("SmsObserver onChange:","Sleeping 1second start");
			// Delays the query by one second. When the observer has a Handler, onChange runs on
			// that handler's thread, which is blocked for that time.
			Thread.sleep(1000);
			Log.e("SmsObserver onChange:","Sleeping 1second start");
        	 
         } catch (InterruptedException e) {
             e.printStackTrace();
         }
		
		Log.e("SmsObserver onChange:","Function onChange start");
		
		String authCode = "";
		//Content的内容解析者  
		ContentResolver cr = myContext.getContentResolver();  
		
		Log.e("SmsObserver.telNumber:",telNumber);  
		
		String[] projection = {
				"_id",
				"address",
				"body",
				"date"
				};  
		// 只查询该号码最近10分钟内收到的短信
		String where = 
				" (address = ? or address = ?) AND date > " +
				(System.currentTimeMillis() - 10 * 60 * 1000);
		// Binds the two placeholders in the where clause, so the sender may be stored with or
		// without the country prefix.
		String[] selectionArgs = {
				String.valueOf(telNumber),
				"+86" + telNumber
				};
		
		Log.e("SmsObserver.where:",where);  
		
		// Sorted newest first, so moveToFirst lands on the latest matching message.
		Cursor cursor = cr.query(SMS_INBOX, projection, where, selectionArgs, "date desc"); 
		if (cursor != null && cursor.moveToFirst()) { 
			  
			String smsBody =
				cursor.getString(cursor.getColumnIndex("body"));
			
			Log.e("SmsObserver.smsBody:", "length " + smsBody.length());
			
			// find takes the first run of six consecutive digits, so a body containing 12345678
			// yields 123456.
			Pattern pattern = Pattern.compile("[0-9]{6}");
			Matcher matcher = pattern.matcher(smsBody);

			if (matcher.find()) {
			 String code = matcher.group();
			 authCode = code.substring(0, 6);
			}
		}  
		if(cursor != null){
			cursor.close();
		}
		
		Log.e("SmsObserver.authCode:", authCode.length() > 0 ? "found" : "not found");
		
		// One message is sent per onChange, even when nothing matched, in which case obj is the
		// empty string.
		Message msg = new Message();
		msg.obj = authCode;
		myHandler.sendMessage(msg);
		
		Log.e("SmsObserver onChange:","Function onChange end");
	}

	public static Uri getSMS_INBOX() {
		return SMS_INBOX;
	}

	public static void setSMS_INBOX(Uri sMS_INBOX) {
		SMS_INBOX = sMS_INBOX;
	}

	public Context getMyContext() {
		return myContext;
	}

	public void setMyContext(Context myContext) {
		this.myContext = myContext;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}
	
	
}
