package com.jallelix.emobile.bean;

/**
 * One image of a book; image is a path on the server.
 */
public class NewBookImage {
    private Integer bid;
    private String image;

    public Integer getBid() {
        return bid;
    }

    public String getImage() {
        return image;
    }
}
