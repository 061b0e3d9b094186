/*
 * Robolectric tests of ShareSDKHelper with stubbed ShareSDK classes. share takes JSON whose keys
 * end in a platform name. The stubbed OnekeyShare dialog picks a platform, and the helper fills
 * share params from that platform's keys. The stub logs those params under OnekeyShare.TAG, and
 * Lua receives JSON with a state and the platform's id.
 */
package com.torrario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKHelperTest {
	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Callback id 5, so every result reaches Lua as "5: ...".
		ShareSDKHelper.setShareCallback(5);
	}

	/** Every key of one platform, each value naming its key, and the Lua share type. */
	private static JSONObject keys(JSONObject json, String suffix, int shareType) throws Exception {
		// Each value equals its own key name, so an assertion can tell which JSON key fed which
		// param.
		for (String key : new String[] { "title", "text", "image1", "image2", "image3", "thumbImage", "link" })
			json.put(key + suffix, key + suffix);
		return json.put("shareType" + suffix, shareType);
	}

	/** Shares json to the platform picked in the dialog; returns what reached Lua. */
	private static String shareTo(JSONObject json, String platform) throws Exception {
		ShareSDKHelper.share(json.toString());
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Clicks by platform name, not by position, so the dialog's order does not matter.
		dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(platform));
		// Runs whatever the share posted to the main looper before the Lua log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> lua = ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG);
		// Only the newest Lua message counts, because messages pile up across shares within one
		// test.
		return lua.get(lua.size() - 1).msg;
	}

	/** The params that the last share handed on. */
	private static JSONObject shared() throws Exception {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(OnekeyShare.TAG);
		String last = logs.get(logs.size() - 1).msg;
		// The stub logs the platform name, a space and the JSON, so the JSON starts after the
		// first space.
		return new JSONObject(last.substring(last.indexOf(' ') + 1));
	}

	@Test
	public void eachPlatformTakesItsOwnKeysAndLuaGetsSuccess() throws Exception {
		// QZone gets Lua share type 3, and the other two platforms get 2.
		JSONObject json = keys(keys(keys(new JSONObject(), "QZone", 3), "SinaWeibo", 2), "WechatMoments", 2);

		assertEquals("5: {\"state\":1,\"platformType\":1}", shareTo(json, QZone.NAME));
		JSONObject qzone = shared();
		assertEquals(Set.of("titleUrl", "text", "imagePath", "shareType"), qzone.keySet());
		assertEquals("linkQZone", qzone.getString("titleUrl"));
		assertEquals("textQZone", qzone.getString("text"));
		// Lua's QZone type 3 arrives as type 4, and QZone takes its titleUrl from link and gets no
		// title.
		assertEquals(4, qzone.getInt("shareType"));

		assertEquals("5: {\"state\":1,\"platformType\":3}", shareTo(json, WechatMoments.NAME));
		JSONObject moments = shared();
		assertEquals(Set.of("title", "text", "imagePath", "url", "shareType"), moments.keySet());
		assertEquals("titleWechatMoments", moments.getString("title"));
		assertEquals("linkWechatMoments", moments.getString("url"));
		assertEquals(2, moments.getInt("shareType"));

		assertEquals("5: {\"state\":1,\"platformType\":2}", shareTo(json, SinaWeibo.NAME));
		JSONObject weibo = shared();
		// SinaWeibo gets only text and an image, although the JSON also holds a title and a link
		// for it.
		assertEquals(Set.of("text", "imagePath"), weibo.keySet());
		assertEquals("textSinaWeibo", weibo.getString("text"));
	}

	@Test
	public void unsupportedShareTypeReachesLuaAsFailure() throws Exception {
		// Lua type 4 on QZone is refused and reaches Lua as state 2, while platformType stays 1.
		assertEquals("5: {\"state\":2,\"platformType\":1}", shareTo(keys(new JSONObject(), "QZone", 4), QZone.NAME));
	}

	@Test
	public void missingKeyLeavesParamsUntouched() throws Exception {
		JSONObject json = keys(new JSONObject(), "SinaWeibo", 2);
		// Dropping one key of a platform leaves its params empty, yet Lua still hears state 1.
		json.remove("linkSinaWeibo");

		assertEquals("5: {\"state\":1,\"platformType\":2}", shareTo(json, SinaWeibo.NAME));
		assertEquals(0, shared().length());
	}
}
