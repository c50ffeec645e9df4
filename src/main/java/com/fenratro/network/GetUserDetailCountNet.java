/*
 * Fetches the accounting breakdown for one foreman, chosen by foreman_id, as a list of
 * CountInfoEntity. The request carries the stored token and user_id, plus the role type and
 * foreman id passed to the constructor. Each of the four is sent only when non-empty. ParseResult
 * unwraps the reply envelope. On status "0" with a result, it parses the result as a JSON array
 * into list, then records status and message and calls back with command id 16401.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserDetailCountNet extends BaseNet {
    /**
     * Empty until a successful reply replaces it; a failed or non-zero reply leaves the previous
     * contents in place.
     */
    List<CountInfoEntity> list=new ArrayList<>();

    public List<CountInfoEntity> getList() {
        return list;
    }

    public void setList(List<CountInfoEntity> list) {
        this.list = list;
    }

    InterfaceCallback callback;
    String my_role_type,foreman_id;
    public GetUserDetailCountNet(String my_role_type,String foreman_id,InterfaceCallback callBack) {
        callback= callBack;
        this.foreman_id=foreman_id;
        this.my_role_type=my_role_type;
    }

    @Override
    public void run() {
     excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_foreman";
        sendMethod_ = 0;
        // This id is handed back with the instance in onInterfaceActionComplete, letting one
        // callback that starts several requests (for example 16400 and 16401) tell the replies
        // apart.
        cmdType_ = 16401;
        if (params == null) {
            params = new HashMap<String, String>();
        }
       String token=SharedUtils.getInstance().readString("token");
       String user_id=SharedUtils.getInstance().readString("user_id");
       if (!TextUtils.isEmpty(token)) {
           params.put("token", token);
       }
        if (!TextUtils.isEmpty(user_id)){
            params.put("user_id",user_id);
        }
        if (!TextUtils.isEmpty(my_role_type)){
            params.put("my_role_type",my_role_type);
        }
        // An empty foreman_id drops the key entirely, so the request then differs from the list
        // request only by path and command id.
        if (!TextUtils.isEmpty(foreman_id)){
            params.put("foreman_id",foreman_id);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity= com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                setList(JSONArray.parseArray(infoEntity.getResult().toString(),CountInfoEntity.class));
            }
       }
        if (infoEntity!=null){
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        // Called whatever the status was, after status and message are set, so getStatus and
        // getMsg are already current when the callback reads them.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
