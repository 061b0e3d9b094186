/*
 * Static helpers shared by the channel adapters: IPW and IPR factories, constants used with the
 * bundled data, reflection reads of an adapter's VERSION and CHANNEL_CODE, a queue of pay records,
 * a reward counter and the application context. Records move in two steps: a copies the finished
 * bytes into pending, and up appends them all to sf_pay_records and empties the queue. Both
 * methods lock the class, so an a arriving during up waits for the flush to end.
 */
package com.belsanex.cn.ganga.offline.basic;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SF's shared helpers for the channel pay adapters: binary buffers, the bundled data, pay reports
 * and rewards.
 */
public final class SFUtilsInterface {
	private static final int MAGIC = 0x53465043;
	private static final long APP_ID = 20160001L;
	private static final String RECORDS_FILE = "sf_pay_records";
	private static final String REWARDS = "sf_rewards";

	/**
	 * Set by AppActivity.onCreate to the application context; null until then.
	 */
	private static Context ctx = null;
	private static boolean paying = false;
	/**
	 * Records waiting for up, oldest first.
	 */
	private static final List<byte[]> pending = new ArrayList<byte[]>();

	private SFUtilsInterface() {
	}

	public static IPW iw() {
		return new IPW();
	}

	public static IPR ir(byte[] data) {
		return new IPR(data);
	}

	/** The number that opens a valid pay data file. */
	public static int m() {
		return MAGIC;
	}

	/** The class-path folder of SF's data files. */
	public static String ba() {
		return "/sf/";
	}

	/** This build's channel code. */
	public static String cc() {
		return "egame";
	}

	/** The data files ship plain, so the bytes come back as they are. */
	public static byte[] d(byte[] data, int key) {
		return data;
	}

	/** This app's id in SF's records. */
	public static long gi() {
		return APP_ID;
	}

	/** The VERSION of the named channel adapter class. */
	public static int gv(String className) throws ReflectiveOperationException {
		// Throws ClassNotFoundException or NoSuchFieldException, both
		// ReflectiveOperationException, when the class or field is absent; getInt(null) needs the
		// field to be static.
		return Class.forName(className).getField("VERSION").getInt(null);
	}

	/** The CHANNEL_CODE of the named channel adapter class. */
	public static String gc(String className) throws ReflectiveOperationException {
		return (String) Class.forName(className).getField("CHANNEL_CODE").get(null);
	}

	/** Adds a finished record to the pending ones. */
	public static synchronized void a(byte[] record, int length) {
		// Copies only the first length bytes, so the caller may pass a larger buffer, such as one
		// that is still growing; a length above record.length throws.
		byte[] copy = new byte[length];
		System.arraycopy(record, 0, copy, 0, length);
		pending.add(copy);
	}

	/** Appends the pending records to the records file in context's files dir. */
	public static synchronized void up(Context context) throws IOException {
		// MODE_APPEND keeps the earlier records, so the file grows with each flush.
		FileOutputStream out = context.openFileOutput(RECORDS_FILE, Context.MODE_APPEND);
		try {
			for (byte[] record : pending)
				out.write(record);
			// Cleared only after every write succeeds, so after an IOException the records are
			// still queued for the next call.
			pending.clear();
		} finally {
			out.close();
		}
	}

	/** Keeps a granted reward: the count for rewardId grows by rewardCount. */
	public static void s(Context context, int payPointId, int rewardId, int rewardCount) {
		SharedPreferences preferences = context.getSharedPreferences(REWARDS, Context.MODE_PRIVATE);
		String key = "reward_" + rewardId;
		// A missing key counts as 0: a first grant of 1000 for rewardId 1 stores reward_1 = 1000.
		// payPointId does not affect the stored value.
		preferences.edit().putInt(key, preferences.getInt(key, 0) + rewardCount).apply();
	}

	/** Records whether a payment is under way. */
	public static void sp(boolean underWay) {
		paying = underWay;
	}

	public static void setCtx(Context context) {
		ctx = context;
	}

	public static Context getCtx() {
		return ctx;
	}
}
