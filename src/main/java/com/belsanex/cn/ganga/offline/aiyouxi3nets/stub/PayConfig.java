/*
 * Holds an initially empty, mutable list of PayItem rows; the field itself never changes.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay point table of this channel.
 */
final class PayConfig {
	final List<PayItem> items = new ArrayList<PayItem>();
}
