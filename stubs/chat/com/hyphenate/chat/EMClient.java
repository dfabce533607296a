/*
 * Stand-in for the chat SDK's client (the real chat SDK and its service can't be had here).
 * The service's accounts live in memory in this process: an account is created once, a login
 * checks its password, and the logged-in user's nickname is kept.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> nicks = new HashMap<>();
	private final EMGroupManager groupManager = new EMGroupManager(this);
	private final EMChatManager chatManager = new EMChatManager();
	private String currentUser;

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public synchronized void createAccount(String username, String password) throws HyphenateException {
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "illegal user name or password");
		}
		if (passwords.containsKey(username)) {
			throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
		}
		passwords.put(username, password);
	}

	public void login(String username, String password, EMCallBack callback) {
		synchronized (this) {
			if (password == null || !password.equals(passwords.get(username))) {
				callback.onError(EMError.USER_AUTHENTICATION_FAILED, "invalid user name or password");
				return;
			}
			currentUser = username;
		}
		callback.onSuccess();
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		synchronized (this) {
			currentUser = null;
		}
		callback.onSuccess();
	}

	/** The logged-in user's nickname; false when nobody is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		nicks.put(currentUser, nick);
		return true;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}
}
