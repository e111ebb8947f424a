/*
 * Plain bean for one user: each accessor reads or writes one field with no checks, so any field
 * may be null until something sets it.
 */
package com.jallelix.emobile.bean;

import java.util.List;

/**
 * A user as the server's user centre and DataManger's fake data give it.
 */
public class User {
    private Integer id;
    private String name;
    private String nickname;
    private String username;
    private String password;
    private String realname;
    private String phonenumber;
    /**
     * Lists of ids. The setters store the caller's list itself, not a copy, so later changes to
     * that list show through here.
     */
    private List<Integer> classiccontentIds;
    private List<Integer> newbookIds;

    public Integer getId() {
        return id;
    }

    /**
     * Boxed Integer, so an id that was never set is null.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Kept as the given string; the class has no getter for it.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public List<Integer> getClassiccontentIds() {
        return classiccontentIds;
    }

    public void setClassiccontentIds(List<Integer> classiccontentIds) {
        this.classiccontentIds = classiccontentIds;
    }

    public List<Integer> getNewbookIds() {
        return newbookIds;
    }

    public void setNewbookIds(List<Integer> newbookIds) {
        this.newbookIds = newbookIds;
    }
}
