/*
 * Reads big-endian numbers and length-prefixed UTF-8 strings with one cursor that only moves
 * forward, so values must be read in the order they were written.
 */
package com.belsanex.cn.ganga.offline.basic;

import java.nio.charset.StandardCharsets;

/**
 * Reads what IPW writes, big-endian. Reading past the end throws.
 */
public final class IPR {
	private final byte[] data;
	private int position = 0;

	public IPR(byte[] data) {
		this.data = data;
	}

	/**
	 * Each byte goes in at the low end: bytes 0x01 0x02 give 0x0102, which is 258.
	 */
	private long readNumber(int size) {
		long value = 0;
		for (int i = 0; i < size; i++)
			value = (value << 8) | (data[position++] & 0xFF);
		return value;
	}

	public final int readI8() {
		// The cast to byte sign-extends, so 0xFF reads as -1.
		return (byte) readNumber(1);
	}

	public final int readU16() {
		// Never negative: 0xFFFF gives 65535.
		return (int) readNumber(2);
	}

	public final int readI32() {
		// 0xFFFFFFFF gives -1 here but 4294967295 from readU32.
		return (int) readNumber(4);
	}

	public final long readU32() {
		return readNumber(4);
	}

	/** Reads a length in lengthSize bytes, then that many bytes of UTF-8. */
	public final String readUTF8AsStringWithLength(int lengthSize) {
		// With lengthSize 2, the bytes 0x00 0x03 say that the next three bytes are the text.
		int size = (int) readNumber(lengthSize);
		String text = new String(data, position, size, StandardCharsets.UTF_8);
		position += size;
		return text;
	}
}
