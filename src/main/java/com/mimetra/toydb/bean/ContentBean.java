package com.mimetra.toydb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What a moment shares, parsed from its content JSON. type 0 to 2 use id, content, title and img,
 * type 3 (video) uses url instead of img, type 4 only images, and type 5 nothing else. Parcelable
 * so it can go to the moment detail screens.
 */
public class ContentBean implements Parcelable {
    private int type;
    private String id;
    private String content;
    private String title;
    private String img;
    private String url;
    private List<String> images;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.url);
        dest.writeStringList(this.images);
    }

    public ContentBean() {
    }

    protected ContentBean(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.content = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.url = in.readString();
        this.images = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable.Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}
