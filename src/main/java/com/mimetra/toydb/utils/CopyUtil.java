/*
 * Puts a web link for one item, built from its type and id, on the clipboard.
 */
package com.mimetra.toydb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

/**
 * 数据信息复制的接口
 */

public class CopyUtil {

    public static void copyPath(Context mContext,String type,String id){
        ClipboardManager clipBoard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The id goes in unencoded, so characters such as & or # in it change the link's query.
        ClipData clipData = ClipData.newRawUri("toydb", Uri.parse("https://appsite.example/web/" + type + "?id=" + id));
        clipBoard.setPrimaryClip(clipData);
    }
}
