/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the 16-byte digest as 32 lower-case hex
 * characters; a null text throws NullPointerException from getBytes.
 */
package com.fenralia.app.assembly.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** String helpers. */
public class StringSort {
    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String MD5Convert(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            // Masking with 0xff turns a negative byte into 0 to 255 before formatting, so -1
            // becomes "ff", and %02x pads 10 to "0a".
            for (byte d : digest) b.append(String.format("%02x", d & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
