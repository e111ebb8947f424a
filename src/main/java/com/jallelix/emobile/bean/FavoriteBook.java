package com.jallelix.emobile.bean;

/**
 * A user's favourite: id is the favourite's own id, bid the book's and uid the user's.
 */
public class FavoriteBook {
    private Integer id;
    private Integer bid;
    private Integer uid;
    private String title;
    private String image;
    private float score;

    public Integer getId() {
        return id;
    }

    public Integer getBid() {
        return bid;
    }

    public Integer getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public float getScore() {
        return score;
    }
}
