/*
 * Requests yearly totals for a given year and role type, and stores the borrow, year, income and
 * not_paid strings from the result object. The year field is both the request parameter and a
 * parsed output: the constructor's value is sent, and a successful reply overwrites it with the
 * server's year. Callers read the four values through their getters after the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTotalYearNet extends BaseNet {
    /**
     * Kept as strings; org.json's getString also returns numeric JSON values in string form.
     */
    String borrow, year, income, not_paid, my_role_type;
    BaseNet.InterfaceCallback callback;

    public String getNot_paid() {
        return not_paid;
    }

    public void setNot_paid(String not_paid) {
        this.not_paid = not_paid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }


    public String getBorrow() {
        return borrow;
    }

    public void setBorrow(String borrow) {
        this.borrow = borrow;
    }

    public GetTotalYearNet(String year, String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.year = year;
        this.my_role_type = my_role_type;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_year";
        sendMethod_ = 1;
        cmdType_ = 16390;
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SharedUtils.getInstance().readString("token");

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // If run again after a reply, this sends the year from that reply, not the one passed to
        // the constructor.
        if (!TextUtils.isEmpty(year)) {
            params.put("year", year);
        }
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if (infoEntity.getStatus().equals("0")) {
            try {
                // The keys are read in order, and each getString throws on a missing key. With no
                // "income", for example, borrow and year update while income and not_paid keep
                // their earlier values.
                JSONObject result = response.getJSONObject("result");
                setBorrow(result.getString("borrow"));
                setYear(result.getString("year"));
                setIncome(result.getString("income"));
                setNot_paid(result.getString("not_paid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }

        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
