/*
 * Appends byte arrays end to end in one backing array that grows on demand, and toByteArray
 * returns a copy trimmed to the bytes actually written.
 */
package com.ixsalia.print.util;

import java.util.Arrays;

/**
 * A growing byte array that encoders append command bytes to. Appending null adds nothing, since
 * some command helpers return null for an item they do not handle.
 */
public class ByteArrayBuffer {
    private byte[] buffer;
    private int length = 0;

    public ByteArrayBuffer(int capacity) {
        // The array has at least 16 bytes even for a capacity of 0 or less.
        buffer = new byte[Math.max(capacity, 16)];
    }

    public ByteArrayBuffer append(byte[] bytes) {
        if (bytes == null) {
            return this;
        }
        if (length + bytes.length > buffer.length) {
            // The capacity doubles, or grows to just fit when doubling is not enough: a 16-byte
            // buffer holding 10 bytes that gets 20 more becomes max(32, 30) = 32.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + bytes.length));
        }
        System.arraycopy(bytes, 0, buffer, length, bytes.length);
        length += bytes.length;
        return this;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }
}
