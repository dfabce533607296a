/*
 * Stand-in for the chat SDK's chat manager (the real chat SDK and its service can't be had here).
 */
package com.hyphenate.chat;

public class EMChatManager {

	/** Conversations live in memory here: there is nothing to load from a local store. */
	public void loadAllConversations() {
	}
}
