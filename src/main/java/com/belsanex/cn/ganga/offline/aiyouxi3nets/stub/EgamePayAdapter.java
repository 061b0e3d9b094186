/*
 * Runs one pay request for a configured pay point and passes the outcome to a listener. pay clears
 * the per-request state and looks the id up in the config from PayConfigLoader. It stores the
 * matched item and its repeat count, then posts message 1 to a handler that is made once on the
 * main looper. The payment listener callbacks then read the same fields: each success lowers the
 * remaining count and posts message 1 again until the last one, and the final outcome goes to the
 * listener, is written as a binary record by reportResult and ends with
 * SFUtilsInterface.sp(false). pay must run first, since showUI, reportResult and the callbacks all
 * read currentItem.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.belsanex.cn.ganga.offline.basic.IPW;
import com.belsanex.cn.ganga.offline.basic.SFPayAdapter;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;
import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

import java.util.Iterator;
import java.util.Map;

public final class EgamePayAdapter implements EgamePayListener, SFPayAdapter {
	Context context = null;
	SFIPayResultListener resultListener;

	/**
	 * Config entry for the request in progress; pay resets it to null and sets it only when an
	 * entry matches.
	 */
	PayItem currentItem = null;

	public final boolean isPaid(Context context, String item) {
		return false;
	}

	public final void setPaid(Context context, String item) {
	}

	private PayConfigLoader loader = null;

	/**
	 * item must be a decimal pay point id. A non-numeric or unknown id, or a null config, lands in
	 * the catch, which reports a failure.
	 */
	public final void pay(Context context, String item, SFIPayResultListener listener) {
		try {
			currentItem = null;
			resultListener = listener;
			this.context = context;
			loader = PayConfigLoader.getInstance();
			PayConfig config = loader.loadConfig();
			int payPointId = Integer.parseInt(item);
			Iterator<PayItem> iterator = config.items.iterator();
			while (iterator.hasNext()) {
				PayItem next = iterator.next();
				// When several entries share the id, the loop stops at the first one.
				if (next.payPointId == payPointId) {
					currentItem = next;
					// remainingCount is how many successful payment callbacks are needed before
					// the request counts as done.
					remainingCount = currentItem.payCount;
					break;
				}
			}
			if (currentItem == null) {
				throw new Exception("DONT FIND PAY POINT");
			}

			ensureHandler();
			if (handler != null)
				handler.sendEmptyMessage(1);

		} catch (Throwable e) {
			resultListener.onFailed("FAILED");
			SFUtilsInterface.sp(false);
		}
	}

	private int remainingCount = 0;
	Handler handler = null;

	@SuppressLint("NewApi")
	final void ensureHandler() {
		if (handler == null)
			handler = new PaymentHandler(this, context.getMainLooper());
	}

	public final boolean recharge(Context context, String item, int count, String money, String phone,
			SFIPayResultListener listener) {
		return false;
	}

	public final byte[] call(Context context, byte[] paramsData) {
		return null;
	}

	public final void showUI(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		try {
			// Texts come from the byte arrays below, decoded with the platform default charset;
			// currentItem must be set, or the catch swallows the failure and only sp(false) runs.
			builder.setTitle(new String(this.titleText));
			builder.setMessage(currentItem.description);
			builder.setPositiveButton(new String(this.positiveText), new PositiveClickListener(this, context));
			builder.setNegativeButton(new String(this.negativeText), new NegativeClickListener(this));
			builder.setOnCancelListener(new CancelClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
		} catch (Throwable e) {
			SFUtilsInterface.sp(false);
		}
	}

	private final byte[] positiveText = { -0x19, -0x5f, -0x52, -0x18, -0x52, -0x5c };
	private final byte[] negativeText = { -0x1B, -0x71, -0x6A, -0x1A, -0x4A, -0x78 };
	private final byte[] titleText = { -0x1A, -0x48, -0x57, -0x17, -0x5A, -0x58, -0x1A, -0x71, -0x70, -0x19, -0x5C,
			-0x46 };

	/**
	 * Builds one record: a type value, a 4-byte placeholder, values from SFUtilsInterface, the pay
	 * point id, the price, the code, a timestamp and the message, with strings prefixed by a
	 * 2-byte length. Any failure is dropped silently.
	 */
	final void reportResult(int errorCode, String message) {
		try {
			IPW oss = SFUtilsInterface.iw();
			oss.writeI32(0x76);
			oss.writeU32(0);
			oss.writeI64(SFUtilsInterface.gi());
			oss.writeI32(currentItem.payPointId);
			oss.writeI32(SFUtilsInterface.gv(SFChannelAdapter.class.getName()));
			oss.writeUTF8WithLength(SFUtilsInterface.gc(SFChannelAdapter.class.getName()), 2);
			oss.writeI32(currentItem.price);
			oss.writeI16(errorCode);
			oss.writeI64(System.currentTimeMillis());
			oss.writeUTF8WithLength(message, 2);
			// Fills the placeholder at offset 4 with the length after the first 8 bytes, so a
			// 60-byte record stores 52.
			oss.writeI32At((oss.getLength() - 8), 4);
			SFUtilsInterface.a(oss.toByteArray(), oss.getLength());
			SFUtilsInterface.up(context);
		} catch (Throwable e) {
		}
	}

	@Override
	public void paySuccess(Map map) {
		// With payCount 3, the first success leaves 2 and the second leaves 1. The third reaches
		// the else branch. A payCount of 0 or 1 finishes on the first success.
		if (remainingCount - 1 > 0) {
			remainingCount--;
			if (handler != null)
				handler.sendEmptyMessage(1);
		} else {
			resultListener.onSuccess("SUCCESS");
			SFUtilsInterface.s(SFUtilsInterface.getCtx(), currentItem.payPointId,
					currentItem.rewardId, currentItem.rewardCount);
			reportResult(0, "SUCCESS");
			Log.e("ganga", "success");
			SFUtilsInterface.sp(false);
		}
	}

	@Override
	public void payFailed(Map map, int rc) {
		resultListener.onFailed("FAILED");
		Log.e("ganga", rc + "");
		// 65535 marks both failure and cancel in the record, and the SDK code rc is sent as the
		// message text.
		reportResult(65535, rc + "");
		SFUtilsInterface.sp(false);
	}

	@Override
	public void payCancel(Map map) {
		resultListener.onCanceled("CANCEL");
		reportResult(65535, "CANCEL");
		Log.e("ganga", "cancel");
		SFUtilsInterface.sp(false);

	}

}
