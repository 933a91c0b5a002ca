package com.mimetra.toydb.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA 摘要，用于密码加密后再提交
 */
public class SHA {

    /**
     * @return the lower-case hex SHA (SHA-1) digest of the UTF-8 bytes of str
     */
    public static String shaEncrypt(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA");
            byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
