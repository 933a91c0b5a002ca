package com.mimetra.toydb.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 把文章的 HTML 片段补成完整页面（Constant.HEADER + 正文 + Constant.FOOTER）写入本地文件
 */
public class SaveHtmlUtil {

    /**
     * @return the absolute path of the written file, for loading as "file://" + path
     */
    public static String saveHtmlToLocal(Context context, String body) throws IOException {
        File file = new File(context.getCacheDir(), "article.html");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write((Constant.HEADER + body + Constant.FOOTER).getBytes(Charset.forName("UTF-8")));
        } finally {
            fos.close();
        }
        return file.getAbsolutePath();
    }
}
