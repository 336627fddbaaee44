/*
 * Converts text to bytes and back through ByteCodec with the fixed argument 10. encode first takes
 * the string's bytes in the default charset.
 */
package crypto;

public abstract class TextCodec {
    public static byte[] encode(String text) {
        final byte[] bytes = text.getBytes();
        return ByteCodec.toBytes(bytes, 10);
    }

    public static String decode(byte[] encodedBytes) {
        return ByteCodec.toText(encodedBytes, 10);
    }
}
