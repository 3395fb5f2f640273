/*
 * Customizes the EaseUI chat screen. It registers eight extra input-menu actions. Most of them
 * open picker activities, while MY_SHOP sends a message directly. Picker broadcasts and activity
 * results are turned into outgoing messages with custom attributes. In group chats it tracks
 * @-mentions: typing "@" or long-pressing an avatar records the user in mSelectUserMap, and
 * onSetMessageAttributes turns the text into an "at" attribute when the message is sent. It
 * answers the red-packet library's request for group members by parsing the fetched member JSON on
 * a worker thread and handing the list over through a Handler. setUpView creates the shared
 * buffers and registers the receiver that onDestroy unregisters.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.photos.camera.CustomCameraActivity;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.message.ContextMenuActivity;
import com.norrevo.carsourcecompile.main.message.NewMessageRefreshContro;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.GroupMemberRequester;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.SelectChatAtMemActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.emojicon_data.EmojiconExampleGroupData;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCollectCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model.MessageCarInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.showbigimage.ShowAllBigImageActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.view.CustomChatRowProvider;
import com.norrevo.carsourcecompile.main.message.util.HandleChatMessage;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CCA_SystemImgPorter;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.net.network.NetWorking;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.callback.GroupMemberCallback;
import com.easemob.redpacketui.callback.NotifyGroupMemberCallback;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;
import com.easemob.redpacketui.utils.RedPacketUtil;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.cyhz.ChatInputListener;
import com.hyphenate.easeui.cyhz.ClickCallBack;
import com.hyphenate.easeui.cyhz.ContactMainHelper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.cyhz.TextChatRowLongClickListener;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * your chatfragment
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener,
		ChatInputListener, NotifyGroupMemberCallback, GroupMemberRequester.AfterListener, TextChatRowLongClickListener {

	//custom exten message 
	public static final String SELECTED_ACTION = "com.norrevo.action.select_car";
	/**
	 * Values of the "type" extra that SelectedReceiver reads. A broadcast without that extra is
	 * handled as SELECTED_CAR. The number 110 is also written as share_key on car messages.
	 */
	public static final int SELECTED_CAR = 110;
	public static final int SELECTED_SHOP = 111;
	//resultcode 
	public static final int MESSAGE_OPERATION = 112;
	/**
	 * custom ext menu action
	 */
	private static final int SHOU_CANG = 1;//收藏车源
	private static final int FRIEND_CAR = 2;//朋友的车
	private static final int FRIEND_SHOP = 3;//朋友的店
	private static final int TAKE_PHOTO = 4;//拍照
	private static final int MY_CAR = 5;//我的车
	private static final int XIANG_CE = 6;//相册
	private static final int MY_SHOP = 7;//我的微店的店
	/**
	 * The ids 1–8 in this group are what onExtendMenuItemClick switches on. They are registered
	 * through the mExtendId array below.
	 */
	private static final int RED_PACKAGE = 8;//红包
	/**
	 * custum ext menu content
	 */
	public static final int OPEN_CAMERA_CODE = 10001; //打开拍照Activity 的请求码
	/**
	 * Sent by onTextChanged when "@" is typed in a group chat. Handled in onActivityResult, where
	 * the picked name is appended to the input text.
	 */
	public static final int OPEN_SELECT_AT_USER = 10002; //选完@的用户返回的请求码
	/**
	 * mExtendContent, mExtendId and mDrawableId are parallel arrays read by the same index in
	 * registerExtendMenuItem. Adding or reordering a menu item means changing all three at the
	 * same position, or labels, ids and icons will not match.
	 */
	private String[] mExtendContent = {"我的车", "朋友的车", "收藏的车", "拍照", "相册", "我的微店", "朋友的店", "红包"};
	private int[] mExtendId = {MY_CAR, FRIEND_CAR, SHOU_CANG, TAKE_PHOTO, XIANG_CE, MY_SHOP, FRIEND_SHOP, RED_PACKAGE};
	private int[] mDrawableId = {R.drawable.chat_extend_wodeche,
			R.drawable.chat_extend_pengyoudeche,
			R.drawable.chat_extend_shoucangdeche,
			R.drawable.chat_extend_paizhao,
			R.drawable.chat_extend_xiangce,
			R.drawable.chat_extend_wodeweidian,
			R.drawable.chat_extend_pengyoudedian,
			R.drawable.hongbao};

	//custom private handler handle red packet
	private static final int REQUEST_CODE_SEND_RED_PACKET = 16;
	private static final int ITEM_RED_PACKET = 16;

	//size
	public static final long outSize = 300 * 1024;//300k

	//tools
	private SelectedReceiver mReceiver;
	private StringBuilder mExtString;

	//custom memebers
	private int mInitVisiableHeight;//默认的点击Item触发软键盘的总高度
	/**
	 * Scratch buffer holding the current input text plus the inserted mention. Its length is
	 * passed to setTextContent as the second argument. It is rebuilt from getTextContent on each
	 * mention.
	 */
	private StringBuilder mSelectUser;//扩展字段保存
	/**
	 * Maps user id to "@" + nick with all spaces removed. Only entries whose value appears in the
	 * outgoing text become mentions. The map is cleared after every group text message, whether or
	 * not anyone matched.
	 */
	private HashMap<String, String> mSelectUserMap;//保存所有@的用户，没有被@就删除
	private int mInputStringLen;//输入框里面字数的长度
	/**
	 * Set in the TAKE_PHOTO branch before the camera opens, and read back in onActivityResult for
	 * OPEN_CAMERA_CODE. After compression it is replaced by the compressed file's path.
	 */
	private String mImagePath;//选择图片和拍照完成后的图片路径

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void refreshList() {
		messageList.refresh();
	}

	public void setTitle(String title) {
		titleBar.setTitle(title);
	}


	/**
	 * Forces the first avatar long-press to show the keyboard and record the baseline visible
	 * height. It is also set to false after an @-user selection.
	 */
	private boolean isFirst = true;

	@Override
	protected void setUpView() {
		// The message list is initialised with the custom row provider before super.setUpView, and
		// both listeners are attached first, so the base setup already sees them.
		messageList.init(toChatUsername, chatType, new CustomChatRowProvider(getActivity()));
		setChatFragmentListener(this);
		setChatInputListener(this);
		mSelectUser = new StringBuilder();
		mExtString = new StringBuilder();
		// The mention buffers are created before this call, so base setup that calls back into
		// this fragment finds them non-null.
		super.setUpView();
		((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconExampleGroupData.getData());

		//隐藏title bar
		hideTitleBar();
		// Created after super.setUpView, so the map is not there while the base setup runs.
		mSelectUserMap = new HashMap<>();

		//register receiver
		mReceiver = new SelectedReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SELECTED_ACTION);
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from this app reach it. Older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mReceiver, filter);
		}

		//redPacket set group member
		RPGroupMemberUtil.getInstance().setGroupMemberListener(this);

		//longClick phone
		ContactMainHelper.getInstance().setCallBack(new ClickCallBack() {
			@Override
			public void click(String phoneNumber) {
				showDialog(phoneNumber);
			}
		});
		//普通文本的长按事件
		ContactMainHelper.getInstance().setmLongClickListener(this);
	}

	/**
	 * Shows a dialog with the long-pressed phone number. Cancel dismisses it. Call starts a dial
	 * intent and then reports the call to the server through call().
	 */
	protected void showDialog(final String phone) {

		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.take_phone_dialog_layout,
				new LinearLayout(getActivity()), true);
		dialog.setContentView(view);


		//获取对话框中的控件实例
		FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
		FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
		FontTextView dialogContent = (FontTextView) dialog.findViewById(R.id.dialog_content);


		dialogContent.setText(phone);

		//为各控件设置点击事件侦听

		//取消
		cancelTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		//拨号
		callOutTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// With an empty number nothing is dialed or reported. The trace exit still runs
				// before returning, so the enter/exit pair stays balanced.
				if (TextUtils.isEmpty(phone)) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
				startActivity(phoneIntent);
				// chatType 1 is a one-to-one chat, so the peer id goes in as chatId. Otherwise the
				// conversation id is sent as group_id.
				if (chatType == 1) {
					call("", toChatUsername, phone);
				} else {
					call(toChatUsername, "", phone);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
	}

	//统计打电话
	public void call(String groupId, String chatId, String phoneNumber) {
		// Posts the dialed number with the group id or peer id to /chat/v1/call. Exactly one of
		// the two ids is non-empty, depending on chatType. The success handler does nothing beyond
		// the base listener.
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile", phoneNumber);
		params.put("group_id", groupId);
		params.put("chat_user_id", chatId);
		NetWorking.getInstance(getActivity()).post(Urls.getUrl("/chat/v1/call", null), params, new CarSourceCompileListener(getActivity()) {
			@Override
			public void success(String result) {
				super.success(result);
			}

			@Override
			public boolean isDialogShow() {
				return false;
			}
		});
	}

	/**
	 * set more extend menu item
	 */
	@Override
	protected void registerExtendMenuItem() {
		// Loops over mExtendContent's length, so the other two arrays must be at least as long.
		// All items share extendMenuItemClickListener, which leads to onExtendMenuItemClick.
		int len = mExtendContent.length;
		for (int i = 0; i < len; i++) {
			inputMenu.registerExtendMenuItem(mExtendContent[i], mDrawableId[i], mExtendId[i], extendMenuItemClickListener);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	//send car custom data
	protected void sendCustomCarMessage(String carId, String desc, String imagePath) {
		// A car share is a text message with the fixed body "[分享]". The car id, description, image
		// path and share_key 110 travel as attributes, which the custom row provider can use to
		// draw it.
		EMMessage message = EMMessage.createTxtSendMessage("[分享]", toChatUsername);
		message.setAttribute("img_path", imagePath);
		message.setAttribute("car_id", carId);
		message.setAttribute("share_key", 110);
		message.setAttribute("desc", desc);
		sendMessage(message);
	}

	/**
	 * 向聊天会话中发送我的微店的店铺
	 */
	private void sendCustomFriendShopMessage(String mobile, String logo, String shopName) {
		// The shop name is both the text body and the "desc" attribute. share_key is
		// MESSAGE_OPERATION (112), which marks the message as a shop share.
		EMMessage message = EMMessage.createTxtSendMessage(shopName, toChatUsername);
		message.setAttribute("share_key", MESSAGE_OPERATION);
		message.setAttribute("mobile", mobile);
		message.setAttribute("img_path", logo);
		message.setAttribute("desc", shopName);
		sendMessage(message);
	}

	@Override
	protected void sendMessage(EMMessage message) {
		super.sendMessage(message);
		// Every message sent from this fragment, including car, shop, image and red-packet
		// messages, also calls addM on NewMessageRefreshContro.
		NewMessageRefreshContro.get(getActivity()).addM();
	}

	//auto at group user handle
	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// In a one-to-one chat the message is flagged to skip notification when HandleChatMessage
		// reports do-not-disturb for the recipient.
		if (chatType == 1 && HandleChatMessage.getInstance().getIsDisturbMe(message.getTo())) {
			message.setAttribute("em_ignore_notification", true); // 就可以当前消息设置NoDisturb属性
		}
		// Mention rewriting applies only to group text messages. Other types leave mSelectUserMap
		// as it is until the next group text.
		if (chatType == 2) {
			final EMMessage.Type type = message.getType();
			if (type == EMMessage.Type.TXT) {
				EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
				String content = txtBody.getMessage();
				extendMessage(content, message);
			}
		}
	}

	public void extendMessage(String content, EMMessage message) {
		StringBuilder sb = new StringBuilder();
		IAtUserFilter<HashMap> utility = new AtUserFilter();
		String temp = content;
		HashMap<String, String> map = utility.filterName(content);
		Iterator<Map.Entry<String, String>> iter = mSelectUserMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String value = entry.getValue();
			if (map.containsKey(value)) {
				String key = entry.getKey();
				sb.append("," + key);
				// The replacement needs a trailing space after the mention. A mention at the very
				// end of the text with no space after it is left unchanged in temp.
				temp = temp.replace(value + " ", "@" + key + " ");
			}
		}
		// The "at" attribute is set only when at least one recorded user was found.
		// deleteCharAt(0) drops the leading comma.
		if (sb.length() > 0) {
			sb.deleteCharAt(0);
			message.setAttribute("at", temp);
		}
		Log.e("sj", "users:" + sb.toString());
		Log.e("sj", "temp values:" + temp);
		// Clearing here means mentions are not carried over to the next message.
		mSelectUserMap.clear();
	}

	@Override
	public void onEnterToChatDetails() {

	}

	@Override
	public void onAvatarClick(String username) {
		// Tapping an avatar opens that user's detail screen, keyed by the chat username as
		// "user_id".
		Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
		intent.putExtra("user_id", username);
		startActivity(intent);

	}

	@Override
	public void onAvatarLongClick(String username) {
		// 长按@人处理
		handleAtUser(username);
	}

	public void handleAtUser(String username) {
		// The buffer is reset to the current input, then the mention is appended. In one-to-one
		// chats the rest is skipped.
		mSelectUser.delete(0, mSelectUser.length());
		mSelectUser.append(getTextContent());
		if (chatType == 2) {
			EaseUser user = SaveChatUserInfo.getInstance().getUserInfo(username);
			if (user != null) {
				String nick = user.getNick();
				mSelectUser.append("@" + nick + " ");
				// Spaces are stripped only in the stored value and in the text given to
				// setTextContent. The buffer keeps the nick with its spaces.
				nick = nick.replace(" ", "");
				mSelectUserMap.put(username, "@" + nick);
				setTextContent("@" + nick + " ", mSelectUser.length());
			}
			// toggleSoftInput flips the keyboard state. It is therefore called only the first
			// time, or when the visible frame is at least as tall as the recorded one, which
			// happens when the keyboard is not taking up space. Otherwise an open keyboard would
			// be hidden.
			final Rect rect = new Rect();
			messageList.getWindowVisibleDisplayFrame(rect);
			int visiableHeight = rect.height();
			if (isFirst || visiableHeight >= mInitVisiableHeight) {
				isFirst = false;
				mInitVisiableHeight = rect.height();
				showSoftInput();
			}
		}
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		// Returns true only for red-packet and image messages. Any other message falls through to
		// the base class's default handling.
		boolean isDeal = false;
		Log.e("sj", "onMessageBubbleClick");
		// 点击消息气泡
		if (message.getBooleanAttribute("is_money_msg", false)) {
			RedPacketUtil.openRedPacket(getActivity(), chatType, message, toChatUsername, messageList);
			isDeal = true;
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			Intent intent = new Intent(getActivity(), ShowAllBigImageActivity.class);
			intent.putExtra("conversion_id", conversation.getUserName());
			intent.putExtra("msg_id", message.getMsgId());
			// 判断 读false 改true
			if (message != null) {
				// A read receipt is sent only for received, not-yet-acked one-to-one messages. A
				// failure is printed, and the image viewer opens anyway.
				if (message.direct() == EMMessage.Direct.RECEIVE) {
					if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
						try {
							EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			startActivity(intent);
			isDeal = true;
		}
		// false lets the base fragment apply its own click handling.
		return isDeal;
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
		//check message is red packet ack message.
		for (EMMessage message : messages) {
			EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
			// Every message here is cast to a command body. Only the red-packet refresh action is
			// handled locally, and all messages still go on to super.
			if (cmdMsgBody.action().equals("refresh_group_money_action")) {
				RedPacketUtil.receiveRedPacketAckMessage(message);
				messageList.refresh();
			}
		}
		super.onCmdMessageReceived(messages);
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {

	}

	@Override
	public void onLongClickText(EMMessage message) {
		// The message is kept in the base field contextMenuMessage because messageOperationBack
		// needs it when the menu activity returns.
		contextMenuMessage = message;
		Intent intent = new Intent(getActivity(), ContextMenuActivity.class);
		intent.putExtra("message", message);
		startActivityForResult(intent, MESSAGE_OPERATION);
	}

	/**
	 * handle ext menu click event
	 */
	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		// One Intent is reused and only given a target class in the branches that start an
		// activity. The camera, album, shop and red-packet branches do not use it.
		Intent intent = new Intent();
		switch (itemId) {
			case SHOU_CANG: //收藏的车
				intent.setClass(getActivity(), MyCollectCarActivity.class);
				startActivity(intent);
				break;
			case FRIEND_CAR: //朋友的车
				intent.setClass(getActivity(), FriendCarActivity.class);
				startActivity(intent);
				break;
			case FRIEND_SHOP: //朋友的店
				intent.setClass(getActivity(), FriendShopActivity.class);
				startActivity(intent);
				break;
			case TAKE_PHOTO: //拍照
				//打开拍照
				String photoName = System.currentTimeMillis() + "";
				// The file name comes from the current time in milliseconds. Two shots within the
				// same millisecond would share a path.
				mImagePath = CarSourceApplication.APPLICATION_PATH + "/" + photoName + ".jpg";
				openCamera(mImagePath);
				break;
			case MY_CAR: //我的车
				intent.setClass(getActivity(), MyCarActivity.class);
				startActivity(intent);
				break;
			case XIANG_CE: //相册
				// Each picked image larger than outSize is compressed with Compressor and sent
				// from the compressed file's path. Smaller images are sent from their original
				// path.
				CCA_SystemImgPorter.openAlbumMore(getActivity(), new CustomAlbum.CustomAlbumCallBack() {
					@Override
					public void customAlbum(List<AlbumModel> paths, int type) {
						int imageWidth = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width50);
						int imageHeight = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height150);
						for (AlbumModel ab : paths) {
							String path = ab.getPath();
							String photoName = System.currentTimeMillis() + "";
							String s = CarSourceApplication.APPLICATION_PATH + "/" + photoName + ".jpg";

							if (outImgSize(path, outSize)) {
								File comFile = Compressor.getDefault(getActivity()).compressToFile(new File(path));
								String savePath = comFile.getPath();
								sendImageMessage(savePath);
							} else {
								sendImageMessage(path);
							}
						}
					}
				}, 9);
				break;
			case MY_SHOP: //我的微店
				// Missing preferences come through as empty strings, so the shop message is still
				// sent with empty fields.
				SharedPreferences sp = CarSourceApplication.getApplication().getShare();
				String mobile = sp.getString("mobile", "");
				String shopName = sp.getString("shop_name", "");
				String bg = sp.getString("head_image", "");
				sendCustomFriendShopMessage(mobile, bg, shopName);
				break;
			case RED_PACKAGE:
				// The red-packet screen reports back under REQUEST_CODE_SEND_RED_PACKET. This
				// fragment is also passed in as the group-member source.
				RedPacketUtil.cyhzStartRedPacketActivityForResult(this, chatType, toChatUsername, REQUEST_CODE_SEND_RED_PACKET, this);
				break;
		}
		// Always returns true, so the base class never handles an extend-menu click itself.
		return true;
	}


	/**
	 * @param size
	 * @return
	 */
	public String getReadableFileSize(long size) {
		// Zero and negative sizes return "0" with no unit.
		if (size <= 0) {
			return "0";
		}
		final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
		// The unit index is the base-1024 logarithm, rounded down. For example, 1536 bytes gives
		// log10(1536)/log10(1024) ≈ 1.06, so index 1, and 1536/1024 prints as "1.5 KB". The units
		// table goes up to TB (index 4).
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}


	//outSize = 300k
	private boolean outImgSize(String imgPath, long outSize) {
		// Strictly greater than outSize: with the 300 × 1024 = 307200 default, a file of exactly
		// 307200 bytes is not compressed. A missing file has length 0 and counts as small.
		boolean isOut = false;
		File file = new File(imgPath);
		long fileSize = file.length();
		if (fileSize > outSize) {
			isOut = true;
		}
		return isOut;
	}

	//open Camera
	private void openCamera(String outputFile) {
		// The output path goes both as an extra and in the request code, so CustomCameraActivity
		// writes the photo where onActivityResult will look for it.
		Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
		intent.putExtra("requestcode", OPEN_CAMERA_CODE);
		intent.putExtra("outputpath", outputFile);
		startActivityForResult(intent, OPEN_CAMERA_CODE);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled here. Context-menu results use their own codes and
		// are handled afterwards by messageOperationBack.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
				// A missing result Intent is ignored, so no red-packet message is sent.
				case REQUEST_CODE_SEND_RED_PACKET:
					if (data != null) {
						sendMessage(RedPacketUtil.createRPMessage(getActivity(), data, toChatUsername));
					}
					break;

				case OPEN_CAMERA_CODE:
					// Same size rule as the album path. mImagePath is overwritten with the
					// compressed copy before sending.
					if (outImgSize(mImagePath, outSize)) {
						File comFile = Compressor.getDefault(getActivity()).compressToFile(new File(mImagePath));
						mImagePath = comFile.getPath();
						sendImageMessage(mImagePath);
					} else {
						sendImageMessage(mImagePath);
					}
					break;

				case OPEN_SELECT_AT_USER:
					// The typed "@" is already in the input, which is what opened the picker. So
					// only the bare name is appended, while the map stores "@" + name without
					// spaces for extendMessage.
					String name = data.getStringExtra("name");
					String userId = data.getStringExtra("userId");

					if (!TextUtils.isEmpty(userId)) {
						mSelectUser.delete(0, mSelectUser.length());
						mSelectUser.append(getTextContent());
						mSelectUser.append(name);
						name = name.replace(" ", "");
						mSelectUserMap.put(userId, "@" + name);
						setTextContent(name + " ", mSelectUser.length());
						// The keyboard is shown after a 500 ms delay, once focus has returned from
						// the picker. isFirst is cleared so the height baseline logic is not
						// forced again.
						inputMenu.postDelayed(new Runnable() {
							@Override
							public void run() {
								isFirst = false;
								showSoftInput();
							}
						}, 500);
					}
					break;
			}
		}
		// Runs for every result, whatever the resultCode, because ContextMenuActivity answers with
		// custom codes 1 and 2 rather than RESULT_OK.
		messageOperationBack(requestCode, resultCode);
	}

	/**
	 * @param requestCode
	 * @param resultCode  messageOperation back
	 */
	private void messageOperationBack(int requestCode, int resultCode) {
		// Depends on onLongClickText having stored contextMenuMessage before the menu was opened.
		if (requestCode == MESSAGE_OPERATION) {
			switch (resultCode) {
				// Code 1 copies the message text to the clipboard. The body is cast to a text
				// body, which holds because only text rows trigger onLongClickText.
				case 1:
					clipboard
							.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
					break;
				// Code 2 deletes the message from the local conversation, refreshes the list and
				// calls addM, the same way a sent message does.
				case 2:
					conversation.removeMessage(contextMenuMessage.getMsgId());
					messageList.refresh();
					NewMessageRefreshContro.get(getActivity()).addM();
					break;
			}
		}
	}

	/**
	 * 显示软键盘
	 **/
	public void showSoftInput() {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	//custum message
	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		// Returns a fresh provider of the same type that setUpView passed to messageList.init.
		return new CustomChatRowProvider(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that setUpView registered. If setUpView never ran, mReceiver is
		// null here.
		getActivity().unregisterReceiver(mReceiver);
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.e("sj", "onTextChanged......" + s.length() + "  start:" + start + "   before:" + before + "  count:" + count);

		// 群聊中输入 @ 时打开选择群成员页面
		if (count == 1) {
			// count == 1 means a single character was inserted at start. So only typing one "@"
			// opens the picker, not pasting a longer string.
			String character = String.valueOf(s.charAt(start));
			if ("@".equals(character)) {
				if (chatType == 2) {
					Intent intent = new Intent(getActivity(), SelectChatAtMemActivity.class);
					intent.putExtra("mems", toChatUsername);
					startActivityForResult(intent, OPEN_SELECT_AT_USER);
				}
			}
		}


	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {


	}

	@Override
	public void afterTextChanged(Editable s) {

	}


	// 红包

	private GroupMemberCallback mGroupMemberCallback;

	@Override
	public void getGroupMember(String s, final GroupMemberCallback groupMemberCallback) {
		Log.e("callback", "-----------------------getGroupMember--------------");
		// The callback is kept for mHandler, which delivers the parsed members later.
		mGroupMemberCallback = groupMemberCallback;
		// The cleared list and the reset flag are updated under the same lock the worker uses, so
		// the next batch counts as the first.
		synchronized (userBeens) {
			userBeens.clear();
			isFirstAddData = true;
		}
		list.clear();
		// Members are fetched only in group chats. In a one-to-one chat the callback is stored but
		// never called.
		if (chatType == 2) {
			GroupMemberRequester.get(getActivity()).start(toChatUsername, "50");
			GroupMemberRequester.get(getActivity()).getAfter(this);
		}
	}

	/**
	 * userBeens is filled by the worker thread. list is the main-thread copy passed to the
	 * red-packet callback, and it is reused on each delivery.
	 */
	private List<RPUserBean> userBeens = new ArrayList<>();
	private List<RPUserBean> list = new ArrayList<>();

	@Override
	public void after(List<String> members) {
		// GroupMemberRequester calls this with one JSON string per member.
		gsonList(members);

	}

	/**
	 * Reset by getGroupMember and cleared after the first batch is added.
	 */
	private boolean isFirstAddData = true;

	private void gsonList(final List<String> requesteredList) {
		// Parsing runs on a plain worker thread and appends to userBeens, which is cleared on the
		// main thread by getGroupMember; every access to userBeens is synchronized on it, but a
		// parse still running when a new request starts can add its batch after the clear.
		new Thread(new Runnable() {
			@Override
			public void run() {

				// A null or empty batch changes nothing and posts no message, so the callback is
				// not notified for it.
				if (requesteredList != null && requesteredList.size() > 0) {

					synchronized (userBeens) {
					int start = userBeens.size();
					// The signed-in user is left out, so they never appear among the group members
					// offered to the red-packet screen.
					String currentId = EMClient.getInstance().getCurrentUser();
					for (int i = 0; i < requesteredList.size(); i++) {
						UserInfoNetModel netModel = ParseJsonUtil.parseResultJson(requesteredList.get(i), UserInfoNetModel.class, new Gson());
						String userID = netModel.getUser_id();
						if (!TextUtils.equals(userID, currentId)) {
							String nick = netModel.getUser_name();
							String headImg = netModel.getHead_img();
							RPUserBean userBean = new RPUserBean();
							userBean.userAvatar = headImg;
							userBean.userId = userID;
							userBean.userNickname = nick;
							userBeens.add(userBean);
						}
					}
					// Only the first batch after getGroupMember keeps all entries; each later
					// batch drops its own first added element, so members from earlier batches
					// are kept.
					if (!isFirstAddData) {
						if (userBeens.size() > start) {
							userBeens.remove(start);
						}
					} else {
						isFirstAddData = false;
					}
					}
					// Posted after the lock is released. handleMessage then takes its own snapshot
					// of userBeens.
					mHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that
	 * constructs the fragment. handleMessage therefore runs there, not on the parsing thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Log.e("callback", "------------------handleMessage--1-----------------");

			if (mGroupMemberCallback != null) {
				Log.e("callback", "------------------handleMessage-------------------");

				// Copies the shared list under its lock. The callback then gets a list the worker
				// does not change.
				list.clear();
				synchronized (userBeens) {
					list.addAll(userBeens);
				}
				mGroupMemberCallback.setGroupMember(list);
			}
		}

	};

	/**
	 * 自定义广播接收器
	 */
	class SelectedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with SELECTED_ACTION come from the car and shop picker activities. Each
			// entry in the list is sent as its own message.
			int type = intent.getIntExtra("type", SELECTED_CAR);
			switch (type) {
				case SELECTED_CAR:
					// The car strings are converted by MessageCarInfoEntity.stringToModelList, and
					// each car is sent through sendCustomCarMessage.
					List<String> list = intent.getStringArrayListExtra("cars");
					List<MessageCarInfoEntity> entities = MessageCarInfoEntity.stringToModelList(list);
					for (MessageCarInfoEntity entity : entities) {
						String carID = entity.getCarId();
						String desc = entity.getDesc();
						String imagePath = entity.getImagePath();
						sendCustomCarMessage(carID, desc, imagePath);
					}
					break;
				case SELECTED_SHOP:
					// The shop strings are converted by ContactEntity.stringToModel. Each shop is
					// sent as a shop message built from the friend's mobile, image and name.
					List<String> strings = intent.getStringArrayListExtra("shops");
					List<ContactEntity> contactEntities = ContactEntity.stringToModel(strings);
					for (ContactEntity entity : contactEntities) {
						String mobile = entity.getFriend_mobile();
						String image = entity.getFriend_shop_image();
						String name = entity.getFriend_shop_name();
						sendCustomFriendShopMessage(mobile, image, name);
					}
					break;
				default:
					break;
			}
		}
	}
}
