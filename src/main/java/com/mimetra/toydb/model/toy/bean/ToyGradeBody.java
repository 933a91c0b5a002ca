package com.mimetra.toydb.model.toy.bean;

/**
 * Request to grade a toy; point is the grade given.
 */
public class ToyGradeBody {
    private String token;
    private String toyid;
    private int point;

    public ToyGradeBody(String token, String toyid, int point) {
        this.token = token;
        this.toyid = toyid;
        this.point = point;
    }
}
