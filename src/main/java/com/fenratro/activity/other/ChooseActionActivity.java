/*
 * Signs the user in from two text fields. A click wraps the typed phone number and password in a
 * LoginNet and hands it to the shared pool from CommonTools, and the outcome comes back through
 * the two callback methods below. A status of "0" with user data stores the token, user_id and
 * role in SharedUtils and closes the screen. Any other reply shows the server's msg, and a Volley
 * error shows a fixed network message.
 */
package com.fenratro.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.anxinzhaohuo.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LoginNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.SharedUtils;

/**
 * 登录: phone number and password, checked by LoginNet; on success the token, user_id and role
 * are stored and the screen closes.
 */
public class ChooseActionActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback {
    private EditText etPhone, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_action);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text goes in exactly as typed, with nothing trimmed or checked; this activity is
        // passed as the callback that receives the outcome.
        LoginNet net = new LoginNet(etPhone.getText().toString(), etPassword.getText().toString(), null, this);
        // The net object runs on a pool thread rather than on the main thread, so the click
        // returns at once.
        CommonTools.ThreadPool(net);
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        LoginNet net = (LoginNet) object;
        // Both checks are needed: the user data is read only when the status is "0" and the info
        // object is present, and every other case takes the message path.
        if ("0".equals(net.getStatus()) && net.getInfo() != null) {
            PersonalDataEntity info = net.getInfo();
            SharedUtils.getInstance().writeString("token", info.getToken());
            SharedUtils.getInstance().writeString("user_id", info.getUser_id());
            SharedUtils.getInstance().writeString("role", info.getRole());
            finishActivity();
        } else {
            application.showMsg(net.getMsg());
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        application.showMsg("网络异常");
    }
}
