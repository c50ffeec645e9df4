package com.fenratro.entity;

/**
 * The envelope of every server reply: status ("0" is success), msg, and result as JSON text.
 */
public class InfoEntity {
    private String status;
    private String msg;
    private String result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
