/*
 * Fetches the red-dot counts. run calls excute, BuildParams prepares a GET to /misc/get_red_dot
 * with the stored token and the role, and ParseResult maps the reply with fastjson. Status and msg
 * are copied onto this object, and the callback is told with cmdType 24586 for every parsed reply,
 * success or not.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 红点数量
 */
public class GetRedDotSystemNet extends BaseNet {
    BaseNet.InterfaceCallback callback;
    /**
     * The list starts empty and is replaced only by a status "0" reply that has a result, so a
     * failed reply leaves the earlier list in place.
     */
    List<RedDotSystemEntity> list = new ArrayList<>();
    String role;

    public GetRedDotSystemNet(String role, InterfaceCallback callback) {
        this.callback = callback;
        this.role = role;
    }

    public List<RedDotSystemEntity> getRedDotSystemEntity() {
        return list;
    }

    public void setRedDotSystemEntity(List<RedDotSystemEntity> list) {
        this.list = list;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/misc/get_red_dot";
        sendMethod_ = 0;
        cmdType_ = 24586;
        // The map is kept between runs, so a key left out later, because the token or role is
        // empty, keeps its earlier value.
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SharedUtils.getInstance().readString("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(role)) {
            params.put("role", role);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                setRedDotSystemEntity(JSONArray.parseArray(infoEntity.getResult(), RedDotSystemEntity.class));
            }
        }
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
