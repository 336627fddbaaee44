/*
 * Computes MD5 digests of strings or raw bytes as 32-character lowercase hex. The loops are
 * identical: each digest byte is masked to 0–255 and zero-padded to two hex digits. If the MD5
 * algorithm is unavailable, each returns an empty string.
 */
package crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility for computing MD5 digests.
 */
public abstract class Md5Util {

    /** Compute the MD5 of a string's bytes in the default charset, lowercase hex. */
    public static String md5Hex(String input) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can digest differently
            // where that charset differs.
            m.update(input.getBytes());
            byte[] digest = m.digest();
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                // Masking stops negative bytes from sign-extending; for example, byte -1 becomes
                // 255, which is ff.
                int v = b & 0xFF;
                String s = Integer.toHexString(v);
                // Values below 16 give a single hex digit, so a leading 0 keeps every byte at two
                // characters; 10 becomes 0a.
                if (s.length() == 1) out.append("0");
                out.append(s);
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Returns the same one-way digest as md5Hex; there is no matching decrypt.
     */
    public static String encrypt(String input) {
        return md5Hex(input);
    }

    /** Compute the MD5 of raw bytes, lowercase hex. */
    public static String md5Hex(byte[] input) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(input);
            byte[] digest = m.digest();
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                int v = b & 0xFF;
                String s = Integer.toHexString(v);
                if (s.length() == 1) out.append("0");
                out.append(s);
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
