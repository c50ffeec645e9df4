/*
 * Fetches a friend list, gives each entry a one-character header, and sorts by that header so
 * entries can be grouped under index letters. ParseResult parses the result array into
 * FriendInfoTemp objects, passes each through setUserHead, sorts the copy with getFriendsInfo and
 * stores it. The callback then reads the list through getFriendList. Requests carry the stored
 * token, the stored user id and the constructor's role type, each only when non-empty.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.CharacterParser;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetFriendListNet extends BaseNet {
    BaseNet.InterfaceCallback callback;
    List<FriendInfoTemp> list = new ArrayList<>();
    String my_role_type;

    public GetFriendListNet(String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.my_role_type = my_role_type;
    }

    public List<FriendInfoTemp> getFriendList() {
        return list;
    }

    public void setFriendList(List<FriendInfoTemp> list) {
        this.list = list;
    }

    /**
     * Sorts the given list in place and returns that same list object. Under String.compareTo, "#"
     * (code 35) orders before "A" (code 65), so entries whose names start with a digit or a
     * non-letter come first, followed by A to Z.
     */
    public List<FriendInfoTemp> getFriendsInfo(List<FriendInfoTemp> friendinfo) {
        Collections.sort(friendinfo, new Comparator<FriendInfoTemp>() {

            @Override
            public int compare(FriendInfoTemp lhs, FriendInfoTemp rhs) {
                if (lhs.getHeader() == null || rhs.getHeader() == null) {
                    return 1;
                } else {
                    return lhs.getHeader().compareTo(rhs.getHeader());
                }
            }
        });
        return friendinfo;
    }

    /**
     * Mutates and returns the same object, and every path sets a header. An empty name gives "#",
     * and a leading digit, as in "8lin", also gives "#". Otherwise the first character of
     * getSelling's output is uppercased, so "li" gives "L"; anything that does not lowercase into
     * a..z falls back to "#".
     */
    FriendInfoTemp setUserHead(FriendInfoTemp info) {
        String username = info.getUsername();
        if (!TextUtils.isEmpty(username)) {
            if (Character.isDigit(username.charAt(0))) {
                info.setHeader("#");
            } else {
                info.setHeader(new CharacterParser().getSelling(username)
                        .substring(0, 1).toUpperCase());
                // The lowercased header is tested, so the range check covers only the 26 basic
                // Latin letters.
                char header = info.getHeader().toLowerCase().charAt(0);
                if (header < 'a' || header > 'z') {
                    info.setHeader("#");
                }
            }
        } else {
            info.setHeader("#");
        }
        return info;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_foreman_list";
        sendMethod_ = 0;
        cmdType_ = 16386;
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SharedUtils.getInstance().readString("token");
        String user_id = SharedUtils.getInstance().readString("user_id");

        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
                InfoEntity.class);

        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                List<FriendInfoTemp> lists = JSONArray.parseArray(infoEntity
                        .getResult().toString(), FriendInfoTemp.class);
                // Headers are set before sorting, because the comparator orders entries by them.
                List<FriendInfoTemp> listtemp = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    listtemp.add(setUserHead(lists.get(i)));
                }
                setFriendList(getFriendsInfo(listtemp));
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
