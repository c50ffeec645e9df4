package com.fenratro.entity;

/**
 * A friend: a foreman of a worker, or a worker of a foreman; header is the pinyin initial.
 */
public class FriendInfoTemp {
    private String user_id;
    private String username;
    private String phonenum;
    private String header;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
