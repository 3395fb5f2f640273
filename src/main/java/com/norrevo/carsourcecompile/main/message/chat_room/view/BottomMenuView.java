/*
 * Builds the chat input bar from one inflated layout: a ChatMainMenu row above two frame
 * containers, one for an extend-action grid and one for an emoji grid. It registers itself as the
 * menu's listener, so each menu event arrives here and opens or closes the panels. Opening either
 * panel first hides the other, and voice mode or a tap on the text field hides both. Send and
 * press-to-speak events go on to the host's ChatInputListener. Emoji taps come back from
 * EmojiconInputView and are written into the menu's text field.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.main.message.chat_room.modle.EmojiconModel;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuView extends LinearLayout implements ChatMainMenu.ChatMainMenuListener,
        EmojiconInputView.ClickEmojiconListener
{
    /**
     * Callback the host supplies: it gets the text to send and the raw touch events from the
     * press-to-speak area.
     */
    public interface ChatInputListener
    {
        boolean onTouchSpeak(View view, MotionEvent motionEvent);

        void sendMessage(String content);
    }

    private ChatMainMenu mChatMainMenu;

    private Context mContext;

    private FrameLayout mExtendContainer;

    private FrameLayout mEmojiconContainer;

    private ExtendInputView mExtendView;

    private EmojiconInputView mEmojiconView;

    /**
     * Null until setChatInputListener is called; until then send clicks are dropped and speak
     * touches report unhandled.
     */
    private ChatInputListener mChatInputListener;


    public BottomMenuView(Context context)
    {
        this(context, null);
    }

    public BottomMenuView(Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }


    /**
     * The defStyle value is discarded; setup goes through the two-argument constructor.
     */
    public BottomMenuView(Context context, final AttributeSet attrs, final int defStyle)
    {
        this(context, attrs);
    }

    public void setChatInputListener(ChatInputListener chatInputListener)
    {
        mChatInputListener = chatInputListener;
    }

    private void initView(Context context)
    {
        mContext = context;
        // Inflated against a throwaway LinearLayout parent with attach false, so the root's layout
        // params are resolved; the view joins this layout only through addView at the end of this
        // method.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_meun_view, new LinearLayout(context),
                false);

        mChatMainMenu = (ChatMainMenu) view.findViewById(R.id.chat_main_menu);
        mChatMainMenu.setListener(this);

        mExtendContainer = (FrameLayout) view.findViewById(R.id.extend_input_container);
        mEmojiconContainer = (FrameLayout) view.findViewById(R.id.biaoqing_container);

        mExtendView = new ExtendInputView(context);
        // Three-column grid; the vertical spacing comes from a dimension in another module's
        // resources, and -1 sizes make the grid fill its container.
        mExtendView.setNumColumns(3);
        mExtendView.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height12));
        mExtendContainer.addView(mExtendView, new FrameLayout.LayoutParams(-1, -1));

        addView(view);
    }

    public void registerMenuItem(String name, int drawableRes, ExtendInputView.ExtendOnItemListener itemListener)
    {
        mExtendView.registerMenuItem(name, drawableRes, itemListener);
    }

    public void init()
    {
        mExtendView.init();
    }


    @Override
    public void onClickEmojicon()
    {
        mExtendContainer.setVisibility(View.GONE);
        // The emoji panel is built lazily on the first emoji click and reused afterwards, so the
        // emoji list is read once.
        if (mEmojiconView == null)
        {
            mEmojiconView = new EmojiconInputView(mContext);

            List<EmojiconModel> emojis = new ArrayList<>();

            // Pairs icons[i] with emojis[i]; the loop is bounded by the emojis array, so icons
            // needs at least as many entries or this throws ArrayIndexOutOfBoundsException.
            int len = EaseDefaultEmojiconDatas.emojis.length;
            for (int i = 0; i < len; i++)
            {
                int icon = EaseDefaultEmojiconDatas.icons[i];
                String txt = EaseDefaultEmojiconDatas.emojis[i];
                EmojiconModel emojiconModel = new EmojiconModel(icon, txt);
                emojis.add(emojiconModel);
            }
            mEmojiconView.setEmojicons(emojis);
            mEmojiconView.setListener(this);
            mEmojiconContainer.addView(mEmojiconView, new FrameLayout.LayoutParams(-1, -1));

        }
        // Plain toggle: a second emoji click closes the panel the first one opened.
        if (mEmojiconContainer.getVisibility() == View.VISIBLE)
        {
            mEmojiconContainer.setVisibility(View.GONE);
        }
        else
        {
            mEmojiconContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnClickExtend()
    {
        // The emoji panel is hidden before the extend panel toggles, so this click never leaves
        // both panels showing.
        mEmojiconContainer.setVisibility(View.GONE);
        if (mExtendContainer.getVisibility() == View.VISIBLE)
        {
            mExtendContainer.setVisibility(View.GONE);
        }
        else
        {
            mExtendContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickSend(String inputContent)
    {
        if (mChatInputListener != null)
        {
            mChatInputListener.sendMessage(inputContent);
        }
    }

    @Override
    public boolean onTouchSpeak(View v, MotionEvent event)
    {
        if (mChatInputListener != null)
        {
            return mChatInputListener.onTouchSpeak(v, event);
        }
        // With no listener the touch is reported as not consumed.
        return false;
    }


    @Override
    public void speakMode()
    {
        // Entering voice mode closes both panels; onEditClick below does the same when the text
        // field is tapped.
        mEmojiconContainer.setVisibility(View.GONE);
        mExtendContainer.setVisibility(View.GONE);
    }

    @Override
    public void onEditClick()
    {
        mEmojiconContainer.setVisibility(View.GONE);
        mExtendContainer.setVisibility(View.GONE);
    }

    @Override
    public void clickEmojiconEvent(EmojiconModel model)
    {
        // The DELE_KEY entry acts as a backspace in the menu instead of inserting its text.
        if (EmojiconInputView.DELE_KEY.equals(model.getEmojiText()))
        {
            mChatMainMenu.onEmojiconDeleteEvent();
        }
        else
        {
            // Other entries have their text turned into smiley text by EaseSmileUtils and appended
            // at the end of the input field.
            mChatMainMenu.append(EaseSmileUtils.getSmiledText(mContext, model.getEmojiText()));
        }
    }


}
