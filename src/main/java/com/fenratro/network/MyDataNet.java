/*
 * Loads the profile details of the given user_id under command id 8195. The only parameter sent is
 * user_id; no token is added. ParseResult unwraps the envelope and, on status "0", converts the
 * result into a PersonalDataEntity. It then records message and status in this class's own fields
 * and calls back.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalDataEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 个人信息接口
 */
public class MyDataNet extends BaseNet {

    private String user_id;
    /**
     * Backing fields for the overridden accessors, so status and message are kept per instance in
     * this class.
     */
    private String status;
    private String msg;
    private BaseNet.InterfaceCallback callback;

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    PersonalDataEntity personalDataEntity;

    public PersonalDataEntity getPersonalDataEntity() {
        return personalDataEntity;
    }

    public void setPersonalDataEntity(PersonalDataEntity personalDataEntity) {
        this.personalDataEntity = personalDataEntity;
    }

    public MyDataNet(String user_id, BaseNet.InterfaceCallback callBack) {
        this.user_id = user_id;
        callback = callBack;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/userinfo/userinfo_detail";
        sendMethod_ = 0;
        cmdType_ = 8195;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Put without an emptiness check, so a null or empty user_id still occupies the key.
        params.put("user_id", user_id);
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            // Only status "0" replaces the entity; any other status leaves personalDataEntity as
            // it was, which is null for a fresh instance.
            setPersonalDataEntity(com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult(), PersonalDataEntity.class));
        }
        setMsg(infoEntity.getMsg());
        setStatus(infoEntity.getStatus());
        // Always called after message and status are set, so the receiver sees both even on
        // failure.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
