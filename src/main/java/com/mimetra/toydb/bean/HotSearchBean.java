/*
 * Holds one hot-search entry, an id and a tag, as a Parcelable so it can be passed between Android
 * components.
 */
package com.mimetra.toydb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HotSearchBean implements Parcelable {
    private String _id;
    private String hottag;

    /**
     * Gives a debug form. For example, an entry with id a1 and tag robot prints
     * HotSearchBean{_id='a1', hottag='robot'}, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "HotSearchBean{" +
                "_id='" + _id + '\'' +
                ", hottag='" + hottag + '\'' +
                '}';
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHottag() {
        return hottag;
    }

    public void setHottag(String hottag) {
        this.hottag = hottag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes _id before hottag, the same order the Parcel constructor reads them. Reordering
     * either side swaps the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.hottag);
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public HotSearchBean() {
    }

    protected HotSearchBean(Parcel in) {
        this._id = in.readString();
        this.hottag = in.readString();
    }

    public static final Parcelable.Creator<HotSearchBean> CREATOR = new Parcelable.Creator<HotSearchBean>() {
        @Override
        public HotSearchBean createFromParcel(Parcel source) {
            return new HotSearchBean(source);
        }

        @Override
        public HotSearchBean[] newArray(int size) {
            return new HotSearchBean[size];
        }
    };
}
