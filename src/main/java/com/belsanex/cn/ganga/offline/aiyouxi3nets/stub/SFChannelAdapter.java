/*
 * Both field names are looked up by reflection, so renaming VERSION or CHANNEL_CODE makes gv and
 * gc throw.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

/**
 * This channel's identity in SF's pay reports, read by SFUtilsInterface.gv and gc.
 */
public final class SFChannelAdapter {
	public static final int VERSION = 1;
	public static final String CHANNEL_CODE = "egame";

	private SFChannelAdapter() {
	}
}
