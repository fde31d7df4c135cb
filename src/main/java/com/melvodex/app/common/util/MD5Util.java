/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal.
 */
package com.melvodex.app.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding; a null s throws NullPointerException.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuffer hexString = new StringBuffer("");

            for (int i = 0; i < messageDigest.length; i++) {
                int value = messageDigest[i];
                // Bytes are signed, so 256 is added to get 0–255; values under 16 get a leading
                // zero, giving exactly 32 hex characters.
                if (value < 0) value = 256 + value;
                if (value < 16) hexString.append("0");
                hexString.append(Integer.toHexString(value));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }
}
