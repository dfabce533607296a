/*
 * Stand-in for the chat SDK's client (the real chat SDK and its service can't be had here).
 * The service's accounts are kept by the backend stand-in (stubs/server) with its users, which
 * it asks at chat.example: an account is made for a user with that user's password, and a login
 * checks the password the user has now. The logged-in user's nickname is kept in this process.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final Map<String, String> nicks = new HashMap<>();
	private final EMGroupManager groupManager = new EMGroupManager(this);
	private final EMChatManager chatManager = new EMChatManager();
	private String currentUser;

	public static EMClient getInstance() {
		return INSTANCE;
	}

	/** The service's answer to a request: error 0, or an EMError code and its message. */
	private static class Answer {
		int error;
		String message;
	}

	/** Asks the chat service about an account. */
	private static Answer ask(String action, String username, String password) {
		Map<String, String> body = new HashMap<>();
		body.put("username", username);
		body.put("password", password);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://chat.example/chat/" + action).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
			}
			try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				return new Gson().fromJson(in, Answer.class);
			}
		} catch (IOException e) {
			Answer answer = new Answer();
			answer.error = EMError.NETWORK_ERROR;
			answer.message = String.valueOf(e);
			return answer;
		}
	}

	public void createAccount(String username, String password) throws HyphenateException {
		Answer answer = ask("users", username, password);
		if (answer.error != 0) {
			throw new HyphenateException(answer.error, answer.message);
		}
	}

	public void login(String username, String password, EMCallBack callback) {
		Answer answer = ask("login", username, password);
		if (answer.error != 0) {
			callback.onError(answer.error, answer.message);
			return;
		}
		synchronized (this) {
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
