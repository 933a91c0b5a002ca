/*
 * Holds five String fields, token, type, reason, reportid and content, which only the constructor
 * can set because there are no setters.
 */
package com.mimetra.toydb.model.bean;

public class ReportBody {

    private String token;
    private String type;
    private String reason;
    private String reportid;
    private String content;
    public ReportBody() {
    }

    public ReportBody(String token, String type, String reason, String reportid, String content) {
        this.token = token;
        this.type = type;
        this.reason = reason;
        this.reportid = reportid;
        this.content = content;
    }

    /**
     * The text lists token, type, reason and reportid; content does not appear in it.
     */
    @Override
    public String toString() {
        return "ReportBody{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", reason='" + reason + '\'' +
                ", reportid='" + reportid + '\'' +
                '}';
    }
}
