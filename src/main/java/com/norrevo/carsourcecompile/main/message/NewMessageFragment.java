package com.norrevo.carsourcecompile.main.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.common.chat.ChatHelper;
import com.norrevo.carsourcecompile.common.chat.MessageChange;
import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.DateUtils;
import com.norrevo.carsourcecompile.common.utils.HandleMegUtil;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.PushMessageHelper;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.adapter.NewMessageAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.infoloader.GroupInfoLoader;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivity;
import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.norrevo.carsourcecompile.main.message.quan_zi_top_line.TopLineActivity;
import com.norrevo.carsourcecompile.main.message.service.ServiceActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.easemob.redpacketui.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseGroupRemoveListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,
        EaseUI.EaseUserProfileProvider,AdapterView.OnItemLongClickListener{
	private PullToRefreshListView mRefreshListView;
	private NewMessageAdapter mAdapter;
	private ImageView mAddImg;
	private MessageReceiver mReceiver;

	ExecutorService mFixedThreadPool;

	DiskCache_Helper mDiskCache_Helper;
private ConversationChange mConversationChange;
	private NetworkImageView mHeadImg;
	private FontTextView mUnreadMessageTex,mChatName,mChatContent,mChatTimeTex;//系统消息
	private FontTextView mTopLineContentTex;//圈子头条
	private NetworkImageView mTopLineLogo;
	int mTestHeandle;
	@Override
	public void findView() {
		mRefreshListView=(PullToRefreshListView)findView(R.id.message_list);
		mAddImg=(ImageView)findView(com.example.zhihuangtongerqi.R.id.pull_btn);
		mAdapter=new NewMessageAdapter(getActivity(), com.example.zhihuangtongerqi.R.layout.new_message_item);

		// Work queued here runs in the background; refresh locks on this pool so its runs never
		// overlap.
		mFixedThreadPool = Executors.newFixedThreadPool(4);
		mDiskCache_Helper=DiskCache_Helper.getInstance(getActivity());
		mConversationChange=new ConversationChange();
	}

	@Override
	public void setEvent() {
		EaseUI.getInstance().setUserProfileProvider(this);
		mAddImg.setOnClickListener(this);
		mRefreshListView.setOnItemClickListener(this);;
		mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
		mRefreshListView.getRefreshableView().addHeaderView(getTopLineView());
		mRefreshListView.getRefreshableView().addHeaderView(getHeadView());
		//注册群组监听
		mGroupListener = new GroupListener();
		EMClient.getInstance().groupManager().addGroupChangeListener(mGroupListener);
		mReceiver = new MessageReceiver();
		//注册广播接收者
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.norrevo.action.message");
		getActivity().registerReceiver(mReceiver, mIntentFilter);
		IntentFilter intentCon=new IntentFilter();
		intentCon.addAction(ConversationChange.TAG);
		getActivity().registerReceiver(mConversationChange,intentCon);
	}

	public View getTopLineView(){
		View topLineView=LayoutInflater.from(getActivity())
				.inflate(com.example.zhihuangtongerqi.R.layout.new_message_item, new ListView(getActivity()),false);
		mTopLineLogo=(NetworkImageView)topLineView.findViewById(com.example.zhihuangtongerqi.R.id.chat_head_img);
		FontTextView unReadTex=(FontTextView)topLineView.findViewById(com.example.zhihuangtongerqi.R.id.unread_message);
		FontTextView mChatName=(FontTextView)topLineView.findViewById(com.example.zhihuangtongerqi.R.id.chat_name);
		mTopLineContentTex=(FontTextView)topLineView.findViewById(com.example.zhihuangtongerqi.R.id.chat_content);
		FontTextView mChatTimeTex=(FontTextView)topLineView.findViewById(com.example.zhihuangtongerqi.R.id.chat_time);
		mChatName.setText("圈子头条");
		topLineView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TopLineActivity.class));
			}
		});
		return topLineView;
	}

	public View getHeadView(){
		View headView=LayoutInflater.from(getActivity())
				.inflate(com.example.zhihuangtongerqi.R.layout.new_message_item,new ListView(getActivity()),false);
		mHeadImg=(NetworkImageView) headView.findViewById(com.example.zhihuangtongerqi.R.id.chat_head_img);
		mHeadImg.setDefaultImageResId(com.norrevo.extend.R.mipmap.ic_launcher);
		mUnreadMessageTex=(FontTextView)headView.findViewById(com.example.zhihuangtongerqi.R.id.unread_message);
		mChatName =(FontTextView)headView.findViewById(com.example.zhihuangtongerqi.R.id.chat_name);
		mChatContent =(FontTextView)headView.findViewById(com.example.zhihuangtongerqi.R.id.chat_content);
		mChatTimeTex =(FontTextView)headView.findViewById(com.example.zhihuangtongerqi.R.id.chat_time);
		mChatName.setText("系统消息");
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delePushMessageCount();
				PushMessageHelper.saveMessageCount(0);
				mUnreadMessageTex.setVisibility(View.GONE);
				Intent intent=new Intent(getActivity(), ServiceActivity.class);
				startActivity(intent);
			}
		});
		return headView;
	}
