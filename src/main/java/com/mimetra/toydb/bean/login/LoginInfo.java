/*
 * Holds a parsed login response: status code, session token, message, the upload token pair at the
 * top level (not under date as in QiniuResult), and the user's profile under date. Only the
 * profile can change after parsing. Its nick, avatar and signature have setters, so callers can
 * update the held copy after an edit, while id keeps the value it was parsed with.
 */
package com.mimetra.toydb.bean.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response to a password login. date is the signed-in user, which the app also caches as JSON
 * under "userInfo"; qiniutoken holds the upload tokens.
 */
public class LoginInfo {
    private int code;
    private String token;
    private String message;
    private QiniutokenBean qiniutoken;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    public QiniutokenBean getQiniutoken() {
        return qiniutoken;
    }

    public DateBean getDate() {
        return date;
    }

    public static class QiniutokenBean {
        private String qiniuImgtoken;
        private String qiniuVideotoken;

        public String getQiniuImgtoken() {
            return qiniuImgtoken;
        }

        public String getQiniuVideotoken() {
            return qiniuVideotoken;
        }
    }

    /**
     * The signed-in user. Parcelable so the profile page can hand it to the edit screen.
     */
    public static class DateBean implements Parcelable {
        private String id;
        private String nick;
        private String avatar;
        private String signature;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        @Override
        public int describeContents() {
            // Nothing written holds a file descriptor, so no content flags are reported.
            return 0;
        }

        /**
         * Order here (id, nick, avatar, signature) must match the Parcel constructor's reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.nick);
            dest.writeString(this.avatar);
            dest.writeString(this.signature);
        }

        /**
         * This no-argument constructor is kept beside the protected Parcel one so the type can
         * still be built without a parcel.
         */
        public DateBean() {
        }

        /**
         * Reads the four strings back in the order they were written. Any field that was null on
         * write comes back null, because Parcel's writeString and readString carry null.
         */
        protected DateBean(Parcel in) {
            this.id = in.readString();
            this.nick = in.readString();
            this.avatar = in.readString();
            this.signature = in.readString();
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild a DateBean from
         * a parcel; without it, unparcelling fails.
         */
        public static final Parcelable.Creator<DateBean> CREATOR = new Parcelable.Creator<DateBean>() {
            @Override
            public DateBean createFromParcel(Parcel source) {
                return new DateBean(source);
            }

            @Override
            public DateBean[] newArray(int size) {
                // This only allocates the array; every slot starts as null.
                return new DateBean[size];
            }
        };
    }
}
