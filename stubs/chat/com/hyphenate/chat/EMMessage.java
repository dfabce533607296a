/*
 * Stand-in for the chat SDK's message (the real chat SDK can't be had here): a text message from
 * the logged-in user to another.
 */
package com.hyphenate.chat;

public class EMMessage {

	private final String from;
	private final String to;
	private final String text;

	EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}
}
