/*
 * Plain data holder for a job offer, each field a String with a matching getter and setter, with
 * no validation or logic. If it is filled by a name-based JSON mapper, such as the fastjson calls
 * in GetRedDotSystemNet, the accessor names decide which keys bind. In that case, renaming a
 * getter or setter changes which key fills the field.
 */
package com.fenratro.entity;

/**
 * A job offer.
 */
public class FenraTroJobDetail {
    private String id;
    private String title;
    private String salary;
    private String address;
    private String description;
    private String username;
    private String phonenum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
