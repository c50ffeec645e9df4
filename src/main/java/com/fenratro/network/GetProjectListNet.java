/*
 * Requests one page of project entries and parses the result array into ProjectInfoEntity objects
 * kept on this object. num and page are passed through as strings and sent only when non-empty,
 * and the role type follows the same rule. After ParseResult stores the list and status, the
 * callback reads them back through getList and getStatus.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.ProjectInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetProjectListNet extends BaseNet {
    BaseNet.InterfaceCallback callback;
    /**
     * Empty rather than null before a reply. It keeps its current contents when the status is not
     * "0" or the result is null.
     */
    List<ProjectInfoEntity> list = new ArrayList<>();
    String num, page, my_role_type;

    public GetProjectListNet(String num, String page, String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.num = num;
        this.page = page;
        this.my_role_type = my_role_type;
    }

    @Override
    public void run() {
        excute();
    }

    public List<ProjectInfoEntity> getList() {
        return list;
    }

    public void setList(List<ProjectInfoEntity> list) {
        this.list = list;
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_project_list";
        sendMethod_ = 1;
        cmdType_ = 20482;
        if (params == null) {
            params = new HashMap<>();
        }
        // Unlike the optional keys, the token is always put, even when the stored value is empty
        // or null; HashMap accepts a null value.
        params.put("token", SharedUtils.getInstance().readString("token"));
        if (!TextUtils.isEmpty(num)) {
            params.put("num", num);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page",page);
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
                setList(JSONArray.parseArray(infoEntity.getResult().toString(), ProjectInfoEntity.class));
            }
        }

        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }

        // Called after each parsed reply, so a caller paging through results must check the status
        // before appending the list.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
