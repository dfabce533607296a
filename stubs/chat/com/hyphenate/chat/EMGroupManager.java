/*
 * Stand-in for the chat SDK's group manager (the real chat SDK and its service can't be had
 * here). The service holds one open group, the app's public group chat; members join it, and a
 * members-only group takes applications instead.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

	private final EMClient client;
	private final Map<String, EMGroup> groups = new HashMap<>();

	EMGroupManager(EMClient client) {
		this.client = client;
		groups.put("1471942011927", new EMGroup("1471942011927", false));
	}

	/** Groups live in memory here: there is nothing to load from a local store. */
	public void loadAllGroups() {
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
		EMGroup group = groups.get(groupId);
		if (group == null) {
			throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found");
		}
		return group;
	}

	public synchronized void joinGroup(String groupId) throws HyphenateException {
		getGroupFromServer(groupId).members.add(client.getCurrentUser());
	}

	public synchronized void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
		getGroupFromServer(groupId).applicants.add(client.getCurrentUser());
	}
}
