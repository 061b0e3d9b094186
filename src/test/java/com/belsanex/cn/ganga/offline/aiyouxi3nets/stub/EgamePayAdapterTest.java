/*
 * Robolectric tests that drive EgamePayAdapter both through AppActivity.pay and directly. The
 * stubbed EgamePay logs each SDK call, and the stubbed Lua bridge logs what reaches Lua. Every
 * test builds a fresh activity first, and afterwards the SDK's static paying flag is reset so that
 * a paying test cannot leak into the next one.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EgamePayAdapterTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		EgamePay.setPaying(false);
	}

	private static List<String> logs(String tag) {
		// Runs pending main-looper work first, so posted callbacks have finished before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void unpaidAnswerReachesLuaAsFailedAndLeavesOneReport() throws Exception {
		AppActivity.pay("1", 7);

		// Item "1" asks the SDK once, with pay code TOOL1.
		assertEquals(List.of("pay TOOL1"), logs(EgamePay.TAG));
		assertEquals(List.of("7: FAILED"), logs(Cocos2dxLuaJavaBridge.TAG));
		byte[] record = Files.readAllBytes(new File(activity.getFilesDir(), "sf_pay_records").toPath());
		ByteBuffer fields = ByteBuffer.wrap(record);
		assertEquals(0x76, fields.getInt());
		// The second int must equal the count of bytes that follow the first two ints.
		assertEquals(record.length - 8, fields.getInt());
		// Read only to move past it; its value is not checked.
		fields.getLong();
		assertEquals(1, fields.getInt());
		assertEquals(SFChannelAdapter.VERSION, fields.getInt());
		// A 2-byte length and then that many UTF-8 bytes, the layout that
		// writeUTF8WithLength(text, 2) produces.
		byte[] channel = new byte[fields.getShort()];
		fields.get(channel);
		assertEquals(SFChannelAdapter.CHANNEL_CODE, new String(channel, "UTF-8"));
		assertEquals(200, fields.getInt());
		// & 0xFFFF reads the short as unsigned, so 65535 means all sixteen bits are set.
		assertEquals(65535, fields.getShort() & 0xFFFF);
	}

	@Test
	public void paidPointOfCountTwoAsksTwiceSucceedsOnceAndGrantsReward() {
		// Makes the stubbed SDK answer paySuccess instead of payFailed.
		EgamePay.setPaying(true);
		AppActivity.pay("2", 8);

		// Point "2" asks the SDK twice, yet Lua hears SUCCESS only once.
		assertEquals(List.of("pay TOOL2", "pay TOOL2"), logs(EgamePay.TAG));
		assertEquals(List.of("8: SUCCESS"), logs(Cocos2dxLuaJavaBridge.TAG));
		// The reward is stored by SFUtilsInterface.s under sf_rewards, with the key reward_ plus
		// the rewardId.
		assertEquals(1000, activity.getSharedPreferences("sf_rewards", Context.MODE_PRIVATE).getInt("reward_1", 0));
	}

	@Test
	public void confirmDialogAsksTheSdkAndCancelOrBackReportsCancel() {
		final List<String> results = new ArrayList<String>();
		SFIPayResultListener listener = new SFIPayResultListener() {
			public void onSuccess(String result) {
				results.add(result);
			}

			public void onFailed(String result) {
				results.add(result);
			}

			public void onCanceled(String result) {
				results.add(result);
			}
		};
		EgamePayAdapter adapter = new EgamePayAdapter();
		// The SDK answers unpaid, so this first pay already adds FAILED to results.
		adapter.pay(activity, "1", listener);
		assertEquals(1, logs(EgamePay.TAG).size());

		adapter.showUI(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("100金币，资费2元", shadowOf(dialog).getMessage());
		// The positive button asks the SDK again, giving the second SDK call and the second
		// FAILED.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, logs(EgamePay.TAG).size());

		adapter.showUI(activity);
		// The negative button and then a back-key cancel each report CANCEL without an SDK call,
		// so the count stays at 2.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		adapter.showUI(activity);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		assertEquals(2, logs(EgamePay.TAG).size());
		assertEquals(List.of("FAILED", "FAILED", "CANCEL", "CANCEL"), results);
	}

	@Test
	public void unknownOrNonNumericIdAsksTheSdkNothingAndReportsFailed() {
		// Neither an id missing from the table nor a non-numeric one reaches the SDK; both report
		// FAILED.
		AppActivity.pay("99", 9);
		AppActivity.pay("gold", 9);

		assertEquals(List.of(), logs(EgamePay.TAG));
		assertEquals(List.of("9: FAILED", "9: FAILED"), logs(Cocos2dxLuaJavaBridge.TAG));
	}
}
