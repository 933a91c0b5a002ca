/*
 * Carries the token and, as momentid, the constructor's code argument.
 */
package com.mimetra.toydb.bean;

public class DeleteMomentBody {
    private String token;
    private String momentid;

    public DeleteMomentBody(String token, String code) {
        this.token = token;
        this.momentid = code;
    }

}
