/*
 * Stand-in for ShareSDK's SinaWeibo platform (a share service, not to be had here).
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME, 2);
	}
}
