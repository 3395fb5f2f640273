package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet as sent, opened, listed or detailed. itemType tells list rows apart: 0 head,
 * 1 record row, 2 load-more footer, 3 closing row. groupMoneyType: "rand", "avg", "member"
 * (exclusive) or empty for a single chat packet. status: 0 not taken, 1 taken/all taken, 2 taken
 * by me, -1 expired.
 */
public class RedPacketInfo implements Parcelable {
    public String redPacketId;
    public String redPacketGreeting;
    /**
     * Amounts here are text, not numbers; parse them before comparing or adding.
     */
    public String redPacketAmount;
    /**
     * Empty marks a single chat packet; the other values are listed on the class.
     */
    public String groupMoneyType;
    /** product name of a record row */
    public String moneyMessage;
    public String fromUserId;
    public String fromNickName;
    public String fromAvatarUrl;
    public String toUserId;
    public String toNickName;
    public String toAvatarUrl;
    public String toGroupId;
    /** receiver of an exclusive packet */
    public String specialNickname;
    public String specialAvatarUrl;
    /** "SEND" or "RECEIVE" */
    public String moneyMsgDirect;
    /** 1 single chat, 2 group chat */
    public int chatType;
    public int groupMemberCount;
    /**
     * Can be -1 for an expired packet, so do not use it as a count. It defaults to 0, not taken.
     */
    public int status;
    public int totalCount;
    public int takenCount;
    public int bestCount;
    public boolean isBest;
    public String totalMoney;
    public String takenMoney;
    public String myAmount;
    public String timeLength;
    public String date;
    public String payPwd;
    public String tradeNo;
    /**
     * Defaults to 0, so a new object is a head row until it is set.
     */
    public int itemType;

    public RedPacketInfo() {
    }

    /**
     * Thirty fields in a fixed order that matches writeToParcel. The ints and the isBest byte sit
     * between strings, so one missed or moved read shifts every later field.
     */
    protected RedPacketInfo(Parcel in) {
        redPacketId = in.readString();
        redPacketGreeting = in.readString();
        redPacketAmount = in.readString();
        groupMoneyType = in.readString();
        moneyMessage = in.readString();
        fromUserId = in.readString();
        fromNickName = in.readString();
        fromAvatarUrl = in.readString();
        toUserId = in.readString();
        toNickName = in.readString();
        toAvatarUrl = in.readString();
        toGroupId = in.readString();
        specialNickname = in.readString();
        specialAvatarUrl = in.readString();
        moneyMsgDirect = in.readString();
        chatType = in.readInt();
        groupMemberCount = in.readInt();
        status = in.readInt();
        totalCount = in.readInt();
        takenCount = in.readInt();
        bestCount = in.readInt();
        // Boolean as one byte; any non-zero byte reads as true.
        isBest = in.readByte() != 0;
        totalMoney = in.readString();
        takenMoney = in.readString();
        myAmount = in.readString();
        timeLength = in.readString();
        date = in.readString();
        payPwd = in.readString();
        tradeNo = in.readString();
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redPacketId);
        dest.writeString(redPacketGreeting);
        dest.writeString(redPacketAmount);
        dest.writeString(groupMoneyType);
        dest.writeString(moneyMessage);
        dest.writeString(fromUserId);
        dest.writeString(fromNickName);
        dest.writeString(fromAvatarUrl);
        dest.writeString(toUserId);
        dest.writeString(toNickName);
        dest.writeString(toAvatarUrl);
        dest.writeString(toGroupId);
        dest.writeString(specialNickname);
        dest.writeString(specialAvatarUrl);
        dest.writeString(moneyMsgDirect);
        dest.writeInt(chatType);
        dest.writeInt(groupMemberCount);
        dest.writeInt(status);
        dest.writeInt(totalCount);
        dest.writeInt(takenCount);
        dest.writeInt(bestCount);
        dest.writeByte((byte) (isBest ? 1 : 0));
        dest.writeString(totalMoney);
        dest.writeString(takenMoney);
        dest.writeString(myAmount);
        dest.writeString(timeLength);
        dest.writeString(date);
        dest.writeString(payPwd);
        dest.writeString(tradeNo);
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
