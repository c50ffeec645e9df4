/*
 * Requests banner data and keeps the image address, display time and link taken from the first
 * element of the reply's result array. Status and message are held in this class's own fields
 * through the overridden getters and setters. ParseResult fills these fields and then reports to
 * the constructor's callback.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerImageNet extends BaseNet {
	BaseNet.InterfaceCallback callback;
	private String status;
	private String msg;
	private String linkurl;
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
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
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public int getShowTime() {
		return showTime;
	}
	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}
	private String imageurl;
	private int showTime;
	
	public GetBannerImageNet(String showtype, InterfaceCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/banner/getlist";
		sendMethod_ = 1;
		cmdType_ = 4100;
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class);
		if(infoEntity != null){
			if("0".equals(infoEntity.getStatus())){
				JSONArray array;
				JSONObject obj;
				try {
					// Reads the raw response with org.json rather than from infoEntity. An empty
					// array makes getJSONObject(0) throw, which is caught, leaving imageurl,
					// showTime and linkurl at their earlier values (showTime is 0 on a fresh
					// object).
					array = response.getJSONArray("result");
					obj = array.getJSONObject(0);
					setImageurl(obj.getString("img_url"));
					setShowTime(obj.getInt("show_time"));
					setLinkurl(obj.getString("link_url"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
            // Set whether or not the fields above parsed, so a status of "0" does not by itself
            // mean imageurl is filled.
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_,this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
