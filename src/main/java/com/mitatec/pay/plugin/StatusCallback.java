/*
 * Receives progress and results as a numeric code with a message.
 */
package com.mitatec.pay.plugin;

/**
 * 状态回调接口
 */
public interface StatusCallback {
	void onStatus(int errorCode, String errorMessage);
}
