/*
 * A growable byte queue kept in one array, where the unread bytes always lie between start and
 * end. write appends and moves the unread bytes to the front of a larger array when the end is
 * reached. writeFrom moves bytes out of another queue by advancing that queue's start. copyTo
 * copies a window without consuming it, and readByteArray drains everything.
 */
package bytestream;

import java.util.Arrays;

/**
 * A byte queue: bytes are written at the end and read from the front. Writing null adds nothing,
 * since encoders can pass on a null from a command helper.
 */
public class ByteSource {
    /**
     * Starts empty, so the first non-empty write always allocates.
     */
    private byte[] data = new byte[0];
    private int start = 0;
    private int end = 0;

    public void write(byte[] bytes) {
        if (bytes != null) {
            write(bytes, 0, bytes.length);
        }
    }

    private void write(byte[] bytes, int offset, int count) {
        // The check counts only the room after end, so space freed at the front by reads is
        // reclaimed only here.
        if (end + count > data.length) {
            // Drops the bytes already read and grows the array when that is not enough.
            byte[] grown = new byte[Math.max(data.length * 2, end - start + count + 64)];
            System.arraycopy(data, start, grown, 0, end - start);
            end -= start;
            start = 0;
            data = grown;
        }
        System.arraycopy(bytes, offset, data, end, count);
        end += count;
    }

    /**
     * Moves byteCount bytes from the front of source to the end of this one.
     */
    public void writeFrom(ByteSource source, long byteCount) {
        // Clamped to the source's size, so asking for too much moves only what is there; the int
        // cast holds because the value is at most size().
        int count = (int) Math.min(byteCount, source.size());
        write(source.data, source.start, count);
        // Advancing start is what consumes the bytes from source; its array keeps its length.
        source.start += count;
    }

    /**
     * Copies byteCount bytes, starting offset bytes into this source, to the end of out. This
     * source is left unchanged.
     */
    public void copyTo(ByteSource out, long offset, long byteCount) {
        // The window is measured from the first unread byte, e.g. size 10 allows offset 4 with
        // count 6 but rejects count 7.
        if (offset < 0 || byteCount < 0 || offset + byteCount > size()) {
            throw new IndexOutOfBoundsException("offset " + offset + ", count " + byteCount + ", size " + size());
        }
        out.write(data, start + (int) offset, (int) byteCount);
    }

    public long size() {
        return end - start;
    }

    /**
     * Reads and removes every byte in this source.
     */
    public byte[] readByteArray() {
        byte[] bytes = Arrays.copyOfRange(data, start, end);
        // Both indexes go back to 0 so later writes reuse the array from its beginning.
        start = end = 0;
        return bytes;
    }
}
