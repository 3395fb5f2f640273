package com.norrevo.carsourcecompile.common.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the SMS store and hands the text of the newest received message to the listener, so a
 * screen can take a verification code from it.
 */
public class SMSContentObserver extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    /** Told the body of the newest received SMS after each change. */
    public interface MessageListener {
        void OnReceived(String message);
    }

    private final Context mContext;
    private MessageListener mListener;

    public SMSContentObserver(Handler handler, Context context) {
        super(handler);
        mContext = context;
    }

    /** The listener, or null to stop reporting. */
    public void setOnReceivedMessageListener(MessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (mListener == null) {
            return;
        }
        String body = readNewestBody();
        if (body != null && mListener != null) {
            mListener.OnReceived(body);
        }
    }

    private String readNewestBody() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("body"));
            }
        } catch (RuntimeException e) {
            // Reading SMS may be refused; no code is filled in then.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
