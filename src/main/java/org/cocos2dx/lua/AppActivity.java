/*
 * Entry activity of the cocos2d-x Lua game. onCreate puts the activity and the application context
 * into statics, which the static pay needs, so pay must not run before onCreate. pay marks a
 * payment as under way, starts a fresh EgamePayAdapter on the current instance and forwards
 * whatever outcome arrives to the given Lua function id.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.belsanex.cn.ganga.offline.aiyouxi3nets.stub.EgamePayAdapter;
import com.belsanex.cn.ganga.offline.basic.SFPayAdapter;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;
import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity. Lua calls its static entries, and every answer for Lua goes through
 * callLuaFunctionWithString.
 */
public class AppActivity extends Activity {
	/**
	 * Replaced by each onCreate and never cleared, so it holds the last activity created.
	 */
	private static AppActivity currentInstance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
		// The application context, so the stored reference outlives this activity.
		SFUtilsInterface.setCtx(getApplicationContext());
	}

	public static AppActivity getCurrentInstance() {
		return currentInstance;
	}

	public static void callLuaFunctionWithString(int luaFuncId, String value) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, value);
	}

	/**
	 * Pays for the pay point item. The Lua function gets "SUCCESS", "FAILED" or "CANCEL".
	 */
	public static int pay(String item, final int luaFuncId) {
		SFUtilsInterface.sp(true);
		// A new adapter for each call, so no adapter state carries over from one payment to the
		// next.
		SFPayAdapter adapter = new EgamePayAdapter();
		adapter.pay(currentInstance, item, new SFIPayResultListener() {
			public void onSuccess(String result) {
				callLuaFunctionWithString(luaFuncId, result);
			}

			public void onFailed(String result) {
				callLuaFunctionWithString(luaFuncId, result);
			}

			public void onCanceled(String result) {
				callLuaFunctionWithString(luaFuncId, result);
			}
		});
		// Returns 0 at once; the outcome reaches Lua only through luaFuncId, possibly later.
		return 0;
	}
}
