package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who the red packet SDK signs in as: the chat user id with the nickname and avatar shown to
 * other users on the packets this user sends.
 */
public class TokenData implements Parcelable {
    /**
     * Must be non-empty; otherwise initRPToken fails with "-1" before any request.
     */
    public String appUserId;
    /**
     * May be null; initRPToken then sends an empty string.
     */
    public String appUserNickname;
    public String appUserAvatar;

    public TokenData() {
    }

    /**
     * Same order as writeToParcel.
     */
    protected TokenData(Parcel in) {
        appUserId = in.readString();
        appUserNickname = in.readString();
        appUserAvatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appUserId);
        dest.writeString(appUserNickname);
        dest.writeString(appUserAvatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TokenData> CREATOR = new Creator<TokenData>() {
        @Override
        public TokenData createFromParcel(Parcel in) {
            return new TokenData(in);
        }

        @Override
        public TokenData[] newArray(int size) {
            return new TokenData[size];
        }
    };
}
