/*
 * Holds a single token as the payload, set in the constructor and never exposed through accessors.
 */
package com.mimetra.toydb.model.firm.bean;

public class FirmListBody {

    private String token;

    public FirmListBody(String token) {
        this.token = token;
    }
}
