/*
 * Pairs a token with an id; the only constructor requires both.
 */
package com.mimetra.toydb.model.discount.bean;

public class DiscountInfoBody {
    private String token;
    private String id;

    public DiscountInfoBody(String token, String id) {
        this.token = token;
        this.id = id;
    }
}
