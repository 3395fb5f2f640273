/*
 * Screen for entering a new name for a chat group. The hint shows the current group name from the
 * launching intent, and tapping the right title button sends the trimmed text to the chat SDK's
 * group manager on a background thread. On success the page returns result code 2 with the new
 * name under "nick" and closes; on failure the exception is printed and the page stays open. The
 * lifecycle overrides report each event to the monitoring agent before calling the base
 * implementation.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 群名片设置页面
 */
@NBSInstrumented
public class QunNickSetActivity extends BaseActivity implements TitleView.OnClickRightListener,
        TitleView.OnClickLeftListener, TraceFieldInterface {
    private FontEditView set_nick;
    private String mGroupId;
    private String mGroupName;

    @Override
    public void findView() {
        setTitleViewText("群名片");
        setRightText("保存");

        setContentView(R.layout.qun_nick_set_layout);

        set_nick = (FontEditView) findViewById(R.id.set_nick);
    }

    @Override
    public void setEvent() {

        setOnRightClickListener(this);

    }

    @Override
    public void initData() {
        // If either extra is absent the field is null. mGroupId is passed unchanged to the rename
        // call.
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupName = getIntent().getStringExtra("groupName");
        set_nick.setHint(mGroupName);
    }

    @Override
    public void onClickRight() {
        //获取EdiText中的字符串
        final String nick = set_nick.getText().toString().trim();
        // Blank or whitespace-only input does nothing, because the text is trimmed before this
        // check.
        if (!TextUtils.isEmpty(nick)) {
            // The rename is a blocking SDK call, so it runs off the main thread. Every tap with
            // non-empty text starts a new thread.
            new Thread() {
                @Override
                public void run() {
                    // 修改群名称
                    super.run();
                    try {
                        EMClient.getInstance()
                                //groupManager()-- 该类是群管理方法类
                                // changeGroupName(mGroupId, nick)
                                //修改群组名成
                                //该方法执行不成功会抛出HyphenateException
                                .groupManager().changeGroupName(mGroupId, nick);
                        // This is reached only when changeGroupName returns without throwing, so
                        // the caller gets the new name only after the rename call has succeeded.
                        Intent intent = new Intent();
                        intent.putExtra("nick", nick);
                        setResult(2, intent);
                        finish();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void onClickRightImageView() {

    }

    @Override
    public void onClickLeft() {
        // Leaving through the left button finishes without setting a result.
        this.finish();
    }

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
