/*
 * Plain holder of a user's sign-in and profile fields, each a String with a getter and setter.
 * After a successful login, ChooseActionActivity reads token, user_id and role from it and stores
 * them in SharedUtils under keys of the same names. GetRedDotSystemNet later reads the stored
 * token back for its token parameter. The other fields, including yyyg_uid and yyyg_ushell, are
 * only held here, with no logic or checks.
 */
package com.fenratro.entity;

/**
 * A user's sign-in data and profile (login_check, userinfo_detail).
 */
public class PersonalDataEntity {
    private String token;
    private String user_id;
    private String role;
    private String username;
    private String phonenum;
    private String verifystatus;
    private String yyyg_uid;
    private String yyyg_ushell;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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

    public String getVerifystatus() {
        return verifystatus;
    }

    public void setVerifystatus(String verifystatus) {
        this.verifystatus = verifystatus;
    }

    public String getYyyg_uid() {
        return yyyg_uid;
    }

    public void setYyyg_uid(String yyyg_uid) {
        this.yyyg_uid = yyyg_uid;
    }

    public String getYyyg_ushell() {
        return yyyg_ushell;
    }

    public void setYyyg_ushell(String yyyg_ushell) {
        this.yyyg_ushell = yyyg_ushell;
    }
}
