/*
 * Opens a media source with a MediaPlayer, reads its duration in milliseconds and formats it as
 * mm:ss.
 */
package com.mimetra.toydb.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class VideoUtils {
    public static String getVideoTime(String url){

        String time;
        int second = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(url);
            // prepare is synchronous, so the calling thread waits while the source loads.
            mediaPlayer.prepare();
            second = mediaPlayer.getDuration();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }

        second/= 1000;

        // Hours are dropped: 3725 s gives minute 125/60=2 and second 5, so "02:05".
        int minute = second % 3600 / 60;
        second %= 60;

        time = String.format("%02d:%02d", minute, second);
        return time;

    }
}
