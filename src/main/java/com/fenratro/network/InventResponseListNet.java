/*
 * Requests the invite response list and exposes it as InventResponseListEntity items. BuildParams
 * sets the path and command id 12304, and sends only the stored token. ParseResult parses the
 * reply envelope, sets list on success, copies status and message, then always calls the callback.
 * ErrorResult forwards Volley errors to the same callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.InventResponseListEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 得到响应列表中名字
 */
public class InventResponseListNet extends BaseNet{

    /**
     * Null until a reply with status "0" and a result arrives, so callers must check it before use.
     */
    private List<InventResponseListEntity> list;
    private InterfaceCallback interfaceCallback;

    public List<InventResponseListEntity> getList() {
        return list;
    }

    public void setList(List<InventResponseListEntity> list) {
        this.list = list;
    }

    public InventResponseListNet(InterfaceCallback interfaceCallback){
        this.interfaceCallback = interfaceCallback;
    }
    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/activity/get_invite_response_list";
        sendMethod_ = 0;
        cmdType_ = 12304;
        if (params == null) {
            params = new HashMap<>();
        }

        String token = SharedUtils.getInstance().readString("token");
        // With no stored token the params map stays empty and the request goes out with no
        // parameters at all.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoentity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // Both conditions must hold; otherwise list keeps whatever an earlier run of this same
        // instance stored.
        if(infoentity.getStatus().equals("0") && infoentity.getResult() != null){
            setList(
                    JSONArray.parseArray(infoentity.getResult().toString(), InventResponseListEntity.class));
        }
        setStatus(infoentity.getStatus());
        setMsg(infoentity.getMsg());
        // Notifies after status and message are set, so the receiver can branch on getStatus right
        // away.
        interfaceCallback.onInterfaceActionComplete(cmdType_,this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        interfaceCallback.onInterfaceErrorComplete(error);
    }
}
