package com.mimetra.toydb.bean;

/**
 * Posted with the total of unread notifications when that total is above zero.
 */
public class MessageEvent {
    private int count;

    public MessageEvent(int count) {
        this.count = count;
    }
}
