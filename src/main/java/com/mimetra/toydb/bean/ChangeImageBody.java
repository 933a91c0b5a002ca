/*
 * Carries the token and the new avatar value, both fixed at construction.
 */
package com.mimetra.toydb.bean;

public class ChangeImageBody {
    private String token;
    private String avatar;

    public ChangeImageBody(String token, String avatar) {
        this.token = token;
        this.avatar = avatar;
    }

}
