/*
 * Fills a nine-slot avatar grid, inflated from a layout, with images loaded through the shared
 * NetWorking loader. Two entry points take either plain image URLs or user-info objects, and
 * rest() returns every slot to a fixed drawable so a recycled view can be reused. As a
 * NoUserInfoCallBack it can also fetch user details from the server. The reply is written to the
 * disk cache and to the shared SaveChatUserInfo store, but the images already shown in the grid
 * are left as they are.
 */
package com.norrevo.carsourcecompile.main.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.NoUserInfoCallBack;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;

public class GroupHeadView extends FrameLayout implements NoUserInfoCallBack {
    private Context mContext;

    /**
     * The order of these nine ids sets the slot order, and every loop runs over exactly this
     * length, so list items past index 8 are never shown.
     */
    private int resIds[] = {R.id.headimg1, R.id.headimg2, R.id.headimg3,
            R.id.headimg4, R.id.headimg5, R.id.headimg6, R.id.headimg7, R.id.headimg8, R.id.headimg9};
    private View mView;

    public GroupHeadView(Context context) {
        this(context,null);
    }

    public GroupHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
        // layout attributes be parsed. The params set below then replace them so the grid fills
        // this FrameLayout.
        mView = LayoutInflater.from(context).inflate(R.layout.head_view_img, new LinearLayout(context),false);
        mContext = context;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(mView,layoutParams);
    }


    /**
     * defStyleAttr is dropped; this constructor behaves exactly like the two-argument one.
     */
    public GroupHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示群组列表头像
     */
    public void showImageString(List<String> userInfos) {
        // Example: with three URLs, slots 0 to 2 load those URLs and slots 3 to 8 get the second
        // drawable URI, which marks unused slots. The list must not be null, because size() is
        // called on every pass.
        int size = resIds.length;
        for(int i = 0; i < size; i++) {
            NetworkImageView imageView = (NetworkImageView)mView.findViewById(resIds[i]);
            if(i < userInfos.size()) {

                String head_img = userInfos.get(i);
                // A null or empty URL falls back to the first drawable URI, the same one rest()
                // uses, instead of leaving the slot blank.
                if(TextUtils.isEmpty(head_img)) {
                    NetWorking.getInstance(mContext).img("drawable://2130838109",imageView);
                }else
                try {
                    NetWorking.getInstance(mContext).img(head_img,imageView);
                }catch (Exception e) {
                    // A failed load is only logged, and the loop goes on to the next slot.
                    e.printStackTrace();
                }
            }else {
                NetWorking.getInstance(mContext).img("drawable://2130838057",imageView);
            }
        }
    }

    //重置被复用的控件的头像
    public void rest() {
        // Every slot is set to the empty-avatar drawable, whatever it showed before, so avatars of
        // an earlier group do not flash while new ones load.
        int size = resIds.length;
        for(int i = 0; i < size; i++) {
            NetworkImageView imageView = (NetworkImageView)mView.findViewById(resIds[i]);
                NetWorking.getInstance(mContext).img("drawable://2130838109",imageView);
        }
    }

    /**
     * Follows the same slot rules as showImageString, but reads each slot's URL from
     * UserInfo.getAvatar().
     */
    public void showImage(List<SaveChatUserInfo.UserInfo> chatMapUserInfo) {
        int size = resIds.length;
        for(int i = 0; i < size; i++) {
            NetworkImageView imageView = (NetworkImageView)mView.findViewById(resIds[i]);
            if(i < chatMapUserInfo.size()) {

                SaveChatUserInfo.UserInfo userInfo = chatMapUserInfo.get(i);
                String head_img = userInfo.getAvatar();
                if(TextUtils.isEmpty(head_img)) {
                    NetWorking.getInstance(mContext).img("drawable://2130838109",imageView);
                }else
                    try {
                        NetWorking.getInstance(mContext).img(head_img,imageView);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
            }else {
                NetWorking.getInstance(mContext).img("drawable://2130838057",imageView);
            }
        }
    }

    /**
     * 缺少用户信息时请求用户信息
     */
    @Override
    public void getUserInfoFromServer(String friendId) {
        // The id is passed through unchanged as the friend_ids query value.
        requestUserInfo(friendId);
    }

    private void requestUserInfo(String friend_ids) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("friend_ids",friend_ids);
        NetWorking.getInstance(getContext())
                .get(Urls.getUrl("/user/v1/user_info",hashMap),new CarSourceCompileListener<ChatUserInfoEntityList>(getContext()) {
                    @Override
                    public void success(ChatUserInfoEntityList chatUserInfoEntityList) {
                        // For each returned entity, the remark (not a user name) becomes the nick.
                        // The avatar and nick are written to the disk cache under the user id, and
                        // an EaseUser is stored in the SaveChatUserInfo singleton for later
                        // lookups.
                        List<ChatUserInfoEntity> user_map = chatUserInfoEntityList.getUser_map();
                        for(ChatUserInfoEntity entity : user_map) {
                            String user_id = entity.getUser_id();
                            String nick = entity.getRemark();
                            String avatar = entity.getHead_img();
                            EaseUser easeUser = new EaseUser(user_id);
                            easeUser.setNick(nick);
                            easeUser.setAvatar(avatar);

                            //持久化缓存用户头像和昵称
                            DiskCache_Helper.getInstance(GroupHeadView.this.getContext()).putData(user_id,avatar);
                            DiskCache_Helper.getInstance(GroupHeadView.this.getContext()).putNick(user_id,nick);

                            SaveChatUserInfo.getInstance().putUserInfo(user_id,easeUser);
                        }
                    }

                    @Override
                    public boolean isDialogShow() {
                        // The request runs in the background without a progress dialog.
                        return false;
                    }
                });
    }
}
