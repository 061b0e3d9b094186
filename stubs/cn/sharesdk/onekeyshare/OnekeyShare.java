/*
 * Stand-in for ShareSDK's OnekeyShare dialog (a share service, not to be had here): it lists the
 * platforms, and the one picked gets its share params from the customize callback. Nothing is sent
 * and nobody signs in: the share is logged and reported complete.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import org.json.JSONObject;

public class OnekeyShare {
	public static final String TAG = "OnekeyShare";

	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	/** Nobody signs in here. */
	public void disableSSOWhenAuthorize() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	/** There is no edit page here: every share is silent. */
	public void setSilent(boolean silent) {
	}

	public void show(Context context) {
		final Platform[] platforms = { new QZone(), new SinaWeibo(), new WechatMoments() };
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++)
			names[i] = platforms[i].getName();
		new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				share(platforms[which]);
			}
		}).show();
	}

	private void share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		try {
			customizeCallback.onShare(platform, params);
		} catch (RuntimeException e) {
			callback.onError(platform, Platform.ACTION_SHARE, e);
			return;
		}
		HashMap<String, Object> values = params.toMap();
		Log.i(TAG, platform.getName() + " " + new JSONObject(values));
		callback.onComplete(platform, Platform.ACTION_SHARE, values);
	}
}
