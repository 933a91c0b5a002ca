/*
 * Shared string constants: two broadcast names written as URI schemes and one parameter key.
 */
package com.mimetra.toydb.utils;

public class Defs {
    // 接收广播名
    public static final String TRENDS_SCHEMA = "devdiv://sina_profile1";
    // 提到我的广播名
    public static final String MENTIONS_SCHEMA = "devdiv://sina_profile";
    // 接收全部消息数的参数
    public static final String PARAM_UID = "uid";

}
