package com.mimetra.toydb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载与压缩
 */
public class ImageUtil {

    /**
     * @param type 1 为圆形头像，0 为原样显示
     */
    public static void loadImage(Context context, String url, ImageView imageView, int type) {
        if (type == 1) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * 质量压缩到 100KB 以内（最低质量 10），写入外部存储根目录下以当前毫秒命名的 jpg 文件
     *
     * @return the written file, or null when it could not be written
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
