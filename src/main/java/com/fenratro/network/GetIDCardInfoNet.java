/*
 * Looks up details for an ID card number at an external web service, using a plain
 * HttpURLConnection instead of the Volley path the other requests use. run builds the query and
 * calls request, which fetches the reply and parses it as JSON. run then copies errNum and retMsg
 * into fields, plus birthday, address and sex from retData when errNum is "0", and calls the
 * callback with this object. run blocks on network I/O, so it must run off the main thread, where
 * Android refuses network access; the callback is called on that same thread.
 */
package com.fenratro.network;

import android.content.Context;

import com.fenratro.baseclass.FenraTroApplication;
import com.fenratro.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIDCardInfoNet implements Runnable{
	private String errnum;
	private String sex;
	private String address;
	private String birthday;
	private String msg;
	
	

	private Context context;
	private String idcard;
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getErrnum() {
		return errnum;
	}

	public void setErrnum(String errnum) {
		this.errnum = errnum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}


	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}


	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	

	public interface GetIDInfoInterfaceCallback {
		public void onInterfaceComplete(int cmdType, GetIDCardInfoNet net);
	}
	
	private GetIDInfoInterfaceCallback callback;
	
	public GetIDCardInfoNet(Context context,String idcard, GetIDInfoInterfaceCallback callback){
		this.idcard = idcard;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		
	    String httpUrl = "https://apis.baidu.com/apistore/idservice/id";
	    String httpArg = "id="+ idcard;
	    // With no network, the app shows a message and returns without calling the callback, so
	    // callers get no completion in that case.
	    if (NetworkUtils.isNetworkAvailable(context)) {
	    	JSONObject jsonResult = request(httpUrl, httpArg);
	    	if (jsonResult == null) {
	    		// no reply, or no JSON in it: the callback comes with errnum null
	    		callback.onInterfaceComplete(4102, this);
	    		return;
	    	}
			try {
				String errnum = jsonResult.getString("errNum");
				String msg =  jsonResult.getString("retMsg");
				if(errnum.equals("0")){
					// A missing key, or a missing retData, throws before setErrnum runs. errnum
					// and msg then stay unchanged, and the callback still fires at the end.
					String birthday = jsonResult.getJSONObject("retData").getString("birthday");
					String address = jsonResult.getJSONObject("retData").getString("address");
					String sex = jsonResult.getJSONObject("retData").getString("sex");
					setAddress(address);
					setBirthday(birthday);
					setSex(sex);
				}
				// Set only after the optional retData reads succeed. With a nonzero errNum, the
				// address, birthday and sex fields are left as they were.
				setErrnum(errnum);
				setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onInterfaceComplete(4102, this);
	    } else {
			((FenraTroApplication)context.getApplicationContext()).showMsg("网络未连接");
	    }
	}
     
    /**
     * @param httpUrl :请求接口
     * @param httpArg :参数
     * @return 返回结果
     */
    public static JSONObject request(String httpUrl, String httpArg) {
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        String result = null;
        StringBuffer sbf = new StringBuffer();
        // The argument is appended as-is after "?", so httpArg must already be a valid query
        // string.
        httpUrl = httpUrl + "?" + httpArg;
       JSONObject jsonObject = null;
        try {
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // 填入apikey到HTTP header
            connection.setRequestProperty("apikey", "YOUR_API_KEY" );
  
            connection.connect();
            InputStream is = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String strRead = null;
            // Lines are joined with "\r\n", which JSON treats as whitespace, so parsing is
            // unaffected.
            while ((strRead = reader.readLine()) != null) {
                sbf.append(strRead);
                sbf.append("\r\n");
            }
            reader.close();
            result = sbf.toString();
            jsonObject = new JSONObject(result);
            
        } catch (Exception e) {
            // Every failure ends here, from a failed connection to a reply that is not a JSON
            // object, and request then returns null.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
		return jsonObject;
    }
}
