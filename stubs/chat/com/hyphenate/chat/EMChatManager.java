/*
 * Stand-in for the chat SDK's chat manager (the real chat SDK and its service can't be had here).
 * Every user's conversations live in memory in this process: a message sent to a user lands,
 * unread, in that user's conversation with the sender.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

	/** Conversations live in memory here: there is nothing to load from a local store. */
	public void loadAllConversations() {
	}

	/** The logged-in user's conversations, by the other user's name. */
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<>(of(EMClient.getInstance().getCurrentUser()));
	}

	/** The logged-in user's conversation with a user, made when there is none. */
	public synchronized EMConversation getConversation(String username) {
		return conversation(EMClient.getInstance().getCurrentUser(), username);
	}

	public synchronized void sendMessage(EMMessage message) {
		conversation(message.getFrom(), message.getTo()).add(message, true);
		conversation(message.getTo(), message.getFrom()).add(message, false);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : of(EMClient.getInstance().getCurrentUser()).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	private Map<String, EMConversation> of(String user) {
		return conversations.computeIfAbsent(user, k -> new LinkedHashMap<>());
	}

	private EMConversation conversation(String user, String with) {
		return of(user).computeIfAbsent(with, k -> new EMConversation());
	}
}
