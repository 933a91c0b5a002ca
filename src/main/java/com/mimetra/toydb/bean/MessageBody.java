/*
 * Carries the token, a type string and lasttime. It also defines the string constants zan,
 * attention, comment, reply and message, which can be passed as the type value.
 */
package com.mimetra.toydb.bean;

public class MessageBody {
    private String token;
    private String type;
    private String lasttime;

    public MessageBody(String token, String type, String lasttime) {
        this.token = token;
        this.type = type;
        this.lasttime = lasttime;
    }

    public static final String ZAN = "zan";
    public static final String ATTENTION = "attention";
    public static final String COMMENT = "comment";
    public static final String REPLY = "reply";

    public static final String MESSAGE = "message";

}
