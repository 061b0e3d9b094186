/*
 * Stand-in for ShareSDK's QZone platform (a share service, not to be had here).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone() {
		super(NAME, 1);
	}
}
