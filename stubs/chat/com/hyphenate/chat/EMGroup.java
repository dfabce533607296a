/*
 * Stand-in for the chat SDK's group (the real chat SDK can't be had here).
 */
package com.hyphenate.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMGroup {

	private final String groupId;
	private final boolean membersOnly;
	final Set<String> members = new LinkedHashSet<>();
	final Set<String> applicants = new LinkedHashSet<>();

	EMGroup(String groupId, boolean membersOnly) {
		this.groupId = groupId;
		this.membersOnly = membersOnly;
	}

	public String getGroupId() {
		return groupId;
	}

	public boolean isMembersOnly() {
		return membersOnly;
	}
}
