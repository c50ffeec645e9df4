/*
 * Fetches a list of per-foreman accounting totals for the logged-in user and returns it through a
 * callback. run only calls excute. BuildParams supplies the endpoint path and command id 16400,
 * plus the stored token and user_id and the role type given to the constructor. ParseResult
 * handles the JSON reply: it fills list, copies status and message, then notifies the callback, so
 * getList is meaningful from inside onInterfaceActionComplete onward.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserAllCountNet extends BaseNet {
    /**
     * Starts empty, so before any parsed result getList gives an empty list rather than null; a
     * reply with status "0" and a result replaces it with a newly parsed list.
     */
    List<LeaderUserInfoEntity> list=new ArrayList<>();
    InterfaceCallback callback;

    public List<LeaderUserInfoEntity> getList() {
        return list;
    }

    public void setList(List<LeaderUserInfoEntity> list) {
        this.list = list;
    }

    String my_role_type;
    public GetUserAllCountNet(String my_role_type,InterfaceCallback callBack) {
        callback= callBack;
        this.my_role_type=my_role_type;
    }

    @Override
    public void run() {
     excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_foremans";
        sendMethod_ = 0;
        cmdType_ = 16400;
        // The map is created only if absent, so running the same instance again reuses it and
        // overwrites the same keys.
        if (params == null) {
            params = new HashMap<String, String>();
        }
       String token=SharedUtils.getInstance().readString("token");
       String user_id=SharedUtils.getInstance().readString("user_id");
       // Each value is added only when non-empty, so a missing token or user_id leaves its key out
       // of the request instead of sending an empty value.
       if (!TextUtils.isEmpty(token)) {
           params.put("token", token);
       }
        if (!TextUtils.isEmpty(user_id)){
            params.put("user_id",user_id);
        }
        if (!TextUtils.isEmpty(my_role_type)){
            params.put("my_role_type",my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity= com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // Putting the literal first means a null status simply skips parsing instead of throwing.
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                setList(JSONArray.parseArray(infoEntity.getResult().toString(),LeaderUserInfoEntity.class));
            }
       }
        if (infoEntity!=null){
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        // The callback fires for every parsed reply, including non-zero statuses, so the receiver
        // must check getStatus before trusting getList.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