public void delePushMessageCount(){
	// Clears as many unread messages as the cached push unread count.
	int count= ShareCache.getPushUnRead();
	MessageChange.getInstace().removeUnreadMessage(getActivity(),true,count);
}
	@Override
	public void init() {
		getMessageList();
		getTopLine();
		getUnReadCount();

		mRefreshListView.getRefreshableView().setOnScrollListener(GroupInfoLoader.get(getActivity()));
		mRefreshListView.setAdapter(mAdapter);
		refresh();
		refreshLogo();
	}
	public void refreshLogo(){
		ChatHelper.getInstance().refreshLogo(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		refreshLogo();
		getTopLine();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers registered in setEvent are unregistered here, and the group listener is
		// removed when it was set.
		getActivity().unregisterReceiver(mReceiver);
		getActivity().unregisterReceiver(mConversationChange);
		if(mGroupListener!=null){
			//销毁群组监听
			EMClient.getInstance().groupManager().removeGroupChangeListener(mGroupListener);
		}
	}

	@Override
	public Object postView() {
		return com.example.zhihuangtongerqi.R.layout.new_message_list;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(getActivity(),SelectGroupActivity.class);
		startActivity(intent);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(getActivity(), ChatActivity.class);
		Bundle bundle=new Bundle();
		NewLocalMessageEntity<EMConversation>entity=(NewLocalMessageEntity<EMConversation>)
				mAdapter.getItem(position-3);
		// Local chat type 1 (group) is passed to ChatActivity as 2 and local type 0 (single) as 1;
		// any other value leaves "chatType" unset in the bundle.
		if(entity.getChatType()==1){
			bundle.putInt("chatType",2);
		}else if(entity.getChatType()==0){
			bundle.putInt("chatType",1);
		}
		String chatId=entity.getBindModel().getUserName();
		bundle.putString("userId", chatId);
		intent.putExtra("chat", bundle);
		startActivity(intent);
		if(entity.getUnreadMessageNum()!=0){
			entity.setUnreadMessageNum(0);
			updateListview();
		}
		if(entity.isAtMe()){
			entity.setAtMe(false);
			// Both "at"+id and "is_at"+id must be removed, because handleAtMe marks the row as
			// at-me again on the next refresh while either key is present.
			CarSourceApplication.getApplication().getShare().edit().remove("at" + chatId).commit();
			CarSourceApplication.getApplication().getShare().edit().remove("is_at"+chatId).commit();
			updateListview();
		}
	}
	/**
	 * The conversation is read before deletion because its user name is needed for the disk cache
	 * removal; the unread count is not used here.
	 */
	private void deleteConversion(String username,int conversionUnreadCount){
		EMConversation conversation=EMClient.getInstance().chatManager()
				.getConversation(username);
		EMClient.getInstance().chatManager().deleteConversation(username,true);
		// The disk cache entry for the conversation is removed as well, so a deleted chat does not
		// come back from cached data.
		DiskCache_Helper.getInstance(getActivity()).removeData(conversation.getUserName());
		NewMessageRefreshContro.get(getActivity()).removeM(username);
		refreshLogo();

	}
	private void deleteDialog(final String userName, final int conversionUnreadCount){
		final Dialog dialog=new Dialog(getActivity(), com.example.zhihuangtongerqi.R.style.dialog);
		View view= LayoutInflater.from(getActivity())
				.inflate(com.example.zhihuangtongerqi.R.layout.delete_dialog, new FrameLayout(getActivity()),false);
		dialog.setContentView(view);
		FontTextView deleteBtn=(FontTextView)dialog.findViewById(com.example.zhihuangtongerqi.R.id.delete_btn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				deleteConversion(userName, conversionUnreadCount);
				refresh();
				dialog.dismiss();
			}
		});
		VdsAgent.showDialog(dialog);
	}

	/**
	 * 告诉后台删除与该用户的会话
	 */
	public void commitDeleteConv(String groupId,String toUserId){
		HashMap<String,String> params=new HashMap<>();
		String user_id=CarSourceApplication.getApplication().getShare().getString("user_id","");
		String auth_code=CarSourceApplication.getApplication().getShare().getString("auth_code","");
		params.put("user_id",user_id);
		params.put("auth_code",auth_code);
		params.put("group_id",groupId);
		params.put("to_user_id",toUserId);
		NetWorking.getInstance(getActivity())
				.post(Urls.BASE_URL+"/chat/v1/del_session",
						params,new CarSourceCompileListener(getActivity()){
					@Override
					public void success(String data) {
						super.success(data);
					}
					@Override
					public boolean isDialogShow() {
						return false;
					}
				});

	}

	@Override
	public EaseUser getUser(String username) {
		return SaveChatUserInfo.getInstance().getUserInfo(username);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Same header offset as onItemClick; a change to the header views must change both offsets
		// together.
		NewLocalMessageEntity entity=(NewLocalMessageEntity) mAdapter.getItems().get(position-3);
		EMConversation conversationEntity=(EMConversation)entity.getBindModel();
		String chatid=conversationEntity.getUserName();
		deleteDialog(chatid, entity.getUnreadMessageNum());
		return true;
	}
	class GroupListener extends EaseGroupRemoveListener {

		@Override
		public void onUserRemoved(final String groupId, String groupName) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(getActivity(), R.string.you_are_group, Toast.LENGTH_LONG).show();
					refreshLogo();
					NewMessageRefreshContro.get(getActivity()).removeM(groupId);
				}
			});
		}

		@Override
		public void onGroupDestroyed(final String groupId, String groupName) {
			// 群组被解散，提示群组被解散
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), R.string.the_current_group, Toast.LENGTH_LONG).show();
					refreshLogo();
					NewMessageRefreshContro.get(getActivity()).removeM(groupId);
				}
			});
		}
	}
	private GroupListener mGroupListener;
