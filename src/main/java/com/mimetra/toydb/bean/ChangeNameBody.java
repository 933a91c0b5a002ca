/*
 * Carries the token and, in newnick, the constructor's second argument, fixed at construction.
 */
package com.mimetra.toydb.bean;

public class ChangeNameBody {
    private String token;
    private String newnick;

    public ChangeNameBody(String token, String avatar) {
        this.token = token;
        this.newnick = avatar;
    }

}
