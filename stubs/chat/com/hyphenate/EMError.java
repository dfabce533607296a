/*
 * Stand-in for the chat SDK's error codes (the real chat SDK can't be had here).
 */
package com.hyphenate;

public class EMError {

	public static final int NETWORK_ERROR = 2;
	public static final int USER_ILLEGAL_ARGUMENT = 101;
	public static final int USER_AUTHENTICATION_FAILED = 202;
	public static final int USER_ALREADY_EXIST = 203;
	public static final int GROUP_INVALID_ID = 600;
}
