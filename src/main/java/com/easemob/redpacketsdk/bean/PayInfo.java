package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * How the current user can pay a given amount: change balance and its quotas, whether a pay
 * password is set, the supported pay models, the bound cards, and the pay type and card picked.
 */
public class PayInfo implements Parcelable {
    /**
     * Amounts are doubles here, but text in RedPacketInfo and WithdrawInfo.
     */
    public double balance;
    public boolean hasPwd;
    /** no-password quota */
    public double total;
    public double remain;
    public String message;
    /** card quota */
    public double jdTotal;
    public double jdRemain;
    public String jdMessage;
    /** daily quota */
    public double singleTotal;
    public double singleRemain;
    public String singleMessage;
    public boolean isJdPaySupported;
    public boolean isAliPaySupported;
    public boolean isWxPaySupported;
    public boolean isChangeSupported;
    /** balance covers the amount */
    public boolean isChangeAvailable;
    public boolean isBindCard;
    /**
     * Starts empty rather than null, and the parcel constructor keeps it that way.
     */
    public ArrayList<PayTypeInfo> bankInfoList = new ArrayList<PayTypeInfo>();
    /** see PayTypeInfo */
    public int payType;
    public String bankCardId;
    public String bankName;
    public String cardSuffix;
    public String cardNo;
    public String phoneNo;
    public String realName;
    public String IDNo;
    public String billRef;
    public String smsCode;

    public PayInfo() {
    }

    /**
     * Must mirror writeToParcel field for field: doubles, one byte per boolean, the typed list,
     * then strings. A single mismatch shifts every later read.
     */
    protected PayInfo(Parcel in) {
        balance = in.readDouble();
        // Booleans travel as one byte, 1 for true; any non-zero byte reads as true.
        hasPwd = in.readByte() != 0;
        total = in.readDouble();
        remain = in.readDouble();
        message = in.readString();
        jdTotal = in.readDouble();
        jdRemain = in.readDouble();
        jdMessage = in.readString();
        singleTotal = in.readDouble();
        singleRemain = in.readDouble();
        singleMessage = in.readString();
        isJdPaySupported = in.readByte() != 0;
        isAliPaySupported = in.readByte() != 0;
        isWxPaySupported = in.readByte() != 0;
        isChangeSupported = in.readByte() != 0;
        isChangeAvailable = in.readByte() != 0;
        isBindCard = in.readByte() != 0;
        // Returns null when a null list was written. It is replaced by an empty list so
        // bankInfoList stays non-null.
        bankInfoList = in.createTypedArrayList(PayTypeInfo.CREATOR);
        if (bankInfoList == null) {
            bankInfoList = new ArrayList<PayTypeInfo>();
        }
        payType = in.readInt();
        bankCardId = in.readString();
        bankName = in.readString();
        cardSuffix = in.readString();
        cardNo = in.readString();
        phoneNo = in.readString();
        realName = in.readString();
        IDNo = in.readString();
        billRef = in.readString();
        smsCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(balance);
        dest.writeByte((byte) (hasPwd ? 1 : 0));
        dest.writeDouble(total);
        dest.writeDouble(remain);
        dest.writeString(message);
        dest.writeDouble(jdTotal);
        dest.writeDouble(jdRemain);
        dest.writeString(jdMessage);
        dest.writeDouble(singleTotal);
        dest.writeDouble(singleRemain);
        dest.writeString(singleMessage);
        dest.writeByte((byte) (isJdPaySupported ? 1 : 0));
        dest.writeByte((byte) (isAliPaySupported ? 1 : 0));
        dest.writeByte((byte) (isWxPaySupported ? 1 : 0));
        dest.writeByte((byte) (isChangeSupported ? 1 : 0));
        dest.writeByte((byte) (isChangeAvailable ? 1 : 0));
        dest.writeByte((byte) (isBindCard ? 1 : 0));
        // Each row is written by PayTypeInfo's own writeToParcel, so changing PayTypeInfo's field
        // order also changes this parcel.
        dest.writeTypedList(bankInfoList);
        dest.writeInt(payType);
        dest.writeString(bankCardId);
        dest.writeString(bankName);
        dest.writeString(cardSuffix);
        dest.writeString(cardNo);
        dest.writeString(phoneNo);
        dest.writeString(realName);
        dest.writeString(IDNo);
        dest.writeString(billRef);
        dest.writeString(smsCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
