/*
 * A walk-through with no assertions. Log output streams to the console while it builds
 * AppActivity, shares a QZone message by picking QZone in the dialog, pays for item 1, and then
 * idles the main looper so that the pay result prints as well.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.tencent.qzone.QZone;

import com.torrario.ShareSDKHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start example, left out of the test run: it starts AppActivity, does what the Lua
 * scripts do, and prints the log, where the bridge stand-in writes what reaches Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		// Set before the activity is built, so every log line from then on reaches the console.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();

		// Callback id 1, so share results print as "1: ...".
		ShareSDKHelper.setShareCallback(1);
		ShareSDKHelper.share("{\"titleQZone\":\"ZWA\",\"textQZone\":\"Come and play\",\"image1QZone\":\"\","
				+ "\"image2QZone\":\"\",\"image3QZone\":\"\",\"thumbImageQZone\":\"\","
				+ "\"linkQZone\":\"https://example.com/zwa\",\"shareTypeQZone\":3}");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(QZone.NAME));

		// Lua function id 2; with the SDK unpaid by default, this prints "2: FAILED".
		AppActivity.pay("1", 2);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
