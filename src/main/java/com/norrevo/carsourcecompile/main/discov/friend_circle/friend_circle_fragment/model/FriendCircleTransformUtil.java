/*
 * Converts server moment data into FriendCircleNormalModel rows and supplies helpers to measure
 * and label them. getFriendCirlceList walks each NetMomentModel once. For each it copies the
 * author fields, splits the images into small and big URL lists, builds AliasModel likers and
 * ReplyModel comments, and finally replaces the raw time with the label from getTimeString.
 * getFriendCircleItemHeight stands apart and uses a Context to add a fixed dimension to the
 * measured height of the body text. All methods are static and keep no state.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import android.content.Context;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.utils.TextAttributeUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetCommentModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetFriendModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentModel;
import com.norrevo.extend.R;
import com.norrevo.support.util.SupportScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FriendCircleTransformUtil
{
    /**
     * 获取当前条目的高度（固定高度加上正文文字的高度）
     * @param context
     * @param friendCircleNormalModel
     */
    public static int getFriendCircleItemHeight(Context context,FriendCircleNormalModel friendCircleNormalModel)
    {
        // The fixed part is read in pixels from the dimension resource, and the text part is measured at size 28, width
        // 574 and 6 through TextAttributeUtil.
        int lineHeight= context.getResources().getDimensionPixelSize(R.dimen.height85);

        int textHeight  = TextAttributeUtil.getTextHeightInView(context, 28, friendCircleNormalModel.getContent(), 574, 6);
        // For example, a fixed height of 170 px and text measuring 120 px give 290 px.
        return  lineHeight+textHeight;
    }


    /** 通过网络请求的数据构造*/
    public static List<FriendCircleNormalModel> getFriendCirlceList(List<NetMomentModel> netMomentModelList)
    {

        // The output matches the input in size and order, one model per moment. The input list and
        // each moment's user info must be non-null, since both are dereferenced directly.
        List<FriendCircleNormalModel> friendCircleNormalModelList = new ArrayList<FriendCircleNormalModel>();

        for(NetMomentModel netMomentModel: netMomentModelList)
        {
            FriendCircleNormalModel friendCircleNormalModel = new FriendCircleNormalModel();

            // TextUtils.equals accepts null, so a missing verify flag counts as unverified, as
            // does any value other than "1".
            if(TextUtils.equals("1", netMomentModel.getUser_info().getIs_real_name_verify())){

                friendCircleNormalModel.setAuth(true);
            }else {
                friendCircleNormalModel.setAuth(false);
            }
            friendCircleNormalModel.setCheck_url(netMomentModel.getCheck_url());
            friendCircleNormalModel.setMomnetId(netMomentModel.getMoment_id());
            friendCircleNormalModel.setFriendAlias(netMomentModel.getUser_info().getRemark());
            friendCircleNormalModel.setIsWhoFriend(netMomentModel.getUser_info().getFriend_desc());
            // This raw value is temporary and is overwritten below with the display label once the
            // rest of the model is filled.
            friendCircleNormalModel.setTime(netMomentModel.getT1());
            friendCircleNormalModel.setContent(netMomentModel.getContent());
            friendCircleNormalModel.setIconUrl(netMomentModel.getUser_info().getHead_img());


            // Both lists come from the same imgs list, so index i in the small list and index i in
            // the big list refer to the same picture.
            friendCircleNormalModel.setImages(addList(netMomentModel.getImgs()));
            friendCircleNormalModel.setBigImgs(addBigImg(netMomentModel.getImgs()));
            friendCircleNormalModel.setUserId(netMomentModel.getUser_info().getUser_id());
            // The null check avoids dereferencing a missing likes block; in that case the flag is
            // stored as null.
            friendCircleNormalModel.setIsDianZan(netMomentModel.getLikes_info() != null ? netMomentModel.getLikes_info().getLike_flag() : null);

            /** 点赞模块*/
            if(netMomentModel.getLikes_info()!=null && !TextUtils.equals(netMomentModel.getLikes_info().getTotal_likes(), "0"))
            {
                List<PraiseNameInterface> praiseNameInterfaceList = new ArrayList<PraiseNameInterface>();

                // One AliasModel per liker, in server order, with the liker's remark as the
                // displayed name.
                for(NetFriendModel netFriendModel: netMomentModel.getLikes_info().getLikes_users()){

                    AliasModel aliasModel = new AliasModel();
                    aliasModel.setPriseName(netFriendModel.getRemark());
                    aliasModel.setPriseUserId(netFriendModel.getUser_id());
                    aliasModel.setHead_img(netFriendModel.getHead_img());
                    praiseNameInterfaceList.add(aliasModel);
                }

                friendCircleNormalModel.setAliasMArray( praiseNameInterfaceList);
            }


            /** 评论模块 */
            if(netMomentModel.getComments_info()!=null && !TextUtils.equals(netMomentModel.getComments_info().getComments_count(),"0"))
            {
                List<ReplyModel> replyModelList = new ArrayList<ReplyModel>();

                for(NetCommentModel netCommentModel:netMomentModel.getComments_info().getComments())
                {
                    ReplyModel replyModel = new ReplyModel();
                    // Each side is copied only when present, so a comment with no reply target
                    // keeps its toReply fields null.
                    if(netCommentModel.getUser_info()!=null){
                        replyModel.setReplyName(netCommentModel.getUser_info().getRemark());
                        replyModel.setReplyId(netCommentModel.getUser_info().getUser_id());
                        replyModel.setHead_img(netCommentModel.getUser_info().getHead_img());
                    }
                    if(netCommentModel.getReply_user_info()!=null){
                        replyModel.setToReplyName(netCommentModel.getReply_user_info().getRemark());
                        replyModel.setToReplyId(netCommentModel.getReply_user_info().getUser_id());
                        replyModel.setToReplyImg(netCommentModel.getReply_user_info().getHead_img());
                    }
                    replyModel.setContent(netCommentModel.getContent());
                    replyModelList.add(replyModel);
                }
                friendCircleNormalModel.setReplyMArray(replyModelList);

            }

            // Replaces the raw timestamp set earlier; if parsing fails, the time becomes an empty
            // string.
            friendCircleNormalModel.setTime(getTimeString(netMomentModel.getT1()));
            
            friendCircleNormalModel.setCar_id(netMomentModel.getCar_id());

            friendCircleNormalModel.setTransmit_id(netMomentModel.getTransmit_id());

            friendCircleNormalModel.setT(netMomentModel);

            friendCircleNormalModelList.add(friendCircleNormalModel);
        }
        
        return friendCircleNormalModelList;
    }


    /**
     * 从服务器获取的时间转换成 HH:mm（今天）、昨天、前天、yyyy-MM-dd 这种格式
     * @param timeString 格式为 yyyyMMddHHmmss
     */
    public static String getTimeString(String timeString) {
        // The parse uses the device's default time zone, which Calendar.getInstance below also
        // uses, so the day comparison is in local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Stays empty if parsing throws, so a malformed timestamp yields an empty label.
        String result = "";
        try {
            Date date = simpleDateFormat.parse(timeString);
            Calendar todayDate = Calendar.getInstance();
            int todayDay = todayDate.get(Calendar.DAY_OF_YEAR);

            Calendar agoDate = Calendar.getInstance();
            agoDate.setTime(date);
            int agoDay = agoDate.get(Calendar.DAY_OF_YEAR);

            // Compares day-of-year numbers. A post on day 99 viewed on day 100 gives 1 and shows
            // 昨天. A post dated later in the same year than today gives a negative value and falls
            // through to the full date.
            int dayPost = todayDay - agoDay;
            // 不同年份的日期直接按完整日期显示
            if (todayDate.get(Calendar.YEAR) != agoDate.get(Calendar.YEAR)) {
                // Without this, a post on the same calendar day one year earlier would give 0 and
                // show only HH:mm. Forcing -1 sends every date from another year to the yyyy-MM-dd
                // branch.
                dayPost = -1;
            }
            switch (dayPost) {
                case 0:// 今天

                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
                    result = simpleDateFormat2.format(date);
                    break;
                case 1://昨天
                    result = "昨天";
                    break;
                case 2: //前天
                    result = "前天";
                    break;
                default://前天之前
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
                    result = simpleDateFormat3.format(date);
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty; otherwise returns each
     * entry's small_img in order.
     */
    private static ArrayList<String> addList( List<ImgsNetModel> imgList){
        ArrayList<String> imgsList = new ArrayList<>();
        if(imgList!=null && imgList.size()>0){
            for (int i = 0;i < imgList.size(); i++){
                imgsList.add(imgList.get(i).getSmall_img());
            }
        }else{
            imgsList =null;
        }


        return imgsList;
    }


    /**
     * Mirrors addList but uses big_img, so the two results have equal length and matching order.
     */
    private static ArrayList<String> addBigImg(List<ImgsNetModel> imgList){
        ArrayList<String> imgsList = new ArrayList<>();
        if(imgList!=null && imgList.size()>0){
            for (int i = 0;i < imgList.size(); i++){
                imgsList.add(imgList.get(i).getBig_img());
            }
        }else{
            imgsList =null;
        }
        return imgsList;
    }
}
