/*
 * Builds binary records in memory. Every write appends at length and grows the backing array when
 * needed. writeI32At can overwrite a value written earlier, such as a size known only at the end.
 * toByteArray copies out only the used bytes.
 */
package com.belsanex.cn.ganga.offline.basic;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growing byte buffer. Numbers are written big-endian, the order IPR reads.
 */
public final class IPW {
	private byte[] buffer = new byte[256];
	private int length = 0;

	public final void write(byte[] data, int off, int len) {
		ensure(len);
		System.arraycopy(data, off, buffer, length, len);
		length += len;
	}

	/**
	 * Checks for room first, then advances length by exactly size bytes.
	 */
	private void writeNumber(long value, int size) {
		ensure(size);
		putNumber(value, size, length);
		length += size;
	}

	/**
	 * Most significant byte first: 258 in 2 bytes becomes 0x01 0x02.
	 */
	private void putNumber(long value, int size, int offset) {
		for (int i = 0; i < size; i++)
			buffer[offset + i] = (byte) (value >>> (8 * (size - 1 - i)));
	}

	private void ensure(int more) {
		// Grows to double the size or to exactly what is needed, whichever is larger: 256 bytes
		// with 250 used and 300 more to come gives 550.
		if (length + more > buffer.length)
			buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + more));
	}

	/** Keeps the low 16 bits of value. */
	public final void writeI16(int value) {
		writeNumber(value, 2);
	}

	public final void writeI32(int value) {
		writeNumber(value, 4);
	}

	/**
	 * Bits above the low 32 are dropped.
	 */
	public final void writeU32(long value) {
		writeNumber(value, 4);
	}

	public final void writeI64(long value) {
		writeNumber(value, 8);
	}

	/** The UTF-8 bytes of text after their length in lengthSize bytes. */
	public final void writeUTF8WithLength(String text, int lengthSize) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// The byte count is written in lengthSize bytes, so with 2 only its low 16 bits are kept.
		writeNumber(bytes.length, lengthSize);
		write(bytes, 0, bytes.length);
	}

	/** Overwrites the 4 bytes at offset. */
	public final void writeI32At(int value, int offset) {
		// Does not call ensure and leaves length alone, so offset plus 4 must lie within the bytes
		// already written, or the value is missing from toByteArray or the call throws.
		putNumber(value, 4, offset);
	}

	public final int getLength() {
		return length;
	}

	public final byte[] toByteArray() {
		return Arrays.copyOf(buffer, length);
	}
}
