/*
 * Plain holder for a token, a series id and a last-time string, each set by the constructor and
 * changeable through its setter with no checks.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyFirmBody {
    private String token;
    private String seriesid;
    private String lasttime;

    /**
     * Arguments are stored as given, nulls included.
     */
    public ToyFirmBody(String token, String seriesid, String lasttime) {
        this.token = token;
        this.seriesid = seriesid;
        this.lasttime = lasttime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
