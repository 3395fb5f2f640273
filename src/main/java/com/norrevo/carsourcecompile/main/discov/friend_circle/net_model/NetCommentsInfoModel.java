/*
 * Holds one page of comments for a moment: a total count, a page number and the comments on that
 * page. The count and the page number are strings, so callers must parse them to do arithmetic.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import java.util.List;

public class NetCommentsInfoModel {
    /**
     * Total held as text, not as an int.
     */
    private String comments_count;
    private String page_no;
    /**
     * Only the comments of the page given by page_no.
     */
    private List<NetCommentModel> comments;

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public List<NetCommentModel> getComments() {
        return comments;
    }

    public void setComments(List<NetCommentModel> comments) {
        this.comments = comments;
    }
}
