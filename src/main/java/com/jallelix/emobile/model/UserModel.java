/*
 * Each boolean defaults to false, so a flag the server leaves out reads as failed. The other
 * fields have only getters, except user, which setUser also writes.
 */
package com.jallelix.emobile.model;

import com.jallelix.emobile.bean.User;

/**
 * The server's answer to the user calls: each flag tells whether its call succeeded.
 */
public class UserModel extends Model {
    private boolean logon;
    private boolean regist;
    private boolean gcode;
    private boolean lost;
    private boolean flag;
    private Integer id;
    private String name;
    private String token;
    private String sessionid;
    private User user;

    public boolean isLogon() {
        return logon;
    }

    public boolean isRegist() {
        return regist;
    }

    public boolean isGcode() {
        return gcode;
    }

    public boolean isLost() {
        return lost;
    }

    public boolean isFlag() {
        return flag;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getSessionid() {
        return sessionid;
    }

    public User getUser() {
        return user;
    }

    /**
     * Replaces the user wholesale, storing the given reference.
     */
    public void setUser(User user) {
        this.user = user;
    }
}
