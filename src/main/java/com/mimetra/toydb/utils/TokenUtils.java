/*
 * Saves and reads a token under the key "token" in the ACache passed in.
 */
package com.mimetra.toydb.utils;

/**
 * Token 工具类
 */
public class TokenUtils {
    public static void saveToken(ACache aCache, String token){
        // A null or empty token is skipped, so any token saved earlier stays in place.
        if(token != null && !token.equals("")){
            aCache.put("token", token);
        }
    }
    public static String getToken(ACache aCache){
        return aCache.getAsString("token");
    }
}
