/*
 * Declares getRealTime, which returns null whatever string it is given.
 */
package com.mimetra.toydb.utils;

public  class TimeUtils {

    public static String  getRealTime(String time){
        return null;
    }

}
