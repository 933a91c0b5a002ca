package com.mimetra.toydb.bean;

/**
 * Posted after a profile change succeeds. type 0 is the avatar (value is its path), 1 the
 * nickname and 2 the signature.
 */
public class ChangeMessageEvent {
    private int type;
    private String value;

    public ChangeMessageEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
