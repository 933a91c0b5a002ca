/*
 * Turns the time since a Date into a Chinese "ago" phrase. It tests the elapsed milliseconds
 * against fixed units from largest to smallest and returns the count of the first unit exceeded.
 */
package com.mimetra.toydb.utils;

import java.util.Date;

public class TimeUtil {
    /*时间转换*/
    private static final long year = 12*31*24*60*60*1000L;
    private static final long month = 31*24*60*60*1000L;
    private static final long day = 24*60*60*1000;
    private static final long hour = 60*60*1000;
    private static final long minute = 60*1000;

    public static String getTimeFormatText(Date date){
        if(date == null){
            return null;
        }
        // Each test is strictly greater than its unit, so anything up to one minute, or a future
        // date with a negative difference, returns 刚刚.
        long lTime = new Date().getTime() - date.getTime();
        if(lTime > year){
            long n = lTime/year;
            return n+"年前";
        }
        if(lTime > month){
            long n = lTime/month;
            return n+"个月前";
        }
        if(lTime > day){
            long n = lTime/day;
            return n+"天前";
        }
        if(lTime > hour){
            long n = lTime / hour;
            return n+"个小时前";
        }
        if(lTime > minute){
            long n = lTime /minute;
            return n +"分钟前";
        }
        return "刚刚";
    }
}
