/*
 * Holds a token and promotion_list_lasttime, set by the two-argument constructor or left null by
 * the empty one; only toString reads them.
 */
package com.mimetra.toydb.model.discount.bean;

public class DiscountBody {

    private String token;
    private String promotion_list_lasttime;

    public DiscountBody() {
    }

    public DiscountBody(String token, String promotion_list_lasttime) {
        this.token = token;
        this.promotion_list_lasttime = promotion_list_lasttime;
    }

    @Override
    public String toString() {
        return "DiscountBody{" +
                "token='" + token + '\'' +
                ", promotion_list_lasttime='" + promotion_list_lasttime + '\'' +
                '}';
    }
}
