/*
 * Draws a grade string as a row of five star TextViews inside the given layout. Each call first
 * resets all five stars to the border glyph in the icon colour. It then rewrites the leading stars
 * as solid yellow stars according to the whole part of the grade, and may mark the next star as a
 * half star. Everything happens in one static call, so the same row can be redrawn later with a
 * new grade.
 */
package com.mimetra.toydb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimetra.toydb.R;

/** 星级设置 */
public class StarGrade {

    /**
     * Expects llStar to hold TextViews with the ids start1 to start5. It must run on the UI thread
     * because it changes views.
     */
    @SuppressLint("ResourceAsColor")
    public static void setStarGrade(Context context, LinearLayout llStar, String grade) {
        // A null or empty grade becomes "5", so a missing grade draws five solid stars.
        grade = TextUtils.isEmpty(grade) ? "5" : grade;

        Log.e("===玩具分数==", grade);
        int star;
        boolean isHave5 = false;

        // Only the first digit after the dot is compared with 5. For example, "3.5"
        // gives three solid stars and a half fourth star.
        if(grade.contains(".")) {
            // The dot is escaped because split takes a regular expression, and a bare dot would
            // match every character.
            String[] split = grade.split("\\.");
            // Integer.valueOf throws NumberFormatException when the whole part is not an integer,
            // such as "a.5". A sign is accepted, so "-1.5" gives -1.
            star = Integer.valueOf(split[0]);
            // Digits after the first are ignored, so "4.49" gives four solid stars and no half
            // star, while "4.5" and "4.9" both add a half fifth star.
            isHave5 = Integer.valueOf(split[1].substring(0, 1)) >= 5 ? true : false; // 是否有 .5 的分数
        }else{
            star = Integer.valueOf(grade);
        }

        // findViewById returns null for an id that llStar lacks, and the setText calls below would
        // then throw.
        TextView starCount1 = (TextView)llStar.findViewById(R.id.start1);
        TextView starCount2 = (TextView)llStar.findViewById(R.id.start2);
        TextView starCount3 = (TextView)llStar.findViewById(R.id.start3);
        TextView starCount4 = (TextView)llStar.findViewById(R.id.start4);
        TextView starCount5 = (TextView)llStar.findViewById(R.id.start5);
        // 设置星级
        starCount1.setText(context.getString(R.string.start_border));
        starCount1.setTextColor(context.getResources().getColor(R.color.icon_color));
        starCount2.setText(context.getString(R.string.start_border));
        starCount2.setTextColor(context.getResources().getColor(R.color.icon_color));
        starCount3.setText(context.getString(R.string.start_border));
        starCount3.setTextColor(context.getResources().getColor(R.color.icon_color));
        starCount4.setText(context.getString(R.string.start_border));
        starCount4.setTextColor(context.getResources().getColor(R.color.icon_color));
        starCount5.setText(context.getString(R.string.start_border));
        starCount5.setTextColor(context.getResources().getColor(R.color.icon_color));
        // All stars are reset before this switch because the cases only ever add yellow stars.
        // Without the reset, a row redrawn for a lower grade would keep stars from the earlier
        // grade. A whole part of 0, a negative number or anything above 5 matches no case, so
        // "0.7" or "6" leaves all five stars as borders.
        switch (star){
            case 1:
                starCount1.setText(context.getString(R.string.start_solid)); // 一星
                starCount1.setTextColor(context.getResources().getColor(R.color.yellow));
                // The half star goes in the slot right after the last solid star, which here is
                // the second.
                if(isHave5) {
                    starCount2.setText(context.getString(R.string.start_half));  // 0.5星
                    starCount2.setTextColor(context.getResources().getColor(R.color.yellow));
                }
                break;
            case 2:
                starCount1.setText(context.getString(R.string.start_solid)); // 一星
                starCount1.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount2.setText(context.getString(R.string.start_solid)); // 二星
                starCount2.setTextColor(context.getResources().getColor(R.color.yellow));
                if(isHave5) {
                    starCount3.setText(context.getString(R.string.start_half)); // 0.5星
                    starCount3.setTextColor(context.getResources().getColor(R.color.yellow));
                }
                break;
            case 3:
                starCount1.setText(context.getString(R.string.start_solid)); // 一星
                starCount1.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount2.setText(context.getString(R.string.start_solid)); // 二星
                starCount2.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount3.setText(context.getString(R.string.start_solid)); // 三星
                starCount3.setTextColor(context.getResources().getColor(R.color.yellow));
                if(isHave5) {
                    starCount4.setText(context.getString(R.string.start_half)); // 0.5星
                    starCount4.setTextColor(context.getResources().getColor(R.color.yellow));
                }
                break;
            case 4:
                starCount1.setText(context.getString(R.string.start_solid)); // 一星
                starCount1.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount2.setText(context.getString(R.string.start_solid)); // 二星
                starCount2.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount3.setText(context.getString(R.string.start_solid)); // 三星
                starCount3.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount4.setText(context.getString(R.string.start_solid)); // 四星
                starCount4.setTextColor(context.getResources().getColor(R.color.yellow));
                if(isHave5) {
                    starCount5.setText(context.getString(R.string.start_half)); // 0.5星
                    starCount5.setTextColor(context.getResources().getColor(R.color.yellow));
                }
                break;
            // No slot follows the fifth star, so isHave5 is not checked and "5.9" still shows
            // exactly five solid stars.
            case 5:
                starCount1.setText(context.getString(R.string.start_solid)); // 一星
                starCount1.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount2.setText(context.getString(R.string.start_solid)); // 二星
                starCount2.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount3.setText(context.getString(R.string.start_solid)); // 三星
                starCount3.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount4.setText(context.getString(R.string.start_solid)); // 四星
                starCount4.setTextColor(context.getResources().getColor(R.color.yellow));
                starCount5.setText(context.getString(R.string.start_solid)); // 五星
                starCount5.setTextColor(context.getResources().getColor(R.color.yellow));
                break;
        }
    }
}
