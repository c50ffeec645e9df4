/*
 * Loads a single GoodsEntity from the reply's result object and hands it back through the
 * callback. Unlike the list requests, ParseResult checks no status and sets no status or message.
 * It always parses whatever "result" holds and then calls the callback.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.GoodsEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品信息
 */
public class GetGoodsNet extends BaseNet {
    private BaseNet.InterfaceCallback interfaceCallback;

    public GetGoodsNet(InterfaceCallback interfaceCallback) {
        this.interfaceCallback = interfaceCallback;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        // Clears params, so this request carries no parameters.
        params = null;
        slaverDomain_ = "/activity/main";
        cmdType_ = 28720;
        sendMethod_ = 1;
    }

    @Override
    protected void ParseResult(JSONObject response) {
        // Stays "" when "result" is missing, because the JSONException is only logged.
        String result = "";
        try {
            result = response.get("result").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setEntity(com.alibaba.fastjson.JSONObject.parseObject(result, GoodsEntity.class));
        interfaceCallback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        interfaceCallback.onInterfaceErrorComplete(error);
    }

    public GoodsEntity getEntity() {
        return entity;
    }

    public void setEntity(GoodsEntity entity) {
        this.entity = entity;
    }

    private GoodsEntity entity;
}
