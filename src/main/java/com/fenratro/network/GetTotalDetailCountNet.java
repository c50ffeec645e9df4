/*
 * Requests totals for one foreman id and role type, and parses the result object into a single
 * LeaderUserInfoEntity. BuildParams sends the token, foreman id and role type, each only when
 * non-empty. ParseResult stores the entity and status, then calls the callback, which reads them
 * through getUsercountinfo and getStatus.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetTotalDetailCountNet extends BaseNet {
    BaseNet.InterfaceCallback callback;
    String my_role_type;
    String foreman_id;
    /**
     * Null until a reply with status "0" and a result arrives. A later failed reply leaves the
     * earlier value in place.
     */
    LeaderUserInfoEntity usercountinfo;

    public LeaderUserInfoEntity getUsercountinfo() {
        return usercountinfo;
    }

    public void setUsercountinfo(LeaderUserInfoEntity usercountinfo) {
        this.usercountinfo = usercountinfo;
    }

    public GetTotalDetailCountNet(String my_role_type, String foreman_id,  InterfaceCallback callback) {
        this.callback = callback;
        this.foreman_id = foreman_id;
        this.my_role_type = my_role_type;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_foreman3";
        sendMethod_ = 0;
        cmdType_ = 16403;
        // A map already held by BaseNet is reused, so a key from an earlier build, such as
        // foreman_id, stays when the new value is empty.
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SharedUtils.getInstance().readString("token");

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(foreman_id)) {
            params.put("foreman_id", foreman_id);
        }
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                // The result here is a single object, so parseObject is used where the list
                // requests use parseArray.
                setUsercountinfo(com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult().toString(), LeaderUserInfoEntity.class));
            }
        }

        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }

        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
