package crypto;

/**
 * Byte form of the hidden-string codec: no decoder is written here, the bytes pass through
 * unchanged.
 */
public abstract class ByteCodec {
    public static byte[] toBytes(byte[] bytes, int key) {
        return bytes;
    }

    public static String toText(byte[] bytes, int key) {
        return new String(bytes);
    }
}
