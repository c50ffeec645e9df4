/*
 * Saves a project record from a ProjectInfoEntity under command id 20481 with sendMethod_ 1. The
 * request sends the stored token, any non-empty project fields and the role type. ParseResult only
 * copies status and message from the envelope and calls back. No result is kept, so the caller
 * learns the outcome only through getStatus and getMsg.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.ProjectInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

//项目新增或编辑保存
public class SaveEditProjectNet extends BaseNet {
    /**
     * The entity is read when BuildParams runs, not at construction, so edits made to the same
     * object before then are what get sent.
     */
    private ProjectInfoEntity entity;
    InterfaceCallback callback;
    String my_role_type;
    public SaveEditProjectNet(ProjectInfoEntity entity, String my_role_type, InterfaceCallback callback){
        this.entity=entity;
        this.callback=callback;
        this.my_role_type=my_role_type;
    }

    @Override
    public void run() {
     excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/save_accounting_project";
        sendMethod_ = 1;
        cmdType_ = 20481;
        if (params == null) {
            params = new HashMap<String, String>();
        }
       String token=SharedUtils.getInstance().readString("token");
       // Unlike the fields below, the token is put without an emptiness check, so an unset token
       // is still sent under its key.
       params.put("token", token);
        // Each project field is sent only when non-empty, so an empty value leaves its key out of
        // the request instead of sending a blank.
        if (!TextUtils.isEmpty(entity.getId())){
            params.put("id",entity.getId());
        }
        if (!TextUtils.isEmpty(entity.getProject_addr())){
            params.put("project_addr",entity.getProject_addr());
        }
        if (!TextUtils.isEmpty(entity.getProject_company())){
            params.put("project_company",entity.getProject_company());
        }
        if (!TextUtils.isEmpty(entity.getProject_description())){
            params.put("project_description",entity.getProject_description());
        }
        if (!TextUtils.isEmpty(entity.getProject_name())){
            params.put("project_name",entity.getProject_name());
        }
        if (!TextUtils.isEmpty(my_role_type)){
            params.put("my_role_type",my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
    InfoEntity infoEntity=com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class);
    setStatus(infoEntity.getStatus());
    setMsg(infoEntity.getMsg());
    // Runs for every parsed reply; because no result is stored, getStatus is the only signal of
    // whether the save succeeded.
    callback.onInterfaceActionComplete(cmdType_,this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
