/*
 * Plain data holder for a classic book entry: an id, two Integer picture fields, a name, a
 * description, a float score, a type and a list of its BookContent items. Each field is read and
 * written through a matching getter and setter that does no checks.
 */
package com.jallelix.emobile.bean;

import java.util.List;

//展示经典文章
public class ClassicContent {

    private static final String TAG = "ClassicContent";
    /**
     * The Integer fields start as null until they are set, unlike the score, which is a primitive
     * float and starts at 0.0.
     */
    private Integer idClassicContent;						//ID
    private Integer titlepicClassicContent; 			//书籍图片
    private Integer describepicClassicContent; 		//书籍图片
    private String nameClassicContent;					//书籍名称
    private String describeClassicContent;				//书籍描述
    private float scoreClassicContent;				//评分
    private Integer typeClassicContent;					//分类

    /**
     * Starts as null. The setter stores the given list itself and the getter returns that same
     * object, so a change made through one reference is seen through the other.
     */
    private List<BookContent> bookContentList;

    public Integer getIdClassicContent() {
        return idClassicContent;
    }

    public void setIdClassicContent(Integer idClassicContent) {
        this.idClassicContent = idClassicContent;
    }

    public Integer getTitlepicClassicContent() {
        return titlepicClassicContent;
    }

    public void setTitlepicClassicContent(Integer titlepicClassicContent) {
        this.titlepicClassicContent = titlepicClassicContent;
    }

    public Integer getDescribepicClassicContent() {
        return describepicClassicContent;
    }

    public void setDescribepicClassicContent(Integer describepicClassicContent) {
        this.describepicClassicContent = describepicClassicContent;
    }

    public String getNameClassicContent() {
        return nameClassicContent;
    }

    public void setNameClassicContent(String nameClassicContent) {
        this.nameClassicContent = nameClassicContent;
    }

    public String getDescribeClassicContent() {
        return describeClassicContent;
    }

    public void setDescribeClassicContent(String describeClassicContent) {
        this.describeClassicContent = describeClassicContent;
    }

    public float getScoreClassicContent() {
        return scoreClassicContent;
    }

    public void setScoreClassicContent(float scoreClassicContent) {
        this.scoreClassicContent = scoreClassicContent;
    }

    public Integer getTypeClassicContent() {
        return typeClassicContent;
    }

    public void setTypeClassicContent(Integer typeClassicContent) {
        this.typeClassicContent = typeClassicContent;
    }

    public List<BookContent> getBookContentList() {
        return bookContentList;
    }

    public void setBookContentList(List<BookContent> bookContentList) {
        this.bookContentList = bookContentList;
    }
}
