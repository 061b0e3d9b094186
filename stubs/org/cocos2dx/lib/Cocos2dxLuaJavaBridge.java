/*
 * Stand-in for the cocos2d-x Lua engine's Lua-Java bridge, which is not rebuilt here: it writes
 * what would reach the Lua function to Android's log.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		// Only logs and returns 0, whereas the real bridge calls the Lua function registered under
		// that id with value.
		Log.i(TAG, luaFunctionId + ": " + value);
		return 0;
	}
}
