/*
 * A growable big-endian byte writer. Each write calls ensure first, then stores bytes at position
 * and advances it. writeU16At back-patches only bytes already written, and toByteArray copies out
 * exactly the written prefix.
 */
package cn.jiguang.api.utils;

import java.util.Arrays;

/**
 * 组装JCore数据包：按大端序写入无符号整数和带长度的字节串，容量不够时自动扩大。
 * writeU16At可在写完后回填前面的字段（如包长度）。
 */
public class OutputDataUtil {

    private byte[] buffer;
    private int position;

    public OutputDataUtil(int capacity) {
        // A capacity of zero or below becomes 32 bytes.
        buffer = new byte[capacity > 0 ? capacity : 32];
        position = 0;
    }

    private void ensure(int more) {
        if (position + more > buffer.length) {
            // Grows to at least double the size, or more if one write needs it: with 32 bytes,
            // position 30 and an 8-byte write, 38 > 32, so the array becomes 64 bytes.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, position + more));
        }
    }

    public void writeU8(int value) {
        ensure(1);
        // Only the low 8 bits are kept; 0x1FF is written as 0xFF.
        buffer[position++] = (byte) (value & 0xFF);
    }

    public void writeU16(int value) {
        ensure(2);
        buffer[position++] = (byte) ((value >>> 8) & 0xFF);
        buffer[position++] = (byte) (value & 0xFF);
    }

    public void writeU32(long value) {
        ensure(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            // Shifts of 24, 16, 8 and 0 write the most significant byte first; bits above 32 are
            // dropped, so 0x100000001L writes 00 00 00 01.
            buffer[position++] = (byte) ((value >>> shift) & 0xFF);
        }
    }

    public void writeU64(long value) {
        ensure(8);
        for (int shift = 56; shift >= 0; shift -= 8) {
            buffer[position++] = (byte) ((value >>> shift) & 0xFF);
        }
    }

    public void writeByteArray(byte[] data) {
        if (data == null) {
            return;
        }
        ensure(data.length);
        System.arraycopy(data, 0, buffer, position, data.length);
        position += data.length;
    }

    /**
     * 先写两字节长度再写内容，null按空串写
     */
    public void writeByteArrayincludeLength(byte[] data) {
        byte[] bytes = data == null ? new byte[0] : data;
        // Lengths over 65535 cannot fit the two-byte prefix, so they are rejected before anything
        // is written.
        if (bytes.length > 0xFFFF) {
            throw new IllegalArgumentException("byte array too long: " + bytes.length);
        }
        writeU16(bytes.length);
        writeByteArray(bytes);
    }

    /**
     * 在offset处回填两字节的值，不移动写入位置
     */
    public void writeU16At(int value, int offset) {
        // Both bytes must lie inside the written area; with 10 bytes written, offset 8 is allowed
        // and offset 9 throws.
        if (offset < 0 || offset + 2 > position) {
            throw new IndexOutOfBoundsException("offset " + offset + ", written " + position);
        }
        buffer[offset] = (byte) ((value >>> 8) & 0xFF);
        buffer[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * 已写入的字节数
     */
    public int current() {
        return position;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, position);
    }
}
