/*
 * Plain holder of one address record: id, name, phonenum and address, all Strings with a getter
 * and setter each. No field is validated or normalised, so the phone number and address are kept
 * exactly as set.
 */
package com.fenratro.entity;

/**
 * One of the user's addresses.
 */
public class PersonalAddressEntity {
    private String id;
    private String name;
    private String phonenum;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
