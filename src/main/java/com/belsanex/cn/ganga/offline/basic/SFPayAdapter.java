/*
 * The contract a channel's pay adapter fulfills. AppActivity.pay drives an EgamePayAdapter through
 * it and hears the outcome through SFIPayResultListener.
 */
package com.belsanex.cn.ganga.offline.basic;

import android.content.Context;

import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

/**
 * A channel's pay adapter.
 */
public interface SFPayAdapter {
	boolean isPaid(Context context, String item);

	void setPaid(Context context, String item);

	/**
	 * The result comes back through listener, not as a return value.
	 */
	void pay(Context context, String item, SFIPayResultListener listener);

	boolean recharge(Context context, String item, int count, String money, String phone,
			SFIPayResultListener listener);

	byte[] call(Context context, byte[] paramsData);

	void showUI(Context context);
}
