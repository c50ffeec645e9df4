/*
 * Plain holder of three String fields, each with a getter and setter and no logic. Because
 * response_time is text, ordering by it compares characters, not times.
 */
package com.fenratro.entity;

/**
 * A user who answered the invitation.
 */
public class InventResponseListEntity {
    private String user_id;
    private String username;
    private String response_time;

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

    public String getResponse_time() {
        return response_time;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }
}
