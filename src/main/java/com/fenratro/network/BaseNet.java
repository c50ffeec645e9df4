/*
 * Base for the server calls. A subclass's run calls excute, which first has BuildParams fill the
 * fields, then sends the request and hands the reply or failure to the subclass's hooks. The
 * subclass then reports through its InterfaceCallback, after setting status and msg so callers can
 * read them. Every request goes through one static RequestQueue built on the application instance.
 */
package com.fenratro.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.anxinzhaohuo.R;
import com.fenratro.baseclass.FenraTroApplication;

import java.util.Map;

import org.json.JSONObject;

/**
 * A call to the app's server: BuildParams sets the path, method, command type and params; excute
 * sends it and hands the reply to ParseResult, an error to ErrorResult.
 */
public abstract class BaseNet implements Runnable {
    /**
     * excute appends this path straight to base_url with no separator, for example
     * "/misc/get_red_dot".
     */
    protected String slaverDomain_;
    /** 0: GET with the params in the query; 1: POST form. */
    protected int sendMethod_;
    protected int cmdType_;
    /**
     * Null is allowed: the GET branch then adds no query, and the POST branch passes it on
     * unchanged.
     */
    protected Map<String, String> params;
    private String status;
    private String msg;

    private static RequestQueue queue;
    private static Context queueContext;

    public interface InterfaceCallback {
        void onInterfaceActionComplete(int cmdType, BaseNet object);

        void onInterfaceErrorComplete(VolleyError error);
    }

    protected abstract void BuildParams();

    protected abstract void ParseResult(JSONObject response);

    protected abstract void ErrorResult(VolleyError error);

    private static synchronized RequestQueue getQueue(Context context) {
        // A queue is built only when none exists or the context changed. The old one is stopped
        // first so its dispatcher threads end. excute always passes the application instance, so
        // in practice one queue is built.
        if (queue == null || queueContext != context) {
            if (queue != null) {
                queue.stop();
            }
            queue = Volley.newRequestQueue(context);
            queueContext = context;
        }
        return queue;
    }

    protected void excute() {
        // This must run first, because the URL, the method and the params read below are all set
        // in BuildParams.
        BuildParams();
        Context context = FenraTroApplication.getInstance();
        String url = context.getString(R.string.base_url) + slaverDomain_;
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ParseResult(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorResult(error);
            }
        };
        Request<JSONObject> request;
        // Any value other than 1 falls through to GET.
        if (sendMethod_ == 1) {
            request = new NormalPostRequest(url, listener, errorListener, params, context);
        } else {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each key and value is percent-encoded, so a token "ab c" is sent as
                    // token=ab%20c.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null, listener, errorListener);
        }
        // Volley delivers to the listeners on the main thread, so ParseResult and ErrorResult run
        // there.
        getQueue(context).add(request);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
