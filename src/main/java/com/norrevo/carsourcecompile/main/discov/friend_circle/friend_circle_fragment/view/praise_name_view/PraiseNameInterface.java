/*
 * Lets any item supply the text PraiseNameView shows for it.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view;

public interface PraiseNameInterface {
    String getPraiseNameStr();    //获取显示在点赞栏目中的名字
}
