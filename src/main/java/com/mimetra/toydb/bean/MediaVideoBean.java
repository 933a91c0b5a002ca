package com.mimetra.toydb.bean;

/**
 * One video found in the device's media store: its id, file path, duration in ms, size in KB,
 * display name, modification date and thumbnail path ("" when it has none).
 */
public class MediaVideoBean {
    private int id;
    private String path;
    private int duration;
    private long size;
    private String name;
    private long date;
    private String imgPath;

    public MediaVideoBean(int id, String path, int duration, long size, String name, long date, String imgPath) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.name = name;
        this.date = date;
        this.imgPath = imgPath;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getImgPath() {
        return imgPath;
    }
}
