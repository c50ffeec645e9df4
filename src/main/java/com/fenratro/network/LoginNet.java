/*
 * Checks a phone number and password with the server and, on success, caches parts of the returned
 * profile. BuildParams always puts phonenum and password, adding imei only when non-empty, under
 * command id 4096 with sendMethod_ 1. ParseResult parses the profile into a PersonalDataEntity and
 * writes verifystatus, yyyg_uid and yyyg_ushell to SharedUtils. It then records status and message
 * in this class's own fields and calls back.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录接口
 */
public class LoginNet extends BaseNet {


    private String account,imei,pwd;
    /**
     * status and msg live here, with the overridden accessors below, so getStatus reads what
     * ParseResult wrote into this instance.
     */
    private String status;
    private String msg;
    private PersonalDataEntity info;
    InterfaceCallback callback;
    /**
     * Arguments come in the order account, pwd, imei, which differs from the field declaration
     * order, so callers must pass the password second.
     */
    public LoginNet(String account,String pwd,String imei,InterfaceCallback callBack){
        this.account=account;
        this.pwd=pwd;
        this.imei=imei;
        callback=callBack;
    }
    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_= "/login/login_check";
        sendMethod_=1;
        cmdType_=4096;
        if (params==null){
            params = new HashMap<String, String>();
        }
        // Account and password are put with no emptiness check, so even empty or null values go
        // into the map as they are.
        params.put("phonenum",account);
        params.put("password",pwd);
        if(!TextUtils.isEmpty(imei)){
            params.put("imei",imei);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())){
            if (infoEntity.getResult()!=null){
                // JSONArray inherits fastjson's static parseObject, so this parses the result as a
                // single object, not a list.
                info = JSONArray.parseObject(infoEntity.getResult().toString(),PersonalDataEntity.class);
                // The values are written before the callback fires, so a listener can read them
                // from SharedUtils at once.
                SharedUtils.getInstance().writeString("verifystatus",info.getVerifystatus());
                SharedUtils.getInstance().writeString("yyyg_uid",info.getYyyg_uid());
                SharedUtils.getInstance().writeString("yyyg_ushell",info.getYyyg_ushell());
            }
            // Runs for any status "0" reply; when result was null, info keeps its previous value,
            // which starts as null.
            setInfo(info);
        }
        if (infoEntity!=null){
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        callback.onInterfaceActionComplete(cmdType_,this);
    }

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
    public PersonalDataEntity getInfo() {
        return info;
    }

    public void setInfo(PersonalDataEntity info) {
        this.info = info;
    }
    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
