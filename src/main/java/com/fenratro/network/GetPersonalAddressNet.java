/*
 * Fetches the user's saved addresses and parses them into PersonalAddressEntity objects.
 * ParseResult records the status and message first, fills the list only on status "0", and ends
 * with one callback. The callback reads the list through getList_entity.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalAddressEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetPersonalAddressNet extends BaseNet {
	private InterfaceCallback interfaceCallback;
	/**
	 * Null until a successful reply, and set back to null when that reply's result is empty, so
	 * readers must check for null.
	 */
	private List<PersonalAddressEntity> list_entity;
	
	public GetPersonalAddressNet(InterfaceCallback interfaceCallback) {
		this.interfaceCallback = interfaceCallback;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/addressinfo/get_addr";
		sendMethod_ = 0;
		cmdType_ = 28704;
		
		String token = SharedUtils.getInstance().readString("token");

		if (params == null)
			params = new HashMap<String, String>();
		
		if(!TextUtils.isEmpty(token)){
			params.put("token", token);
		}
		
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		setStatus(info.getStatus());
		setMsg(info.getMsg());
		
		if(info.getStatus().equals("0")){
			// getResult is passed to TextUtils.isEmpty, so it returns a CharSequence. Both null
			// and "" go to the else branch.
			if (!TextUtils.isEmpty(info.getResult())) {
				setList_entity(JSONArray.parseArray(info.getResult().toString(),PersonalAddressEntity.class));
			} else {
				setList_entity(null);
			}
		}
		
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}

	public List<PersonalAddressEntity> getList_entity() {
		return list_entity;
	}

	public void setList_entity(List<PersonalAddressEntity> list_entity) {
		this.list_entity = list_entity;
	}

}
