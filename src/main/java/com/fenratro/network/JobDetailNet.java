/*
 * Loads one job's detail by id and exposes it as a FenraTroJobDetail. Unlike the classes that read
 * the token from SharedUtils, this one takes token, user_id and job_id from its constructor.
 * BuildParams adds each of them only when non-empty, under command id 8197 with sendMethod_ 1.
 * ParseResult unwraps the envelope, records status and message in this class's own fields, and
 * then calls back.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroJobDetail;

import java.util.HashMap;

import org.json.JSONObject;

public class JobDetailNet extends BaseNet {
    /**
     * Together with the overridden getters and setters below, these fields hold status and message
     * in this class, so getStatus returns what ParseResult stored here.
     */
    private String status;
    private String msg;
    private String token;
    private String user_id;
    private String job_id;
    private FenraTroJobDetail fenraTroJobDetail;
    InterfaceCallback callback;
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

    public FenraTroJobDetail getFenraTroJobDetail() {
        return fenraTroJobDetail;
    }

    public void setFenraTroJobDetail(FenraTroJobDetail fenraTroJobDetail) {
        this.fenraTroJobDetail = fenraTroJobDetail;
    }

    /**
     * The three values are private with no setters and are read only in BuildParams, so sending a
     * different job needs a new instance.
     */
    public JobDetailNet(String token, String user_id, String job_id,InterfaceCallback callback){
        this.token=token;
        this.user_id=user_id;
        this.job_id=job_id;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_= "/getjob/jobinfobyid";
        sendMethod_ = 1;
        cmdType_ = 8197;
        if (params == null) {
            params = new HashMap<String, String>();
        }

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if(!TextUtils.isEmpty(user_id)){
            params.put("user_id", user_id);
        }
        if(!TextUtils.isEmpty(job_id)){
            params.put("job_id", job_id);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // Success needs status "0" and a non-null result; the result is parsed as a single object,
        // and on any other reply the previous detail stays.
        if ("0".equals(infoEntity.getStatus()) && infoEntity.getResult() != null) {
            setFenraTroJobDetail(com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult().toString(), FenraTroJobDetail.class));
        }
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        // Runs for every parsed reply, so a null detail with a non-zero status is a normal outcome
        // for the receiver to handle.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
