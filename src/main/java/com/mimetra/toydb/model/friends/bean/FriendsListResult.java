/*
 * Carries one page of moments with the user's notification counts and the ids of the moments the
 * user has zanned. A moment and its author can be written to and read back from a Parcel, so they
 * can travel in an Intent or Bundle. Writing and reading must follow the same field order in each
 * class, and each Parcelable needs its public static CREATOR for Android to rebuild it. Getters
 * return the stored objects, not copies.
 */
package com.mimetra.toydb.model.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimetra.toydb.bean.NotificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of moments with the ids of those the user has zanned. The message key is spelled
 * messsage, as the callers read it.
 */
public class FriendsListResult {
    private int code;
    private String token;
    private String messsage;
    private NotificationBean notification;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMesssage() {
        return messsage;
    }

    public NotificationBean getNotification() {
        return notification;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private List<MomentsBean> moments;
        /**
         * Typed as ArrayList, so it can go straight to APIs that take ArrayList<String>, such as
         * Bundle.putStringArrayList, without copying.
         */
        private ArrayList<String> zanlist;

        public List<MomentsBean> getMoments() {
            return moments;
        }

        public ArrayList<String> getZanlist() {
            return zanlist;
        }

        /**
         * A moment. Parcelable so a detail screen can be opened with it.
         */
        public static class MomentsBean implements Parcelable {
            private String _id;
            private String text;
            /**
             * JSON text of the attached content, parsed by the screens into a ContentBean.
             */
            private String content;
            private String createTime;
            /**
             * zan and comments are counts that start at 0 when absent.
             */
            private int zan;
            private int comments;
            private AuthorBean author;

            /**
             * Declared because the class also has the Parcel constructor, and once any constructor
             * exists Java adds no default one.
             */
            public MomentsBean() {
            }

            public String get_id() {
                return _id;
            }

            public String getText() {
                return text;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getZan() {
                return zan;
            }

            public int getComments() {
                return comments;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this._id);
                dest.writeString(this.text);
                dest.writeString(this.content);
                dest.writeString(this.createTime);
                dest.writeInt(this.zan);
                dest.writeInt(this.comments);
                // writeParcelable records the class name before the object and writes a null
                // marker for a null author, which readParcelable turns back into null.
                dest.writeParcelable(this.author, flags);
            }

            protected MomentsBean(Parcel in) {
                this._id = in.readString();
                this.text = in.readString();
                this.content = in.readString();
                this.createTime = in.readString();
                this.zan = in.readInt();
                this.comments = in.readInt();
                // The class loader given here is used to find the class named in the parcel, so
                // AuthorBean must stay loadable by it.
                this.author = in.readParcelable(AuthorBean.class.getClassLoader());
            }

            /**
             * Android finds this through a public static field named CREATOR when it rebuilds a
             * MomentsBean from a Parcel; renaming it breaks unparcelling.
             */
            public static final Parcelable.Creator<MomentsBean> CREATOR = new Parcelable.Creator<MomentsBean>() {
                @Override
                public MomentsBean createFromParcel(Parcel source) {
                    return new MomentsBean(source);
                }

                @Override
                public MomentsBean[] newArray(int size) {
                    // Used by Android when it reads an array of MomentsBean.
                    return new MomentsBean[size];
                }
            };

            /**
             * Author of a moment, parcelled by itself as three strings in the order _id, nick,
             * avatar.
             */
            public static class AuthorBean implements Parcelable {
                private String _id;
                private String nick;
                private String avatar;

                public AuthorBean() {
                }

                public String get_id() {
                    return _id;
                }

                public String getNick() {
                    return nick;
                }

                public String getAvatar() {
                    return avatar;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this._id);
                    dest.writeString(this.nick);
                    dest.writeString(this.avatar);
                }

                /**
                 * Reads the three strings in the same order writeToParcel writes them.
                 */
                protected AuthorBean(Parcel in) {
                    this._id = in.readString();
                    this.nick = in.readString();
                    this.avatar = in.readString();
                }

                public static final Parcelable.Creator<AuthorBean> CREATOR = new Parcelable.Creator<AuthorBean>() {
                    @Override
                    public AuthorBean createFromParcel(Parcel source) {
                        return new AuthorBean(source);
                    }

                    @Override
                    public AuthorBean[] newArray(int size) {
                        return new AuthorBean[size];
                    }
                };
            }
        }
    }
}
