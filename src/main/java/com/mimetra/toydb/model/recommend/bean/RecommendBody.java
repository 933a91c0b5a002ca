/*
 * Holds the token, which is the only field a recommend request carries.
 */
package com.mimetra.toydb.model.recommend.bean;

public class RecommendBody {

    private String token;

    public RecommendBody(String token) {
        this.token = token;
    }
}
