/*
 * Holder for favourite-book data: a list of FavoriteBook entries, a single FavoriteBook and a
 * boolean flag. Unlike the other models here, it does not extend Model; the two object fields
 * start null and the flag starts false.
 */
package com.jallelix.emobile.model;

import com.jallelix.emobile.bean.FavoriteBook;

import java.util.List;

public class FavoriteBookModel {
    private List<FavoriteBook> collectList;
    private FavoriteBook favoriteBook;

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<FavoriteBook> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<FavoriteBook> collectList) {
        this.collectList = collectList;
    }

    public FavoriteBook getFavoriteBook() {
        return favoriteBook;
    }

    public void setFavoriteBook(FavoriteBook favoriteBook) {
        this.favoriteBook = favoriteBook;
    }
}
