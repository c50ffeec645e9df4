/*
 * Asks the server whether an update is due, sending only the stored token under command id 24581.
 * On status "0", ParseResult reads should_update from the result object. When that value equals
 * "2", it also reads url into hongbao_url. Status and message are copied and the callback is
 * always invoked, after which the getters hold the parsed values.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//监测是否需要更新接口
public class LeaderShouldUpDateNet extends BaseNet {
    InterfaceCallback interfaceCallback;
    public LeaderShouldUpDateNet(InterfaceCallback interfaceCallback){
        this.interfaceCallback=interfaceCallback;
    }
    /**
     * should_update keeps the raw server string; hongbao_url is written only when should_update is
     * "2", so for other values it keeps null or an earlier value.
     */
    String should_update,hongbao_url;

    @Override
    public void run() {
        excute();
    }

    public String getHongbao_url() {
        return hongbao_url;
    }

    public void setHongbao_url(String hongbao_url) {
        this.hongbao_url = hongbao_url;
    }

    public String getShould_update() {
        return should_update;
    }

    public void setShould_update(String should_update) {
        this.should_update = should_update;
    }

    @Override
    protected void BuildParams() {
     slaverDomain_= "/misc/should_update";
     sendMethod_=0;
     cmdType_=24581;
     if (params==null){
         params=new HashMap<String,String>();
     }
        String token= SharedUtils.getInstance().readString("token");
        if (!TextUtils.isEmpty(token)){
            params.put("token",token);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
    InfoEntity infoEntity=com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class);
    if ("0".equals(infoEntity.getStatus())){
        if (infoEntity.getResult()!=null){
            try {
            // Parsed with org.json here; getString throws JSONException when a key is absent,
            // which the catch below absorbs.
            JSONObject jsonObject=new JSONObject(infoEntity.getResult());
            String should_update=jsonObject.getString("should_update");
            setShould_update(should_update);
            // For a result {"should_update":"2","url":"x"} both fields are set; for
            // {"should_update":"1"} only should_update changes.
            if (should_update.equals("2")){
                setHongbao_url(jsonObject.getString("url"));
            }
           } catch (JSONException e) {
                // The exception is only printed and the callback still runs; if url was the
                // missing key, should_update has already been set while hongbao_url has not.
                e.printStackTrace();
            }
        }
    }
    if (infoEntity!=null){
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
    }
    interfaceCallback.onInterfaceActionComplete(cmdType_,this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        interfaceCallback.onInterfaceErrorComplete(error);
    }
}
