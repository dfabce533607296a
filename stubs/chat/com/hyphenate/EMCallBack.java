/*
 * Stand-in for the chat SDK's callback (the real chat SDK can't be had here).
 */
package com.hyphenate;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
