/*
 * Plain data holder with three String fields, each with a getter and a setter, and no logic.
 * Because not_paid is a String, it must be parsed before any arithmetic.
 */
package com.fenratro.entity;

/**
 * A foreman the user has an unsettled balance with.
 */
public class BanlanceFriendsEntity {
    private String user_id;
    private String username;
    private String not_paid;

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

    public String getNot_paid() {
        return not_paid;
    }

    public void setNot_paid(String not_paid) {
        this.not_paid = not_paid;
    }
}
