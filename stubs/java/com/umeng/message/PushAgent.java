/*
 * Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (not served by any registry).
 * No push service: enable() gives this install a random registration id, kept in the app's
 * SharedPreferences across starts, and calls back with it at once on the caller's thread.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

	private static final String PREFS_NAME = "umeng_push_agent";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private final SharedPreferences prefs;

	private int notificationPlaySound;

	private PushAgent(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The state lives in the preferences, so each call may hand out a new object. */
	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	/**
	 * Only stored here; the SDK's agent applies it to the sound of the notifications it shows.
	 */
	public void setNotificationPlaySound(int playSound) {
		notificationPlaySound = playSound;
	}

	public void enable(IUmengRegisterCallback callback) {
		String registrationId = getRegistrationId();
		if (registrationId.length() == 0) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
		}
		if (callback != null) {
			callback.onRegistered(registrationId);
		}
	}

	/** "" until enable() has registered this install. */
	public String getRegistrationId() {
		return prefs.getString(KEY_REGISTRATION_ID, "");
	}
}
