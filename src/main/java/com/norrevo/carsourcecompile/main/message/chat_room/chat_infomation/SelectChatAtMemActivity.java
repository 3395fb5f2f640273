/*
 * Lets the user pick one group member to mention, reusing the member list screen of its base
 * class. On start it launches the shared member requester for the current chat. Typing in the
 * search box filters mGsonList by name into a separate result list. Picking a member from either
 * list returns that member's name plus a trailing space and user ID with RESULT_OK, unless it is
 * the current user, and then closes the page. The requester is cleared on selection and again in
 * onDestroy.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//选择提醒的人
@NBSInstrumented
public class SelectChatAtMemActivity extends ChatGrupMemberActiivty implements TraceFieldInterface {

    @Override
    public void findView() {
        super.findView();
        // Empties the right title text inherited from the base screen, and the left button is
        // relabelled as cancel.
        setRightText("");
        setLeftText("取消");
    }

    @Override
    public void initData() {
        super.initData();
        // "50" is passed as memberCount, but the requester still asks for pages of 100.
        GroupMemberRequester.get(this).start(mChatID, "50");
        setTitleViewText("选择提醒的人");
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
        //监听输入框的变化
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty-result tip is hidden on every change and shown again below only when
                // this search finds nothing.
                mTipTex.setVisibility(View.GONE);
                //输入框的字符长度大于0，显示搜索的结果框，不显示成员列表
                if (s.length() > 0) {
                    mMem_list.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                } else {
                    mMem_list.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                }
                String inputContent = s.toString();

                // When the box is emptied, mSearList is not touched and is only hidden, so the
                // next search rebuilds it.
                if (!TextUtils.isEmpty(inputContent)) {
                    // The results are rebuilt from scratch on each change by a case-sensitive
                    // substring match on user_name. For example, with members named 张三 and 李四,
                    // typing 张 keeps only 张三.
                    mSearList.clear();
                    for (int i = 0; i < mGsonList.size(); i++) {
                        UserInfoNetModel entity = mGsonList.get(i);
                        String name = entity.getUser_name();
                        Log.e("--name---", "----" + name);
                        if (name.contains(inputContent)) {
                            Log.e("--name--", "----baohan");
                            mSearList.add(entity);
                        }
                    }
                    // When nothing matches, both lists are hidden and the tip is shown, overriding
                    // the visibility chosen above.
                    if (mSearList.size() == 0) {
                        mMem_list.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.GONE);
                        mTipTex.setVisibility(View.VISIBLE);
                    }
                    mSearMemAdapter.getItems().clear();
                    mSearMemAdapter.setItems(mSearList);
                    mSearMemAdapter.notifyDataSetChanged();
                }
            }
        });

        //列表项的点击事件
        mMem_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Rows of this list are looked up with position - 1, so row 1 maps to the first
                // entry of mGsonList. The trailing space matches the one added for search results.
                String name = mGsonList.get(position - 1).getUser_name() + " ";
                String userId = mGsonList.get(position - 1).getUser_id();
                transferValue(name, userId);
                // finish() runs even when transferValue set no result, so picking yourself just
                // closes the page.
                finish();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                //输入框要@的人的昵称加上空格
                String name = mSearList.get(position).getUser_name() + " ";
                String userId = mSearList.get(position).getUser_id();
                transferValue(name, userId);
                finish();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }


    /**
     * Returns the choice to the calling screen and stops the member requester. RESULT_OK (-1) is
     * set only when userId differs from the logged-in user, so selecting yourself leaves the
     * result unset.
     */
    public void transferValue(String name, String userId) {

        // 获取当前登录者账号
        String currentId = EMClient.getInstance().getCurrentUser();

        // 回调传值，避免把自己添加进去
        if (!TextUtils.equals(userId, currentId)) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("userId", userId);
            setResult(-1, intent);
        }
        // Clearing here stops any pages still loading before the page closes. The second clear()
        // from onDestroy then only sets isStop again, because the list is already null.
        GroupMemberRequester.get(SelectChatAtMemActivity.this).clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 置空
        GroupMemberRequester.get(SelectChatAtMemActivity.this).clear();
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
