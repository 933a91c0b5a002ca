package com.mimetra.toydb.model.firm.bean;

/**
 * Request for one brand (factory) by its id.
 */
public class FirmInfoBody {
    private String token;
    private String factoryid;

    public FirmInfoBody(String token, String factoryid) {
        this.token = token;
        this.factoryid = factoryid;
    }
}
