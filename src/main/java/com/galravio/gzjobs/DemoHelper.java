/*
 * Chat-side helper reached through a lazily created singleton. It saves the current chat user
 * name, logs out through EMClient, and owns one UserProfileManager. That manager keeps the
 * nickname and avatar in SharedPreUtils, and the nickname also in DemoApplication.currentUserNick.
 */
package com.galravio.gzjobs;

import com.galravio.gzjobs.utils.SharedPreUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 聊天帮助类：记录当前聊天用户，维护其昵称与头像，退出聊天
 */
public class DemoHelper {

	private static DemoHelper instance;

	private final UserProfileManager userProfileManager = new UserProfileManager();

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/** 保存当前聊天用户名 */
	public void setCurrentUserName(String username) {
		SharedPreUtils.putString("currentUserName", username);
	}

	public UserProfileManager getUserProfileManager() {
		return userProfileManager;
	}

	/** 退出聊天服务器 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken, callback);
	}

	/**
	 * 当前用户的昵称与头像，本地保存在 Constant.SHARE_NICKNAME / SHARE_HEAD_IMG 下
	 */
	public static class UserProfileManager {

		/** 同步昵称到聊天服务器并保存在本地 */
		public boolean updateCurrentUserNickName(String nickName) {
			// The nickname is saved locally and copied to DemoApplication.currentUserNick only
			// when the server accepts it; on false both keep their old values.
			boolean updated = EMClient.getInstance().updateCurrentUserNick(nickName);
			if (updated) {
				SharedPreUtils.putString(Constant.SHARE_NICKNAME, nickName);
				DemoApplication.currentUserNick = nickName;
			}
			return updated;
		}

		public void setCurrentUserAvatar(String avatar) {
			SharedPreUtils.putString(Constant.SHARE_HEAD_IMG, avatar);
		}

		/** 读取本地保存的当前用户昵称 */
		public void asyncGetCurrentUserInfo() {
			// Runs on the calling thread and only reads the saved nickname; nothing is fetched
			// from the server.
			DemoApplication.currentUserNick = SharedPreUtils.getString(Constant.SHARE_NICKNAME);
		}
	}
}
