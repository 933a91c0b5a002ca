package com.mimetra.toydb.bean;

/**
 * Sent from a moment detail screen back to the list. type 0 is a zan and 1 a new comment, each
 * with the new count in position; type 2 is an unfollow and carries 0.
 */
public class CountChangeEvent {
    private int type;
    private int position;

    public CountChangeEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
