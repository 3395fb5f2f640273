package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the pay type chooser. payType: 0 change balance, 1 bound card, 2 add a card,
 * 3 Alipay, 4 WeChat Pay.
 */
public class PayTypeInfo implements Parcelable {
    /**
     * A new row defaults to 0, the change balance row, until it is set.
     */
    public int payType;
    public String bankName;
    public String cardSuffix;
    public String phoneNo;
    public String bankCardId;
    /** card limit per payment */
    public double singleLimit;
    /** card limit left for today */
    public double singleDayLimit;
    /** the card can pay this amount */
    public boolean jdAvailable;
    /** the change balance covers the amount */
    public boolean changeAvailable;
    /**
     * Text, unlike the double limits above.
     */
    public String changeBalance;

    public PayTypeInfo() {
    }

    /**
     * Field order must match writeToParcel. PayInfo embeds these rows, so a change here also
     * changes PayInfo parcels.
     */
    protected PayTypeInfo(Parcel in) {
        payType = in.readInt();
        bankName = in.readString();
        cardSuffix = in.readString();
        phoneNo = in.readString();
        bankCardId = in.readString();
        singleLimit = in.readDouble();
        singleDayLimit = in.readDouble();
        // One byte per boolean; any non-zero byte reads as true.
        jdAvailable = in.readByte() != 0;
        changeAvailable = in.readByte() != 0;
        changeBalance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeString(bankName);
        dest.writeString(cardSuffix);
        dest.writeString(phoneNo);
        dest.writeString(bankCardId);
        dest.writeDouble(singleLimit);
        dest.writeDouble(singleDayLimit);
        dest.writeByte((byte) (jdAvailable ? 1 : 0));
        dest.writeByte((byte) (changeAvailable ? 1 : 0));
        dest.writeString(changeBalance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayTypeInfo> CREATOR = new Creator<PayTypeInfo>() {
        @Override
        public PayTypeInfo createFromParcel(Parcel in) {
            return new PayTypeInfo(in);
        }

        @Override
        public PayTypeInfo[] newArray(int size) {
            return new PayTypeInfo[size];
        }
    };
}