/** 子线程刷新消息列表 */
	public void refresh() {
		Log.e("sj", "refresh....");
		mFixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Locking on the pool serialises refreshes, so four worker threads never build or
				// sort the list at the same time.
				synchronized (mFixedThreadPool){
					String isLoadSuccess= CarSourceApplication.getApplication().getShare()
							.getString("is_load_success","");
					// Polls every 500 ms until "is_load_success" holds any non-empty value, so a
					// refresh started before the login or load step finishes waits for it instead
					// of reading an empty conversation store.
					while (TextUtils.isEmpty(isLoadSuccess)){
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.e("refresh", "refresh-----isLoadSuccess------------>>>"+isLoadSuccess);
						isLoadSuccess= CarSourceApplication.getApplication().getShare()
								.getString("is_load_success","");
					}
					// A value of "2" ends this refresh without touching the list.
					if(TextUtils.equals(isLoadSuccess,"2")){
						return;
					}
					Map<String,EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
					Collection<EMConversation> list = map.values();
					Log.e("refresh", "------------list---------->" + list.size());
					long delay=0;
					List<NewLocalMessageEntity> _addList=new ArrayList<>();
					for (EMConversation conversation : list) {
//            若LastMessage为空时，getMsgTime取所有消息的取值错误
                        if(conversation.getLastMessage()!=null){
                            HandleMegUtil.getInstance().setMessageRead(conversation);
                            NewLocalMessageEntity entity=conversationConversionModel(conversation);
                        // Entries already in the adapter are updated in place; only new ones are
                        // collected and handed to the main thread.
                        if(!mAdapter.changeItem(entity)){
                            _addList.add(entity);
                        }
                        }
					}
					// The delay is always 0 here; message 4 replaces the adapter items on the UI
					// thread.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(4,_addList), delay);
					// The 300 ms pause gives the message-4 handler time to set the items before
					// they are sorted below.
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Sorts newest first by last message time; for example, times 2000 and 1000
					// sort as 2000, 1000, and equal times keep their order.
					Collections.sort(mAdapter.getItems(), new Comparator<NewLocalMessageEntity>() {
						@Override
						public int compare(NewLocalMessageEntity lhs, NewLocalMessageEntity rhs) {
							return (lhs.getTimeLong()<rhs.getTimeLong())?1:
									(lhs.getTimeLong()>rhs.getTimeLong())?-1:0;
						}
					});
					// Redraws through the handler, because notifyDataSetChanged must run on the UI
					// thread.
					updateListview(0);

				}
		}
		});

	}

	/**
	 * What 1 redraws the list and what 4 sets the adapter items from msg.obj; both run on the
	 * thread that created the fragment.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					mAdapter.notifyDataSetChanged();
					Log.e("lxl...log...han",(++mTestHeandle)+"次");
					break;
				case 4:
					mAdapter.setItems((List<NewLocalMessageEntity>)msg.obj);
					break;
			}
		}
	};
	private void updateListview(long delayTime){
		mHandler.sendEmptyMessageDelayed(1,delayTime);
	}
	private void updateListview(){
		updateListview(0);
	}
	/**
	 * 会话实体对象转换为实体
	 */
	@SuppressWarnings("unchecked")
	public NewLocalMessageEntity conversationConversionModel(EMConversation conversation){
		NewLocalMessageEntity entity=new NewLocalMessageEntity();
		String id=conversation.getUserName();
		entity.setId(id);
		EMMessage message = conversation.getLastMessage();
		// Records the raw and formatted time of the last message.
		Log.e("lxl...log...时间转化：", message.getMsgTime() + " " + DateUtils.getTime_String(message.getMsgTime()));
		entity.setTimeLong(message.getMsgTime());
		String time= DateUtils.getTime_String(message.getMsgTime());
		entity.setTime(time);
		CharSequence username = EaseSmileUtils.getSmiledText(getActivity(),
				EaseCommonUtils.getMessageDigest(message, (this.getActivity())));
		// 表情符号显示
		if (message.getType() == EMMessage.Type.TXT) {
			// A text message flagged as a big expression shows as a fixed label instead of its
			// digest.
			boolean isEmojicon = message.getBooleanAttribute("em_is_big_expression", false);
			if(isEmojicon){
				username = "[动态表情]";
			}
		}
		entity.setMessage_content(username);
		int num=conversation.getUnreadMsgCount();
		entity.setUnreadMessageNum(num);
		entity.setBindModel(conversation);
		if(conversation.getType()== EMConversation.EMConversationType.GroupChat){
			entity.setChatType(1);
		}else{
			entity.setChatType(0);
		}
		// Order matters: the @ handlers run after the normal digest and overwrite the content, and
		// handleAtMe runs last so an @-me text wins over a plain @ text.
		handleAtMessage(message,id,entity);
		handleAtMe(id,entity);
		return entity;
	}

	/**
	 * 处理群聊中有@标识的消息
	 */
	public void handleAtMessage(EMMessage message,String id,NewLocalMessageEntity entity){
		// A non-empty "at" attribute on the last message replaces the shown content with that text
		// and marks the row as having an @.
		String extContent=message.getStringAttribute("at", "");
		if(!TextUtils.isEmpty(extContent)){
			EMMessage extTextMsg = EMMessage.createTxtSendMessage(extContent,id);
			CharSequence extMessageText = EaseSmileUtils.getSmiledText(getActivity(),
					EaseCommonUtils.getMessageDigest(extTextMsg, (this.getActivity())));
			entity.setMessage_content(extMessageText);
			entity.setHasAt(true);
		}else{
			entity.setHasAt(false);
		}

	}

	/**
	 *处理@我的消息
	 */
	public void handleAtMe(String id,NewLocalMessageEntity entity){
		// The at-me state is kept in shared preferences under "at"+id and "is_at"+id; the content
		// is only shown when the boolean flag is also true.
		boolean hasAt=CarSourceApplication.getApplication().getShare().contains("at" + id);
		if(hasAt){
			String atMeContent=CarSourceApplication.getApplication().getShare().getString("at" + id,"");
			boolean isAtMe= CarSourceApplication.getApplication().getShare().getBoolean("is_at"+id,false);
			if(isAtMe){
				entity.setAtMe(true);
				EMMessage extTextMsg = EMMessage.createTxtSendMessage(atMeContent,id);
				CharSequence extMessageText = EaseSmileUtils.getSmiledText(getActivity(),
						EaseCommonUtils.getMessageDigest(extTextMsg, (this.getActivity())));
				entity.setHasAt(true);
				entity.setMessage_content(extMessageText);
			}
		}

	}

	private void getMessageList(){
		HashMap<String, Object> params=new HashMap<>();
		params.put("trhd","");
		params.put("ex_ids","");
		NetWorking.getInstance(getActivity())
				.get(Urls.getUrl("/message/v1/list",params),new CarSourceCompile2Listener<String>(getActivity()){
					@Override
					public void success(String data) {
						List<MessageEntity> messageEnitityList=new ArrayList<MessageEntity>();
						try {
							messageEnitityList= ParseJsonUtil.parseResultJsonArray(new JSONObject(data).getString("msgs"),
									MessageEntity.class);
							// Only the first message in the list fills the system-message header;
							// an empty list leaves the header unchanged.
							if(messageEnitityList.size()>0){
								MessageEntity messageEntity=messageEnitityList.get(0);
								mChatContent.setText(messageEntity.getDesc());
								mChatTimeTex.setText(DateUtils.get_TimeString(messageEntity.getPush_time()));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}
	/**
	 * 获取圈子头条信息
	 */
	private void getTopLine(){
		NetWorking.getInstance(getActivity())
				.get(Urls.getUrl("/topline/v1/session_info",null),new CarSourceCompileListener(getActivity()){
					@Override
					public void success(String data) {
						try {
							JSONObject info=new JSONObject(data).getJSONObject("session_info");
							String resume=info.getString("resume");
							String logo=info.getString("image_url");
							// The default logo is set before loading, so it shows while loading
							// and if the image request throws.
							mTopLineLogo.setDefaultImageResId(com.example.zhihuangtongerqi.R.drawable.tou_tiao_logo);
							try {
								NetWorking.getInstance(getActivity()).img(logo,mTopLineLogo);
							}catch (Exception e){
							    mTopLineLogo.setDefaultImageResId(com.example.zhihuangtongerqi.R.drawable.tou_tiao_logo);
							}
							mTopLineContentTex.setText(resume);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}


	private void getUnReadCount(){
		NetWorking.getInstance(getActivity())
				.get(Urls.getUrl("/message/v1/unread",null),new CarSourceCompile2Listener(getActivity()){
					@Override
					public void success(String data) {
						super.success(data);
						try {
							int unReadCount=new JSONObject(data).getInt("unread");
							// A count of zero or less hides the badge instead of showing "0".
							if(unReadCount>0){
								mUnreadMessageTex.setVisibility(View.VISIBLE);
								mUnreadMessageTex.setText(""+unReadCount);
							}else{
								mUnreadMessageTex.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}

	class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int push_type=intent.getIntExtra("push_type", 0);
				// 以下推送类型不刷新消息列表
				if(push_type!=11&&
						push_type!=12&&
						push_type!=14&&
						push_type!=13&&
						push_type!=26&&
						push_type!=28){
					getMessageList();
					getUnReadCount();
					getTopLine();
				}
		}
	}

	public class ConversationChange extends BroadcastReceiver{
		public final static String TAG="ConversationChange";
		public final static String ACTION="action";
		public final static String GROUPID="groupId";
		public final static String REMOVE="remove";
		public final static String ADD="add";
		public final static String CHANGE="change";
		@Override
		public void onReceive(Context context, Intent intent) {
			String action= intent.getStringExtra(ACTION);
			String groupId=intent.getStringExtra(GROUPID);
			// The action extra must be present; REMOVE drops the row only when the adapter has an
			// entry for groupId.
			if(action.equals(REMOVE)){
				NewLocalMessageEntity entity = (NewLocalMessageEntity) mAdapter.getItemMap().get(groupId);
				if(entity!=null){
					mAdapter.removeItem(entity);
					updateListview();
				}
			}else if(action.equals(ADD)){
				refresh();
			}else if(action.equals(CHANGE)){
				// For CHANGE the old row is removed before the refresh so it is rebuilt from
				// current data; the entity may be null if groupId has no row.
				NewLocalMessageEntity entity = (NewLocalMessageEntity) mAdapter.getItemMap().get(groupId);
				mAdapter.removeItem(entity);
				refresh();
			}
		}
	}
}
