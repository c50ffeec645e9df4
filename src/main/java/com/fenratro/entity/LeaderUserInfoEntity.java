/*
 * Plain holder of accounting totals: user_id and username plus four amounts, income, borrow, paid
 * and not_paid, all stored as Strings with a getter and setter each. Nothing here computes or
 * checks how the amounts relate. not_paid is whatever value was set, not a figure derived from the
 * other three, and callers must parse the strings before doing arithmetic.
 */
package com.fenratro.entity;

/**
 * Accounting totals: the user's own, or those with one foreman (user_id, username).
 */
public class LeaderUserInfoEntity {
    private String user_id;
    private String username;
    private String income;
    private String borrow;
    private String paid;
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

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getBorrow() {
        return borrow;
    }

    public void setBorrow(String borrow) {
        this.borrow = borrow;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getNot_paid() {
        return not_paid;
    }

    public void setNot_paid(String not_paid) {
        this.not_paid = not_paid;
    }
}
