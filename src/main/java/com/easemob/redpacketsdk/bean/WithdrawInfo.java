package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bound card a withdrawal goes to (isBindCard 1 when a card is bound), the balance and the
 * amount to withdraw.
 */
public class WithdrawInfo implements Parcelable {
    /**
     * An int, not a boolean: compare it with 1, which means a card is bound.
     */
    public int isBindCard;
    public String bankCardId;
    public String payPwd;
    public String cardNo;
    public String bankNo;
    public String bankName;
    public String province;
    public String city;
    public String branchName;
    public String branchCode;
    /** province, city and branch are known */
    public boolean isCompleteCard;
    /**
     * Text, like withdraw.
     */
    public String balance;
    /** amount to withdraw, formatted "0.00" */
    public String withdraw;

    public WithdrawInfo() {
    }

    /**
     * Reads the int, the strings, the boolean byte and the last two strings, in writeToParcel's
     * order.
     */
    protected WithdrawInfo(Parcel in) {
        isBindCard = in.readInt();
        bankCardId = in.readString();
        payPwd = in.readString();
        cardNo = in.readString();
        bankNo = in.readString();
        bankName = in.readString();
        province = in.readString();
        city = in.readString();
        branchName = in.readString();
        branchCode = in.readString();
        isCompleteCard = in.readByte() != 0;
        balance = in.readString();
        withdraw = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isBindCard);
        dest.writeString(bankCardId);
        dest.writeString(payPwd);
        dest.writeString(cardNo);
        dest.writeString(bankNo);
        dest.writeString(bankName);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(branchName);
        dest.writeString(branchCode);
        dest.writeByte((byte) (isCompleteCard ? 1 : 0));
        dest.writeString(balance);
        dest.writeString(withdraw);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WithdrawInfo> CREATOR = new Creator<WithdrawInfo>() {
        @Override
        public WithdrawInfo createFromParcel(Parcel in) {
            return new WithdrawInfo(in);
        }

        @Override
        public WithdrawInfo[] newArray(int size) {
            return new WithdrawInfo[size];
        }
    };
}
