/*
 * Holds one book as the list screens read it. The getters read the fields the server's answer
 * fills. The setters with the NewBook suffix write those same fields, so title is read by both
 * getTitle and getNameNewBook and written by setNameNewBook, and detail is written by
 * setDescribeNewBook.
 */
package com.jallelix.emobile.bean;

import java.util.List;

/**
 * A book of the book list: the server fills id, title, image, detail and score; DataManger's fake
 * data sets the same fields through the *NewBook setters.
 */
public class NewBook {
    private Integer id;
    private String title;
    private String image;
    private String detail;
    /**
     * A primitive float, so a book with no score reads as 0, not null.
     */
    private float score;
    private Integer titlepic;
    private Integer describepic;
    private List<BookContent> bookContentList;

    public Integer getId() {
        return id;
    }

    public void setIdNewBook(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getNameNewBook() {
        return title;
    }

    public void setNameNewBook(String name) {
        this.title = name;
    }

    public String getImage() {
        return image;
    }

    public String getDetail() {
        return detail;
    }

    public void setDescribeNewBook(String describe) {
        this.detail = describe;
    }

    public float getScore() {
        return score;
    }

    public void setScoreNewBook(float score) {
        this.score = score;
    }

    public void setTitlepicNewBook(Integer titlepic) {
        this.titlepic = titlepic;
    }

    public void setDescribepicNewBook(Integer describepic) {
        this.describepic = describepic;
    }

    /**
     * Stores the given list itself, so later changes to it show through.
     */
    public void setBookContentList(List<BookContent> bookContentList) {
        this.bookContentList = bookContentList;
    }
}
