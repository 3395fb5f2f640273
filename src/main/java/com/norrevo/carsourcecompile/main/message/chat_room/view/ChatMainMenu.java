/*
 * Drives the primary chat input row: voice and keyboard mode buttons, a text field, an emoji
 * toggle, a "more" button, and a send button that takes the place of "more" whenever the field
 * holds text. All clicks go through one onClick switch. It first changes the visibility of this
 * row's own views, then tells the ChatMainMenuListener, which is BottomMenuView in this code. The
 * context must be an Activity, because it is cast to one and its window is used to hide the
 * keyboard. onClick also reports each click to two analytics agents on entry and exit.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

@SuppressWarnings("all")
public class ChatMainMenu extends FrameLayout implements View.OnClickListener {

    private Button mViceBtn;//语音按钮
    private Button mTextBtn;//文字按钮
    private FontEditView mInputEdi;
    /**
     * Wraps the text field; voice mode hides it, and keyboard mode and defaultState show it again.
     */
    private RelativeLayout edittext_layout;
    private RelativeLayout mFaceRel;
    private LinearLayout mPressToSpeak;
    /**
     * mNormalIcon and mCheckedIcon are two states of the emoji toggle; each change here shows one
     * and hides the other.
     */
    private ImageView mNormalIcon;
    private ImageView mCheckedIcon;
    private Button mAddBtn;
    private Button mSendBtn;
    private InputMethodManager inputManager;
    /**
     * Kept as an Activity because hideKeyboard needs its window and current focus; a non-Activity
     * context fails with ClassCastException in initView.
     */
    private Activity mContext;

    private ChatMainMenuListener mListener;

    public ChatMainMenu(Context context) {
        this(context, null);
    }

    public ChatMainMenu(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * defStyle is ignored; construction goes through the two-argument constructor.
     */
    public ChatMainMenu(Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs);
    }

    /**
     * BottomMenuView calls this to insert emoji text at the end of the field.
     */
    public void append(CharSequence text) {
        mInputEdi.append(text);
    }

    public void setListener(ChatMainMenuListener listener) {
        mListener = listener;
    }

    private void initView(Context context) {
        mContext = (Activity) context;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view ids below come from the com.easemob.redpacketui R class, so chat_primary_menu
        // must declare views with those ids or the casts get null.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_primary_menu, new LinearLayout(context), false);
        mViceBtn = (Button) view.findViewById(com.easemob.redpacketui.R.id.btn_set_mode_voice);
        mTextBtn = (Button) view.findViewById(com.easemob.redpacketui.R.id.btn_set_mode_keyboard);
        mInputEdi = (FontEditView) view.findViewById(com.easemob.redpacketui.R.id.et_sendmessage);
        mFaceRel = (RelativeLayout) view.findViewById(com.easemob.redpacketui.R.id.rl_face);
        mPressToSpeak = (LinearLayout) view.findViewById(com.easemob.redpacketui.R.id.btn_press_to_speak);
        mNormalIcon = (ImageView) view.findViewById(com.easemob.redpacketui.R.id.iv_face_normal);
        mCheckedIcon = (ImageView) view.findViewById(com.easemob.redpacketui.R.id.iv_face_checked);
        mAddBtn = (Button) view.findViewById(com.easemob.redpacketui.R.id.btn_more);
        mSendBtn = (Button) view.findViewById(com.easemob.redpacketui.R.id.btn_send);
        edittext_layout = (RelativeLayout) view.findViewById(com.easemob.redpacketui.R.id.edittext_layout);

        // Listeners are wired before the inflated row is added to this frame.
        setEvent();

        addView(view);
    }

    private void setEvent() {
        mTextBtn.setOnClickListener(this);
        mViceBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mFaceRel.setOnClickListener(this);
        mInputEdi.setOnClickListener(this);
        mInputEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText("") after a send: non-empty text shows
                // send and hides more, and empty text reverses that.
                if (!TextUtils.isEmpty(s)) {
                    mSendBtn.setVisibility(View.VISIBLE);
                    mAddBtn.setVisibility(View.GONE);
                } else {
                    mSendBtn.setVisibility(View.GONE);
                    mAddBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPressToSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener's result is not used; returning false leaves the view's own touch
                // handling in place.
                if (mListener != null) {
                    mListener.onTouchSpeak(v, event);
                }
                return false;
            }
        });
    }

    /**
     * 处理表情删除，删除输入框中的一个字符
     */
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(mInputEdi.getText())) {
            // Builds an ACTION_DOWN (0) for keycode 67, which is KeyEvent.KEYCODE_DEL, so the
            // field handles it like a backspace at the cursor.
            KeyEvent event = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
            this.mInputEdi.dispatchKeyEvent(event);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics entry hook; the matching exit call after the switch still runs on every path,
        // because break leaves only the switch.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.easemob.redpacketui.R.id.btn_set_mode_voice:
                // Voice mode: hides the keyboard, swaps the mode buttons, shows press-to-speak in
                // place of the field, resets the emoji icon, and then has the listener close both
                // panels.
                hideKeyboard();
                mViceBtn.setVisibility(View.GONE);
                mTextBtn.setVisibility(View.VISIBLE);
                mPressToSpeak.setVisibility(View.VISIBLE);
                edittext_layout.setVisibility(View.GONE);
                showNormalImg();
                if (mListener != null) {
                    mListener.speakMode();
                }
                break;
            case com.easemob.redpacketui.R.id.btn_set_mode_keyboard:

                // Back to keyboard mode: only local views change; no listener call is made and the
                // keyboard is not reopened.
                mViceBtn.setVisibility(View.VISIBLE);
                mTextBtn.setVisibility(View.GONE);
                mPressToSpeak.setVisibility(View.GONE);
                edittext_layout.setVisibility(View.VISIBLE);
                break;
            case com.easemob.redpacketui.R.id.et_sendmessage:
                if (mListener != null) {
                    mListener.onEditClick();
                }
                break;
            case com.easemob.redpacketui.R.id.rl_face:
                hideKeyboard();
                // Flips the emoji icon here; the listener then toggles the emoji panel itself.
                if (mNormalIcon.getVisibility() == View.VISIBLE) {
                    mNormalIcon.setVisibility(View.GONE);
                    mCheckedIcon.setVisibility(View.VISIBLE);
                } else {
                    mNormalIcon.setVisibility(View.VISIBLE);
                    mCheckedIcon.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    mListener.onClickEmojicon();
                }
                break;
            case com.easemob.redpacketui.R.id.btn_more:
                hideKeyboard();
                // "More" first restores text mode with the normal emoji icon, then lets the
                // listener toggle the extend panel.
                defaultState();

                if (mListener != null) {
                    mListener.OnClickExtend();
                }
                break;
            case com.easemob.redpacketui.R.id.btn_send:
                if (mListener != null) {
                    String inputContent = mInputEdi.getText().toString();
                    // Empty input ends the case without clearing anything or notifying the
                    // listener. With no listener at all, the text also stays in the field.
                    if (TextUtils.isEmpty(inputContent)) {
                        break;
                    }
                    // Clearing the field also fires the TextWatcher, which already swaps send back
                    // to more; the two lines after defaultState set the same state directly.
                    mInputEdi.setText("");

                    defaultState();
                    mSendBtn.setVisibility(View.GONE);
                    mAddBtn.setVisibility(View.VISIBLE);

                    // The listener gets the text captured before the field was cleared.
                    mListener.onClickSend(inputContent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Resets to text-input mode with the normal emoji icon; the send and more buttons are left as
     * they are.
     */
    private void defaultState() {
        mViceBtn.setVisibility(View.VISIBLE);
        mTextBtn.setVisibility(View.GONE);
        mPressToSpeak.setVisibility(View.GONE);
        edittext_layout.setVisibility(View.VISIBLE);
        mNormalIcon.setVisibility(View.VISIBLE);
        mCheckedIcon.setVisibility(View.GONE);
    }

    private void showNormalImg() {
        mNormalIcon.setVisibility(View.VISIBLE);
        mCheckedIcon.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        // Skips only when the window's whole soft-input mode value equals SOFT_INPUT_STATE_HIDDEN;
        // otherwise it hides the keyboard through the token of the focused view, if any view has
        // focus.
        if (mContext.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mContext.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Events this row sends to its owner; onTouchSpeak's boolean result is ignored here.
     */
    public interface ChatMainMenuListener {

        boolean onTouchSpeak(View view, MotionEvent event);

        void onClickEmojicon();

        void OnClickExtend();

        void onClickSend(String inputContent);

        void speakMode();

        void onEditClick();
    }

}
