/*
 * Message center page, a pull-to-refresh list that loads older messages page by page.
 * mOriginalList holds every raw entity received so far. Its last element's trhd, plus the ex_ids
 * of all raw entities sharing that trhd, form the cursor for the next request. Each successful
 * page is appended to the raw list, and a copy of the whole list is transformed and handed to the
 * adapter. Showing the page marks all messages read and starts a load by simulating a pull
 * gesture. Becoming visible again clears everything and starts over from an empty cursor.
 */
package com.norrevo.carsourcecompile.main.message;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.adapter.MessageAdapter;
import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.main.message.util.TransformEntityUtil;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.easemob.redpacketui.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 消息的主页
 */
public class MessageFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * Rows the adapter displays, derived from mOriginalList by TransformEntityUtil. It is also
     * used for the empty check and the scroll position.
     */
    private List<MessageEntity> mMessageList;
    private MessageAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    /**
     * Paging cursor values. They are rebuilt from mOriginalList before each pull and are empty for
     * the first page.
     */
    private String mTrhd = "";
    private String mExIds = "";
    private FontTextView mNoMessageTxt;
    /**
     * Raw server entities in arrival order. It must exist before the first pull, because
     * onPullDownToRefresh reads it.
     */
    private List<MessageEntity> mOriginalList;

    @Override
    public void findView() {
        mRefreshListView = (PullToRefreshListView) findView(R.id.message_list);
        mNoMessageTxt = (FontTextView) findFontTextView(com.example.zhihuangtongerqi.R.id.no_message);
        ImageView left = (ImageView) findView(com.example.zhihuangtongerqi.R.id.left);// 返回按钮
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void setEvent() {
        // 只允许下拉加载数据
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(this);

        mMessageList = new ArrayList<MessageEntity>();
        // The adapter is built on the list returned by the transform, not on the ArrayList created
        // just above.
        mMessageList = TransformEntityUtil.getMessageList(mMessageList);
        mAdapter = new MessageAdapter(getActivity(), mMessageList);
        mRefreshListView.setAdapter(mAdapter);
        // 设置listview的Selector
        mRefreshListView.getRefreshableView().setSelector(
                new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void init() {
        // 一进入消息搜索，把所有的未读全部置为已读
        readAllMessage();
        // Created before the simulated gesture, because the pull handler reads its size to build
        // the cursor.
        mOriginalList = new ArrayList<MessageEntity>();
        // 模拟一次滑动手势
        SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
    }

    @Override
    public Object postView() {
        return com.example.zhihuangtongerqi.R.layout.message_fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mNoMessageTxt.setVisibility(View.GONE);
            // 一进入消息搜索，把所有的未读全部置为已读
            readAllMessage();
            mMessageList.clear();
            mOriginalList.clear();
            mAdapter.notifyDataSetChanged();
            SimulationGestureUtil
                    .simulationGesture(mRefreshListView, getActivity());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        int size = mOriginalList.size();
        // 说明是第一次进入这个页面所以不需要传trhd、exid
        if (size > 0) {
            // Example: raw trhd values [a, b, b] with ex_ids 1, 2 and 3 give trhd=b and
            // ex_ids="2,3".
            mTrhd = mOriginalList.get(size - 1).getTrhd();
            mExIds = getEx_ids(mOriginalList);
        } else {
            mTrhd = "";
            mExIds = "";
        }
        getMessageList(mTrhd, mExIds);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    /**
     * 获取消息
     *
     * @param trhd  最后一条消息的trhd
     * @param ex_id 下拉刷新传序列化id用逗号隔开 例如449822,492213
     */
    private void getMessageList(String trhd, String ex_id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trhd", trhd);
        params.put("ex_ids", ex_id);
        NetWorking.getInstance(getActivity()).get(
                Urls.getUrl("/message/v1/list", params),
                new CarSourceCompileListener<String>(getActivity()) {
                    @Override
                    public void success(String result) {
                        // Stops the refresh indicator first, so it also ends when parsing fails.
                        mRefreshListView.onRefreshComplete();
                        Log.e("sj", "getMessageList  message success");
                        List<MessageEntity> mListOrignal = new ArrayList<MessageEntity>();
                        try {
                            String json = NBSJSONObjectInstrumentation.init(result).getString("msgs");
                            mListOrignal = ParseJsonUtil.parseResultJsonArray(
                                    json, MessageEntity.class);
                        } catch (JSONException e) {
                            // On a parse error the list stays empty, so nothing is appended and
                            // only the empty-state check runs.
                            e.printStackTrace();
                        }
                        if (mListOrignal.size() > 0) {
                            // 把原始列表存起来
                            mOriginalList.addAll(mListOrignal);
                            // 将原始列表转换
                            List<MessageEntity> tempList = new ArrayList<MessageEntity>();
                            // The transform works on a copy of the list, so mOriginalList keeps
                            // its raw order and stays usable as the cursor source.
                            tempList.addAll(mOriginalList);
                            List<MessageEntity> list = TransformEntityUtil
                                    .getMessageList(tempList);
                            int befor = mMessageList.size();
                            mAdapter.setData(list);
                            // Selection is after-befor-1 rows in. Example: 10 rows before and 25
                            // after gives position 14.
                            int after = mMessageList.size();
                            ((ListView) mRefreshListView.getRefreshableView()).setSelection(after-befor-1);
                        }
                        // The empty text is only ever shown here. It is hidden again when the page
                        // becomes visible.
                        if (mMessageList.size() < 1) {
                            mNoMessageTxt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                    @Override
                    public void failure(String exception) {
                        mRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void error(String message) {
                        // Errors are handled the same way as failures: the refresh indicator stops
                        // and the list is left as it was.
                        failure(message);
                    }
                });
    }

    /**
     * @Title: readAllMessage 一进入消息中心把所有未读置为已读
     */
    private void readAllMessage() {
        // A missing user_id or auth_code is sent as an empty string. The reply is only logged and
        // never affects the list.
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");// 权限
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        NetWorking.getInstance(getActivity()).post(
                Urls.BASE_URL + "/message/v1/read_all",
                params,
                new CarSourceCompileListener<String>(getActivity()) {
                    @Override
                    public void success(String result) {
                        Log.e("sj", "readAllMessage:" + result);
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }

    /**
     * @param list 原始消息列表
     * @Title: getEx_ids 获得exid字符串，相同trhd拼接，用逗号隔开
     */
    private String getEx_ids(List<MessageEntity> list) {
        // Precondition: the list is not empty, because the last element is read unguarded. Callers
        // only pass it when its size is above 0.
        int size = list.size();
        String trhd = list.get(size - 1).getTrhd();// 最后一个
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            String newTrhd = list.get(i).getTrhd();
            // Every entity is checked against the last trhd, not only the tail, so matches
            // anywhere in the list are included.
            if (TextUtils.equals(trhd, newTrhd)) {
                sb.append(list.get(i).getEx_id() + ",");

            }
        }
        if (sb.length() > 0) {
            // Drops the trailing comma. Example: "2,3," becomes "2,3".
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

}
