package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card, a card-bin lookup result, a province/city/branch list entry, or the data of a
 * card being bound (number, holder, id card, phone, SMS bill reference and code).
 */
public class BankInfo implements Parcelable {
    public String bankName;
    /** bank code, used to look up branches */
    public String bankNo;
    public String cardNo;
    /** last four digits */
    public String cardSuffix;
    /** expected card number length from the card-bin lookup, 0 if unknown */
    public int cardNoLength;
    /** server id of a bound card */
    public String bankCardId;
    public String quotaSingleDay;
    public String quotaSingleItem;
    /** card colour, e.g. "#E45454" */
    public String color;
    public String realName;
    public String IDNo;
    public String phoneNo;
    /** reference of the SMS code sent for this card */
    public String billRef;
    public String smsCode;
    public String province;
    public String provinceNo;
    public String city;
    public String cityNo;
    public String branchName;
    public String branchCode;

    public BankInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field must change both, or every later field is read from the wrong slot.
     */
    protected BankInfo(Parcel in) {
        bankName = in.readString();
        bankNo = in.readString();
        cardNo = in.readString();
        cardSuffix = in.readString();
        // The only int field; reading it as a string would shift every field after it.
        cardNoLength = in.readInt();
        bankCardId = in.readString();
        quotaSingleDay = in.readString();
        quotaSingleItem = in.readString();
        color = in.readString();
        realName = in.readString();
        IDNo = in.readString();
        phoneNo = in.readString();
        billRef = in.readString();
        smsCode = in.readString();
        province = in.readString();
        provinceNo = in.readString();
        city = in.readString();
        cityNo = in.readString();
        branchName = in.readString();
        branchCode = in.readString();
    }

    /**
     * A null string survives the round trip as null, so unset fields stay unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankNo);
        dest.writeString(cardNo);
        dest.writeString(cardSuffix);
        dest.writeInt(cardNoLength);
        dest.writeString(bankCardId);
        dest.writeString(quotaSingleDay);
        dest.writeString(quotaSingleItem);
        dest.writeString(color);
        dest.writeString(realName);
        dest.writeString(IDNo);
        dest.writeString(phoneNo);
        dest.writeString(billRef);
        dest.writeString(smsCode);
        dest.writeString(province);
        dest.writeString(provinceNo);
        dest.writeString(city);
        dest.writeString(cityNo);
        dest.writeString(branchName);
        dest.writeString(branchCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the object; it must keep this name and
     * stay public.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            // The slots start as null and are filled by createFromParcel.
            return new BankInfo[size];
        }
    };
}
