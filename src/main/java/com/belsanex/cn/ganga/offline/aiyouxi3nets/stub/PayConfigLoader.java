/*
 * Loads the pay point table from a bundled resource and caches it in a static field. loadConfig
 * reads the whole stream and hands the bytes to parseConfig. If the parse fails, it clears the
 * cache so that the next call reads the resource again. Any thrown error makes it return null.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import com.belsanex.cn.ganga.offline.basic.IPR;
import com.belsanex.cn.ganga.offline.basic.IPW;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;

import java.io.InputStream;

public class PayConfigLoader {
	private static PayConfigLoader instance = null;

	public static PayConfigLoader getInstance() {
		if (instance == null)
			instance = new PayConfigLoader();
		return instance;
	}

	private PayConfigLoader() {

	}

	private static PayConfig config = null;

	public final PayConfig loadConfig() {
		try {
			if (config == null) {
				InputStream input = PayConfigLoader.class
						.getResourceAsStream(SFUtilsInterface.ba()
								+ SFUtilsInterface.cc() + "_aiyouxi_3nets.data");
				IPW oss = SFUtilsInterface.iw();
				int length = 0;
				byte[] bytes = new byte[4096];
				while (true) {
					length = input.read(bytes, 0, bytes.length);
					if (length < 0)
						break;
					if (length > 0)
						oss.write(bytes, 0, length);
				}
				input.close();

				// parseConfig fills config itself, so a failed parse must reset it here instead of
				// leaving a half-filled table.
				if (!parseConfig(oss.toByteArray())) {
					config = null;
				}

			}
		} catch (Throwable e) {
			return null;
		}
		return config;
	}

	private static boolean parseConfig(byte[] rawData) {
		boolean result = false;
		try {
			config = new PayConfig();
			// The bytes pass through SFUtilsInterface.d before they are read. If the first value
			// does not match SFUtilsInterface.m(), no items are added and the method returns
			// false.
			byte[] d = SFUtilsInterface.d(rawData, 7);
			IPR iss = SFUtilsInterface.ir(d);
			int magic = (int) iss.readU32();
			if (magic == SFUtilsInterface.m()) {
				int items = iss.readU16();
				for (int index = 0; index < items; index++) {
					PayItem item = new PayItem();
					// Each entry is a U16 count, a U16 pay point id, an I32 price, an ignored U16,
					// two strings with 2-byte lengths, a U16 reward id and an I32 reward count.
					item.payCount = iss.readU16();
					item.payPointId = iss.readU16();
					item.price = iss.readI32();
					iss.readU16();
					item.payCode = iss.readUTF8AsStringWithLength(2);
					item.description = iss.readUTF8AsStringWithLength(2);
					item.rewardId = iss.readU16();
					item.rewardCount = iss.readI32();
					config.items.add(item);
				}
				// These trailing fields are read and dropped, and result becomes true only after
				// all of them are read.
				iss.readUTF8AsStringWithLength(2);
				iss.readI8();
				iss.readUTF8AsStringWithLength(2);
				iss.readU16();
				result = true;
			}
		} catch (Throwable e) {
			result = false;
		}
		return result;
	}

}
