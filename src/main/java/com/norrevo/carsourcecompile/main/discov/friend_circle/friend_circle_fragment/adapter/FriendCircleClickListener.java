/*
 * Callbacks the adapter hands to each row so the host screen can handle taps on a comment, the
 * comment popup, share and delete. Each callback carries the moment's id or content together with
 * its model or row position.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ReplyModel;

public interface FriendCircleClickListener
{
    void clickCommentContent(String momentId, ReplyModel model, int types , int position);
    void clickPopComment(String  momentid, int types , int position);
    void clickShareContent(String momentid, FriendCircleNormalModel model);

    void clickDeleteContent(String content,FriendCircleNormalModel model);
}
