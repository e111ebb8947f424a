package com.jallelix.emobile.bean;

/**
 * One resource of a book: the server fills title, image, detail, linkand and score; DataManger's
 * fake data sets the same title and detail through setName and setDescribe.
 */
public class BookContent {
    private Integer id;
    private String title;
    private String image;
    private String detail;
    private String linkand;
    private float score;
    private Integer titlepic;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getImage() {
        return image;
    }

    public String getDetail() {
        return detail;
    }

    public void setDescribe(String describe) {
        this.detail = describe;
    }

    public String getLinkand() {
        return linkand;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTitlepic(Integer titlepic) {
        this.titlepic = titlepic;
    }
}
