package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paging of a record or detail list as the red packet server reports it: the offset of
 * the returned rows, how many were asked for, and the total count.
 */
public class PageInfo implements Parcelable {
    public int offset;
    /**
     * This is the count asked for, so a page may hold fewer rows. For example, offset 20, length
     * 10 and total 25 give 5 rows.
     */
    public int length;
    public int total;

    public PageInfo() {
    }

    /**
     * Same order as writeToParcel: offset, length, total.
     */
    protected PageInfo(Parcel in) {
        offset = in.readInt();
        length = in.readInt();
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeInt(length);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };
}
