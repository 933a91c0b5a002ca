/*
 * Converts server timestamps made of a date, "T", a time and a six-character zone offset into
 * strings in the device's time zone: a date, a date with time, or a relative age such as "3天前".
 * The three string parsers repeat the same split: the date comes before "T", the time runs up to
 * the last six characters, and those six characters are used as the GMT offset. Epoch-second
 * stamps and today's date are formatted in the device zone as well.
 */
package com.mimetra.toydb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 关于时间的一些转换，如:GMT,系统日期转化为本地日期
 */

public class GTMToLocal {
    /**
     * The units are in milliseconds; month is fixed at 31 days and year at 372 days (12 × 31), so
     * the ages shown are approximate.
     */
    private static final long minute = 60 * 1000; // 1分钟
    private static final long hour = 60 * minute;     // 1小时
    private static final long day = 24 * hour;    // 1天
    private static final long month = 31 * day;     // 月
    private static final long year = 372 * day;    // 年

    /**
     * 从json中获取到的GMT时间并将其转化为本地时间
     *
     * @param time 原格式
     * @return 返回本地时间格式
     */
    public static String gtmToLocal(String time) {
        String real_time = null;
        if (time != null) {
            // The date comes before "T", and the last six characters (a zone suffix) are cut off
            // and read as the zone. For example, "2017-04-27T10:33:27+08:00" gives "10:33:27" at
            // GMT+08:00. Input without "T" makes indexOf return -1, and substring then throws.
            int index = time.indexOf("T");
            String date_temp = time.substring(0, index); //2017-04-27
            String time_temp = time.substring(index + 1, time.length() - 6); //10:33:27
            // The date and time are parsed, and only the local date, such as 2017-04-27, is
            // output.
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            real_time = date_temp + " " + time_temp; //"2017-04-27 10:33:27"
            try {
                // A string such as "GMT+08:00" names a fixed-offset zone that TimeZone accepts.
                sdf_time.setTimeZone(TimeZone.getTimeZone("GMT" + time.substring(time.length() - 6)));
                Date result_date = sdf_time.parse(real_time);
                long result_time = result_date.getTime();
                // After parsing to an instant, the zone switches to the device's, so the date can
                // shift: 23:30 at +08:00 read on a device at +09:00 becomes 00:30 of the next day.
                sdf_time.setTimeZone(TimeZone.getDefault());
                sdf_time.applyPattern("yyyy-MM-dd");
                time = sdf_time.format(result_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return time;
        }
        // Null input returns null.
        return time;
    }

    /**
     * 从json中获取到的GMT时间并将其转化为本地时间，需要到分秒
     *
     * @param time 原格式
     * @return 返回本地时间格式
     */
    public static String gtmToLocal2(String time) {
        String real_time = null;
        if (time != null) {
            int index = time.indexOf("T");
            String date_temp = time.substring(0, index); //2017-04-27
            String time_temp = time.substring(index + 1, time.length() - 6); //10:33:27
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            real_time = date_temp + " " + time_temp; //"2017-04-27 10:33:27"
            try {
                sdf_time.setTimeZone(TimeZone.getTimeZone("GMT" + time.substring(time.length() - 6)));
                Date result_date = sdf_time.parse(real_time);
                long result_time = result_date.getTime();
                sdf_time.setTimeZone(TimeZone.getDefault());
                // Same conversion as gtmToLocal, but the pattern stays yyyy-MM-dd HH:mm:ss, so the
                // local time of day is kept: 10:33:27 at +08:00 on a +00:00 device gives 02:33:27.
                time = sdf_time.format(result_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return time;
        }
        return time;
    }

    /**
     * 将时间戳转化为格式化日期
     *
     * @param GMT
     * @return
     */
    public static String stampToDate(String GMT) {
        // Parsed outside the try, so a non-numeric stamp throws NumberFormatException to the
        // caller instead of returning null.
        long lt = Long.parseLong(GMT);
        // Multiplied by 1000 to get milliseconds. The formatter uses the device time zone.
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            res = simpleDateFormat.format(lt * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * 评论距离现在时间的间隔显示方式，如:刚刚,3天前,2小时前，1年前
     *
     * @param time
     * @return
     */
    public static String getTimeFormatText(String time) {
        String text = null;
        String real_time;
        Date date = null;
        if (time != null) {
            int index = time.indexOf("T");
            String date_temp = time.substring(0, index);
            String time_temp = time.substring(index + 1, time.length() - 6);
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            real_time = date_temp + " " + time_temp;

            try {
                sdf_time.setTimeZone(TimeZone.getTimeZone("GMT" + time.substring(time.length() - 6)));
                date = sdf_time.parse(real_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Date nows = new Date();
            // Milliseconds from the server time to now; a time in the future gives a negative diff
            // and falls through to "刚刚".
            long diff = nows.getTime() - date.getTime();
            // Checks run from the largest unit down, using strict greater-than and integer
            // division: 90 minutes (5,400,000 ms) exceeds one hour and yields "1个小时前", while
            // exactly 60 minutes is not greater than an hour and yields "60分钟前".
            if (diff > year) {
                long r = (diff / year);
                text = r + "年前";
            } else if (diff > month) {
                long r = diff / month;
                text = r + "个月前";
            } else if (diff > day) {
                long r = (diff / day);
                text = r + "天前";
            } else if (diff > hour) {
                long r = (diff / hour);
                text = r + "个小时前";
            } else if (diff > minute) {
                long r = (diff / minute);
                text = r + "分钟前";
            } else {
                text = "刚刚";
            }

            return text;
        }
        return text;
    }

    /**
     * 获取当前系统时间
     *
     * @return
     */
    public static String getCurrentDate() {
        String date = null;
        // Formatted as yyyy-MM-dd in the device's default time zone and locale.
        long timemillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(timemillis);
        date = format.format(d1);
        return date;
    }
}
