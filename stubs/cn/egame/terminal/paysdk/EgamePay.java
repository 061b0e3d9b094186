/*
 * Stand-in for the Egame pay SDK (China Telecom's billing service, not to be had here). It logs each
 * payment it is asked for and answers unpaid, unless a test's own call to setPaying lets it pay.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public final class EgamePay {
	public static final String TAG = "EgamePay";
	/** The params key of the pay code. */
	public static final String PAY_CODE = "payCode";
	public static final int UNPAID = -1;

	private static boolean paying = false;

	private EgamePay() {
	}

	/** For tests only. */
	public static void setPaying(boolean pays) {
		paying = pays;
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params.get(PAY_CODE));
		if (paying)
			listener.paySuccess(params);
		else
			listener.payFailed(params, UNPAID);
	}
}
