package com.norrevo.carsourcecompile.main.message.quan_zi_top_line;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

/**
 * One headline article of the circle's top line list (/topline/v1/article_list): title, summary,
 * picture, time (yyyyMMddHHmmss), the page to open and the url to share; paged as a BaseModel.
 */
public class TopLineModel extends BaseModel {
    private String title;
    private String resume;
    private String image_url;
    /**
     * Fourteen digits in yyyyMMddHHmmss; parse it with that pattern, not as epoch time.
     */
    private String ctime;
    private String article_url;
    private String share_url;

    public String getTitle() {
        return title;
    }

    public String getResume() {
        return resume;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCtime() {
        return ctime;
    }

    /**
     * article_url is the page that opens; share_url is what sharing sends, and the two may differ.
     */
    public String getArticle_url() {
        return article_url;
    }

    public String getShare_url() {
        return share_url;
    }
}
