/*
 * Stand-in for the chat SDK's conversation (the real chat SDK can't be had here): one user's
 * messages with another, and how many of them the user has not read.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final List<EMMessage> messages = new ArrayList<>();
	private int unread;

	synchronized void add(EMMessage message, boolean read) {
		messages.add(message);
		if (!read) {
			unread++;
		}
	}

	public EMConversationType getType() {
		return EMConversationType.Chat;
	}

	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized void markAllMessagesAsRead() {
		unread = 0;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<>(messages);
	}
}
