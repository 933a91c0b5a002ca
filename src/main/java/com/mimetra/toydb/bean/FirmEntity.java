/*
 * Holds one brand's name, id, avatar and toy count, plus a one-letter key derived from the name.
 * It is a Parcelable, so it can be passed between Android components. writeToParcel writes the
 * five fields in the same order that the Parcel constructor reads them back, and changing one
 * order without the other mixes the fields up.
 */
package com.mimetra.toydb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.promeg.pinyinhelper.Pinyin;

public class FirmEntity implements Parcelable {
    private String name;
    private String pinyin;
    private String _id;
    private String avatar;
    private int toynum;

    /**
     * The name must be non-null and non-empty: toCharArray on null throws NullPointerException,
     * and ch[0] on an empty array throws ArrayIndexOutOfBoundsException. setName does not
     * recompute pinyin, so the key stays the one derived here.
     */
    public FirmEntity(String name, String _id, String avatar, int toynum) {
        this.name = name;
        this._id = _id;
        this.avatar = avatar;
        this.toynum = toynum;
        char[] ch = name.toCharArray();

        // If the first character is Chinese, only the first letter of its pinyin is kept. Any
        // other character takes the full toPinyin result, uppercased.
        if (Pinyin.isChinese(ch[0])) {
            pinyin = Pinyin.toPinyin(ch[0]).substring(0, 1);
        } else {

            pinyin = Pinyin.toPinyin(ch[0]).toUpperCase();
        }

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getToynum() {
        return toynum;
    }

    public void setToynum(int toynum) {
        this.toynum = toynum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this._id);
        dest.writeString(this.avatar);
        dest.writeInt(this.toynum);
    }


    public static final Creator<FirmEntity> CREATOR = new Creator<FirmEntity>() {
        @Override
        public FirmEntity createFromParcel(Parcel source) {
            return new FirmEntity(source);
        }

        @Override
        public FirmEntity[] newArray(int size) {
            return new FirmEntity[size];
        }
    };

    /**
     * Restores the stored pinyin instead of deriving it again from name.
     */
    protected FirmEntity(Parcel in) {
        this.name = in.readString();
        this.pinyin = in.readString();
        this._id = in.readString();
        this.avatar = in.readString();
        this.toynum = in.readInt();
    }
}
