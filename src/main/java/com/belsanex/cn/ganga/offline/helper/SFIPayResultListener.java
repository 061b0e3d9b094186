/*
 * AppActivity forwards all three methods to the same Lua function, so only the result string tells
 * them apart.
 */
package com.belsanex.cn.ganga.offline.helper;

/**
 * Receives the outcome of one payment: "SUCCESS", "FAILED" or "CANCEL".
 */
public interface SFIPayResultListener {
	void onSuccess(String result);

	void onFailed(String result);

	void onCanceled(String result);
}
