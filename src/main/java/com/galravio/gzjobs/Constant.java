/*
 * Defines app-wide string keys on top of the inherited EaseConstant set: broadcast action names
 * for contact and group list changes, fixed usernames for special list entries, the preference
 * file name and its nickname and avatar keys, account-state flags, and a message attribute name.
 */
package com.galravio.gzjobs;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant{

	// 更新联系人列表
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

	// 更新群聊列表
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

	/**
	 * These fixed item names let a list tell its special entries apart from real conversations or
	 * contacts.
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String GROUP_USERNAME = "item_groups";

	// 群聊天室
	public static final String CHAT_ROOM = "item_chatroom";

	// 聊天机器人
	public static final String CHAT_ROBOT = "item_robots";

	public static final String SHARED_PREFERENCE = "SharedPreferences";

	// 本地昵称和用户信息保存的key
	public static final String SHARE_NICKNAME = "userName";
	public static final String SHARE_HEAD_IMG = "userPic";
	// 当其他设备登陆
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
