/*
 * Fetches the current user's accounting total as a single LeaderUserInfoEntity. BuildParams sends
 * the stored token plus the role type under command id 16402 with sendMethod_ 1. ParseResult
 * parses the result as one object, unlike the foreman endpoints that parse arrays. It then stores
 * status and message and calls back.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

//匡算首页接口
public class LeaderTotalCountNet extends BaseNet {
    /**
     * Null until a reply with status "0" and a result arrives; later non-zero replies leave the
     * last parsed value in place.
     */
    LeaderUserInfoEntity usercountinfo;
    public LeaderUserInfoEntity getUsercountinfo() {
        return usercountinfo;
    }

    public void setUsercountinfo(LeaderUserInfoEntity usercountinfo) {
        this.usercountinfo = usercountinfo;
    }

    InterfaceCallback callback;
    String my_role_type;
    public LeaderTotalCountNet(String my_role_type,InterfaceCallback callBack) {
        callback= callBack;
        this.my_role_type=my_role_type;
    }

    @Override
    public void run() {
     excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_user";
        sendMethod_ = 1;
        cmdType_ = 16402;
        if (params == null) {
            params = new HashMap<String, String>();
        }
       // Only the token comes from storage; unlike the foreman list requests, no user_id is sent.
       String token=SharedUtils.getInstance().readString("token");
       if (!TextUtils.isEmpty(token)) {
           params.put("token", token);
       }
        if (!TextUtils.isEmpty(my_role_type)){
            params.put("my_role_type",my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity= com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                // The result is read as a single object, so an array-shaped result would not map
                // onto this field.
                setUsercountinfo(com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult().toString(),LeaderUserInfoEntity.class));
            }
       }
        if (infoEntity!=null){
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        // Reached for every parsed reply, so the receiver must check getStatus before reading
        // getUsercountinfo.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
