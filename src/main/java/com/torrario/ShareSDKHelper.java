/*
 * Bridges Lua to the ShareSDK one-key share dialog. setShareCallback stores a Lua function id in a
 * static field. share opens a silent share dialog whose result listener sends that id a JSON
 * string with a state and the platform id. Share content is filled per platform from the JSON
 * argument, with keys suffixed by the platform name, such as textQZone. The listener reads
 * luaCallbackId only when a result arrives, so the most recently set id gets it, and with none set
 * it is 0.
 */
package com.torrario;

import android.os.Environment;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareSDKHelper {
	
	private static int luaCallbackId =  0;
	
	/**
	 * Returns null for malformed JSON after printing the stack trace.
	 */
	private static JSONObject parseJsonStr(String jsonStr) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObj;
	}
	
	/**
	 * Replaces any earlier id and returns 0.
	 */
	public static int setShareCallback(int luaFuncId) {
		luaCallbackId = luaFuncId;
        return 0;
	}
	
    public static int share(final String jsonArg) throws JSONException {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // set callback
        oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				throwable.printStackTrace();
				Log.v("ccccc", "share error");
				JSONObject jsonResult = new JSONObject();
				try {
					jsonResult.put("state", 2);
					jsonResult.put("platformType", platform.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				/**
				 * param of jsonResult
				 * state:
				 *     1 表示成功
				 *     2 表示失败
				 *     3 表示取消
				 * platformType:
				 *     platform.getId()
				 */
				AppActivity.callLuaFunctionWithString(luaCallbackId,
						jsonResult.toString());
			}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				Log.v("ccccc", "share complete");
				JSONObject jsonResult = new JSONObject();
				try {
					jsonResult.put("state", 1);
					jsonResult.put("platformType", platform.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AppActivity.callLuaFunctionWithString(luaCallbackId,
						jsonResult.toString());
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				JSONObject jsonResult = new JSONObject();
				Log.v("ccccc", "share cancel");
				try {
					jsonResult.put("state", 3);
					jsonResult.put("platformType", platform.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AppActivity.callLuaFunctionWithString(luaCallbackId,
						jsonResult.toString());
			}
		});

        // share parameter
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// The argument is parsed again for each platform the dialog shares to. The assert
				// checks only when assertions are enabled, so jsonArg must be valid JSON.
				JSONObject jsonParam = parseJsonStr(jsonArg);
				assert jsonParam != null;
				String imgPath = "";
				// Without mounted external storage the image path stays empty. Otherwise it points
				// at data/opengl_logo.png on that storage, and the file is checked only when
				// assertions are enabled.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File sdDir = Environment.getExternalStorageDirectory();
					File file = new File(sdDir.getAbsolutePath() + File.separator + "data" + File.separator + "opengl_logo.png");
					assert file.exists();
					imgPath = file.getAbsolutePath();
				}
				// Every key for the platform must be present: getString throws JSONException on a
				// missing one, the catch only prints it, and the params keep whatever was set
				// before.
				if (QZone.NAME.equals(platform.getName())) {
					try {
						String title = jsonParam.getString("titleQZone");
						String text = jsonParam.getString("textQZone");
						String image1 = jsonParam.getString("image1QZone");
						String image2 = jsonParam.getString("image2QZone");
						String image3 = jsonParam.getString("image3QZone");
						String thumbImage = jsonParam.getString("thumbImageQZone");
						String link = jsonParam.getString("linkQZone");
						int shareType = jsonParam.getInt("shareTypeQZone");
						// shareTypeConvert throws a RuntimeException for values other than 2 and
						// 3, and the JSONException catch does not handle it.
						shareType = shareTypeConvert(shareType);
						// The title link is set only when the converted type is not 2; for
						// example, Lua value 3 becomes 4 and gets the link.
						if (2 != shareType) {
							paramsToShare.setTitleUrl(link);
						}
						paramsToShare.setText(text);
						paramsToShare.setImagePath(imgPath);
						paramsToShare.setShareType(shareType);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (SinaWeibo.NAME.equals(platform.getName())) {
					// All Sina Weibo keys are still read, so a missing one stops the block before
					// the text and image are set; only those two values are passed on.
					try {
						String title = jsonParam.getString("titleSinaWeibo");
						String text = jsonParam.getString("textSinaWeibo");
						String image1 = jsonParam.getString("image1SinaWeibo");
						String image2 = jsonParam.getString("image2SinaWeibo");
						String image3 = jsonParam.getString("image3SinaWeibo");
						String thumbImage = jsonParam.getString("thumbImageSinaWeibo");
						String link = jsonParam.getString("linkSinaWeibo");
						int shareType = jsonParam.getInt("shareTypeSinaWeibo");
						paramsToShare.setText(text);
						paramsToShare.setImagePath(imgPath);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (WechatMoments.NAME.equals(platform.getName())) {
					try {
						String title = jsonParam.getString("titleWechatMoments");
						String text = jsonParam.getString("textWechatMoments");
						String image1 = jsonParam.getString("image1WechatMoments");
						String image2 = jsonParam.getString("image2WechatMoments");
						String image3 = jsonParam.getString("image3WechatMoments");
						String thumbImage = jsonParam.getString("thumbImageWechatMoments");
						String link = jsonParam.getString("linkWechatMoments");
						int shareType = jsonParam.getInt("shareTypeWechatMoments");
						// WeChat Moments also gets a title and a link URL, and its share type goes
						// through the same conversion, which can throw.
						paramsToShare.setTitle(title);
						paramsToShare.setText(text);
						paramsToShare.setImagePath(imgPath);
						paramsToShare.setUrl(link);
						paramsToShare.setShareType(shareTypeConvert(shareType));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Any other platform ends the content callback with a RuntimeException.
					throw new RuntimeException("我们没有支持那个平台的分享！！！");
				}
			}
		});

        // The dialog runs in silent mode on the current Cocos activity. share returns 0, and
        // results reach Lua only through the callback.
        oks.setSilent(true);
        oks.show(AppActivity.getCurrentInstance());
    	return 0;
	}
    
    // maps the share type sent from Lua to the ShareSDK share type
    private static int shareTypeConvert(int shareType) {
		// 2 maps to 2 and 3 maps to 4, and any other value throws.
		int ret = 0;
		switch (shareType) {
		case 2:
			ret = 2;
			break;
		case 3:
			ret = 4;
			break;
		default:
			throw new RuntimeException("do not support that type");
		}
		return ret;
	}
}
