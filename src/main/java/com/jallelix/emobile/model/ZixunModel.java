/*
 * Subclass of Model that holds news either as a list or as a single Zixun; ZixunActivity reads the
 * single item through getNews on success.
 */
package com.jallelix.emobile.model;

import com.jallelix.emobile.bean.Zixun;

import java.util.List;

public class ZixunModel extends Model {
    private List<Zixun> newsList;
    private Zixun news;

    public List<Zixun> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<Zixun> newsList) {
        this.newsList = newsList;
    }

    public Zixun getNews() {
        return news;
    }

    public void setNews(Zixun news) {
        this.news = news;
    }
}
