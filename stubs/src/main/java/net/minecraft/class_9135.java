// Stand-in for Minecraft's PacketCodecs (class_9135): boolean, VarInt and UTF-8 string codecs.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    private class_9135() {}

    public static final class_9139<class_2540, Boolean> field_48547 = new class_9139<>() {
        public Boolean decode(class_2540 buf) { return buf.readBoolean(); }
        public void encode(class_2540 buf, Boolean value) { buf.writeBoolean(value); }
    };

    public static final class_9139<class_2540, Integer> field_48550 = new class_9139<>() {
        public Integer decode(class_2540 buf) { return readVarInt(buf); }
        public void encode(class_2540 buf, Integer value) { writeVarInt(buf, value); }
    };

    /** A VarInt byte length, then the UTF-8 bytes. */
    public static final class_9139<class_2540, String> field_48554 = new class_9139<>() {
        // No length limit is checked here; Minecraft's string codec rejects strings over 32767
        // characters.
        public String decode(class_2540 buf) {
            byte[] bytes = new byte[readVarInt(buf)];
            for (int i = 0; i < bytes.length; i++) bytes[i] = buf.readByte();
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public void encode(class_2540 buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            writeVarInt(buf, bytes.length);
            for (byte b : bytes) buf.writeByte(b);
        }
    };

    private static void writeVarInt(class_2540 buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(class_2540 buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }
}
