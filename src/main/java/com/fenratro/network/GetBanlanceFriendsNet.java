/*
 * Fetches a list from the server and parses it into BanlanceFriendsEntity objects for the caller.
 * run hands off to BaseNet's excute(). BuildParams sets the inherited path, send mode, command
 * code and params, using the stored token, the stored user id and the role type. ParseResult or
 * ErrorResult then reports through the single callback given to the constructor, which reads the
 * parsed list back through getList.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.BanlanceFriendsEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetBanlanceFriendsNet extends BaseNet {
    BaseNet.InterfaceCallback callback;
    /**
     * Starts as an empty list, so getList returns an empty list rather than null when the reply
     * had a nonzero status or no result. Only a status of "0" with a result replaces it.
     */
    List<BanlanceFriendsEntity> list = new ArrayList<>();
    String my_role_type;

    public GetBanlanceFriendsNet(String my_role_type, InterfaceCallback callback){
        this.callback = callback;
        this.my_role_type = my_role_type;
    }

    public List<BanlanceFriendsEntity> getList() {
        return list;
    }

    public void setList(List<BanlanceFriendsEntity> list) {
        this.list = list;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/review/get_foreman_list";
        sendMethod_ = 0;
        cmdType_ = 28675;
        // A map already held by BaseNet is reused, so keys from an earlier build stay unless they
        // are overwritten here. Each key below is added only when its value is non-empty.
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SharedUtils.getInstance().readString("token");
        String user_id = SharedUtils.getInstance().readString("user_id");

        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                setList(JSONArray.parseArray(infoEntity.getResult().toString(), BanlanceFriendsEntity.class));
            }
        }

        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }

        // Reached whether or not the status was "0", so callers must check getStatus before using
        // getList.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
