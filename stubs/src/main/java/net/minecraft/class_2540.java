// Stand-in for Minecraft's PacketByteBuf (class_2540): a growable byte buffer with a read and a write index.
package net.minecraft;

import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writeIndex;
    private int readIndex;

    public void writeByte(int value) {
        if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writeIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") exceeds writerIndex(" + writeIndex + ")");
        return data[readIndex++];
    }

    public void writeBoolean(boolean value) { writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public int readableBytes() { return writeIndex - readIndex; }
}
