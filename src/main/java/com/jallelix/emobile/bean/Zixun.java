package com.jallelix.emobile.bean;

/**
 * A news article; detail is HTML.
 */
public class Zixun {
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
