/*
 * Response holder that pairs a list of BookContent items (resList) with a list of NewBookImage
 * items (bimgList). Both stay null until they are set, and the setters store the given lists
 * themselves rather than copies.
 */
package com.jallelix.emobile.model;

import com.jallelix.emobile.bean.BookContent;
import com.jallelix.emobile.bean.NewBookImage;

import java.util.List;

public class BookResourceModel {
    private static final String TAG = "BookResourceModel";
    private List<BookContent> resList;
    private List<NewBookImage> bimgList;

    public List<BookContent> getResList() {
        return resList;
    }

    public void setResList(List<BookContent> resList) {
        this.resList = resList;
    }

    public List<NewBookImage> getBimgList() {
        return bimgList;
    }

    public void setBimgList(List<NewBookImage> bimgList) {
        this.bimgList = bimgList;
    }
}
