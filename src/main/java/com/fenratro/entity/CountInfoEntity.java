/*
 * Plain holder of one record's id, date, type, amount and note, each a String with a getter and
 * setter and no checks. Because money and date are strings, the caller must parse them before
 * sorting or summing. Nothing here restricts type to particular values.
 */
package com.fenratro.entity;

/**
 * One work record with a foreman: type is income, borrow or paid.
 */
public class CountInfoEntity {
    private String id;
    private String date;
    private String type;
    private String money;
    private String note;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
