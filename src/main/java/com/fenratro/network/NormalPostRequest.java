/*
 * A Volley request that POSTs a form map and yields a JSONObject. getParams hands the given map to
 * Volley as the body. parseNetworkResponse decodes the body with its charset, keeps the text from
 * the first "{" to the last "}", and parses it. deliverResponse passes the result to the listener.
 * deliverError first lets Volley notify the error listener, then reports the failure to analytics
 * or shows a network toast.
 */
package com.fenratro.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.baseclass.FenraTroApplication;
import com.fenratro.utils.CommonTools;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class NormalPostRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;
    private Map<String, String> mMap;
    /**
     * jsonstring keeps the last extracted body so deliverError can attach it to the analytics
     * event; it stays null if no body reached the substring step.
     */
    String url,jsonstring;
    Context context;

    public NormalPostRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                             Map<String, String> map, Context context) {
        // The method is fixed to POST, so getParams is what supplies the form body.
        super(Method.POST, url, errorListener);
        mListener = listener;
        mMap = map;
        this.url = url;
        this.context = context;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> jsonObject;
        try {
            // The charset comes from the Content-Type header, falling back to Volley's default
            // when none is given.
            String str = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // keep only the outermost JSON object of the body
            jsonstring = str.substring(str.indexOf("{"),str.lastIndexOf("}")+1);
            // For a body like abc{"status":"0"}xyz the parsed text is {"status":"0"}, and the
            // cache entry is built from the response headers.
            jsonObject = Response.success(
                new JSONObject(jsonstring),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure branches become a ParseError, so a bad charset and malformed JSON reach
            // the error listener the same way.
            jsonObject = Response.error(new ParseError(e));
        } catch (JSONException je) {
            jsonObject = Response.error(new ParseError(je));
        }
        return jsonObject;
    }


    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Calling super first delivers the error to the error listener before any logging or toast
        // happens here.
        super.deliverError(error);

        // Errors with a message send an analytics event carrying the last extracted string; errors
        // with no message and no response show a toast; errors with no message but with a response
        // do neither.
        if (error.getMessage() != null) {
            System.out.println("jsonstring-->" + jsonstring);
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("ERROR_STRING",jsonstring);
            MobclickAgent.onEvent(context,"API接口错误",hashMap);

        } else if (error.networkResponse == null) {
            CommonTools.showShortToast(FenraTroApplication.getInstance(),"网络异常");
        }
    }
}
