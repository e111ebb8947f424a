/*
 * Process-wide store of the logged-in user's details: a logon flag, session id, user id, username,
 * nickname, token and type. All of them are static, so every caller reads and writes the same
 * values through the static getters and setters. The logon flag starts false, and the other fields
 * start null until they are set.
 */
package com.jallelix.emobile.data;

public class LoginData {
    /**
     * 用户信息
     * */
    private static boolean logon = false;
    private static String sessionid;
    private static Integer id;
    private static String username;
    private static String nickname;
    private static String token;
    private static  String type;

    /**
     * Instances carry no state of their own; all data lives in the static fields.
     */
    public LoginData(){}
    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        LoginData.type = type;
    }


    /**
     * ZixunActivity checks this flag before it shows an article.
     */
    public static boolean isLogon() {
        return logon;
    }

    public static void setLogon(boolean logon) {
        LoginData.logon = logon;
    }

    public static Integer getId() {
        return id;
    }

    public static void setId(Integer id) {
        LoginData.id = id;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        LoginData.username = username;
    }

    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String nickname) {
        LoginData.nickname = nickname;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        LoginData.token = token;
    }

    public static String getSessionid() {
        return sessionid;
    }

    public static void setSessionid(String sessionid) {
        LoginData.sessionid = sessionid;
    }

}
