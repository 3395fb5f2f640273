/*
 * Shows every image message of one chat conversation in a swipeable pager, starting at the tapped
 * message, and saves the current picture to the gallery on long press. findView creates the pager,
 * adapter, popup and a two-thread pool. initData reads the conversation and message ids from the
 * intent, builds one view per image message, and loads the starting picture after a delay. Other
 * pictures are loaded only when their page is selected, from the local file if it exists and
 * otherwise from the remote URL. mList and mViewList share indexes, and the pager position selects
 * from both.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.showbigimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.cyhz.SavePicPop;
import com.hyphenate.easeui.cyhz.ShowBigImageView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class ShowAllBigImageActivity extends BaseActivity implements SavePicPop.SavePicListener, ShowBigImageView.LongClickListener, ViewPager.OnPageChangeListener, TraceFieldInterface {

    private ViewPager mViewPager;
    private List<ShowBigImageView> mViewList;
    private ViewPageAdapter mAdapter;
    /**
     * Index of the tapped message in mList, set once in initData. It stays 0 if the msg_id extra
     * matches no message, and it is not updated while swiping.
     */
    private int                mCurrentPos;
    private List<EMMessage> mList;
    private SavePicPop mSavePop;
    /**
     * Runs gallery saves off the UI thread, at most two at a time.
     */
    private ExecutorService mFixedThreadPool;

    @Override
    public void findView() {
        setContentView(R.layout.show_all_big_image);
        Log.e("sj","ShowAllBigImageActivity.....");
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new ViewPageAdapter();
        mFixedThreadPool=Executors.newFixedThreadPool(2);
        mSavePop = new SavePicPop(this);
        mSavePop.setSaveListener(this);
        // Registers this activity so that onPageSelected loads each page's image on demand.
        mViewPager.setOnPageChangeListener(this);

    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String conversion_id = intent.getStringExtra("conversion_id");
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversion_id);
        // Fetches only image messages from the local database, searching up from the current time.
        // The order of mList fixes the page order.
        mList = conversation.searchMsgFromDB(EMMessage.Type.IMAGE, System.currentTimeMillis(), -1, null, EMConversation.EMSearchDirection.UP);
        String currentMsgId = intent.getStringExtra("msg_id");
        mViewList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            EMMessage message = mList.get(i);
            // Each view starts with a default image and no content; showImage sets the real
            // picture later.
            ShowBigImageView imageView = new ShowBigImageView(this);
            imageView.setDefaultImage(com.easemob.redpacketui.R.drawable.ease_default_image);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setListener(this);
            String msgId = message.getMsgId();
            // With a null or unknown msg_id no index matches, and paging starts at the first
            // image.
            if (TextUtils.equals(currentMsgId, msgId)) {
                mCurrentPos = i;
            }
            mViewList.add(imageView);
        }
        mAdapter.setShowView(mViewList);
        mViewPager.setAdapter(mAdapter);
        // After 500 ms, loads the starting page's picture directly, so it appears even when no
        // page change is reported through the listener.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Assumes at least one image message; with an empty list this get throws
                // IndexOutOfBoundsException.
                EMImageMessageBody imgBody = (EMImageMessageBody) mList.get(mCurrentPos).getBody();
                File file = new File(imgBody.getLocalUrl());
                // A file on disk is shown from its Uri. Otherwise the view receives the remote
                // URL, the secret and the local path.
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    mViewList.get(mCurrentPos).showImage(uri, null, null, null);
                } else {
                    mViewList.get(mCurrentPos).showImage(null, imgBody.getRemoteUrl(), imgBody.getSecret(), imgBody.getLocalUrl());
                }

            }
        }, 500);
        mViewPager.setCurrentItem(mCurrentPos);
    }

    @Override
    public void save() {
        // Uses the pager's current item rather than mCurrentPos, which still holds the starting
        // index after swipes.
        int current=mViewPager.getCurrentItem();
        EMMessage message = mList.get(current);
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        final String localFilePath = imgBody.getLocalUrl();
        // Only images already on disk are saved; if the local file is missing, nothing happens and
        // no toast is shown.
        if(null!=localFilePath){
            final File file=new File(localFilePath);
            if(file.exists()){
                saveImg(this,file);
            }
        }
    }
    public void saveImg(final Context context, final File file) {
        mFixedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Adds the file to the MediaStore images. A FileNotFoundException is only
                    // printed, and the broadcast and toast still follow.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the same file path.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                // Toasts must be shown from the UI thread, so the message is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast toast = Toast.makeText(context,"图片已保存到图库",Toast.LENGTH_SHORT);
                        // makeText returns a Toast, so the call goes to VdsAgent.showToast.
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast((Toast) toast);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void longClick() {
        View decorView = getWindow().getDecorView();
        // Either branch shows the save popup at the bottom of the window with no offset; the
        // PopupWindow case goes through VdsAgent.
        if (!(mSavePop instanceof PopupWindow)) {
            mSavePop.showAtLocation(decorView,Gravity.BOTTOM,0,0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) mSavePop, decorView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The trace enter and exit calls bracket the page handling and must stay paired.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Reloads the picture each time its page is selected, using the same local-or-remote rule
        // as initData.
        EMMessage message = mList.get(position);
        ShowBigImageView imageView = mViewList.get(position);
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        File file = new File(imgBody.getLocalUrl());
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            imageView.showImage(uri, null, null, null);
        } else {
            imageView.showImage(null, imgBody.getRemoteUrl(), imgBody.getSecret(), imgBody.getLocalUrl());
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The lifecycle overrides below report each event to the NBS monitoring classes before calling
     * super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
