/*
 * Starts Egame payments on the looper it is built with. A message whose what is 1 reads the pay
 * code of the owner's currentItem and calls EgamePay.pay with the owner as listener, so the SDK's
 * answer goes back to the owner.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.HashMap;

/**
 * Message 1 starts the Egame payment of the owner's current pay point.
 */
final class PaymentHandler extends Handler {
	private final EgamePayAdapter owner;

	PaymentHandler(EgamePayAdapter owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what == 1) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(EgamePay.PAY_CODE, owner.currentItem.payCode);
			// The owner's context must be an Activity, or the cast throws ClassCastException.
			EgamePay.pay((Activity) owner.context, params, owner);
		}
	}
}
