/*
 * Checks the launch wiring. The package's launch intent resolves to AppActivity. Creating the
 * activity fills the static current instance and SFUtilsInterface's context.
 * callLuaFunctionWithString reaches the bridge, whose stub logs the id and the value.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void launcherStartsAppActivityWhichAnswersLua() {
		// Needs the manifest to declare AppActivity as this package's launcher activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quaterix.hw.ZWA");
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

		AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
		assertSame(activity, AppActivity.getCurrentInstance());
		// The application context itself is stored, not the activity.
		assertSame(activity.getApplicationContext(), SFUtilsInterface.getCtx());

		AppActivity.callLuaFunctionWithString(3, "hello");
		assertEquals(List.of("3: hello"), ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).stream()
				.map(log -> log.msg).collect(Collectors.toList()));
	}
}
