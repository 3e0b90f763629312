/*
 * Keeps the current user's id, session id and student record in one shared instance. getInstance
 * creates it on first call, and setInstance can replace it; after setInstance(null), the next
 * getInstance builds a fresh, empty one.
 */
package com.belretra.user;

import android.text.TextUtils;

import com.belretra.beans.StudentInfoInnerClass;

public class UserService {

	private static UserService instance;
	private String userId;
	private String sessionId;

	private StudentInfoInnerClass siic;
	
	public StudentInfoInnerClass getSiic() {
		return siic;
	}

	public void setSiic(StudentInfoInnerClass siic) {
		this.siic = siic;
	}

	public static void setInstance(UserService instance) {
		UserService.instance = instance;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Returns a fixed eight-character default instead of the session id when that id is null or
	 * empty, so callers never get null or an empty string.
	 */
	public String getRecSessionId() {
		return TextUtils.isEmpty(this.sessionId) ? "00000000" : this.sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Synchronized on the class so that concurrent first calls create only one instance.
	 */
	public synchronized static UserService getInstance() {
		if (null == instance) {
			instance = new UserService();
		}
		return instance;
	}

}
