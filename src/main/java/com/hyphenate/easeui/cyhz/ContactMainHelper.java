/*
 * Lazily created shared holder for the phone-number ClickCallBack and a
 * TextChatRowLongClickListener. FilterPhoneNumberUtil reads the callback through getInstance at
 * click time. Both fields stay null until their setters run.
 */
package com.hyphenate.easeui.cyhz;

public class ContactMainHelper {
    private static ContactMainHelper mHelper=null;
    private ContactMainHelper(){}
    private ClickCallBack mCallBack;
    private TextChatRowLongClickListener mLongClickListener;
    public static ContactMainHelper getInstance(){
        if(mHelper==null){
            mHelper=new ContactMainHelper();

        }
        return mHelper;

    }
    public void setCallBack(ClickCallBack callBack){
        mCallBack=callBack;
    }

    public ClickCallBack getCallBack(){
        return mCallBack;
    }

    public TextChatRowLongClickListener getmLongClickListener() {
        return mLongClickListener;
    }

    public void setmLongClickListener(TextChatRowLongClickListener mLongClickListener) {
        this.mLongClickListener=mLongClickListener;
    }
}
