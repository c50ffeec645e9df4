/*
 * Keeps one process-wide list of red-dot entries behind a static singleton.
 * setRedDotSystemEntityList replaces the list wholesale, getDot_flag_Count sums one flag,
 * deleteRedDotbyDotFlag drops one flag, and getAll_Number_Count adds every entry to the unread
 * system-message count read through SharedUtils. Each method that touches the list is synchronized
 * on the instance.
 */
package com.fenratro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenratro.entity.RedDotSystemEntity;

import java.util.ArrayList;
import java.util.List;

/** The red-dot counts last fetched from the server, by dot flag. */
public class RedDotSystem {
    private static final RedDotSystem instance = new RedDotSystem();
    private List<RedDotSystemEntity> list = new ArrayList<>();

    public static RedDotSystem getInstance() {
        return instance;
    }

    public synchronized void setRedDotSystemEntityList(List<RedDotSystemEntity> lists) {
        // Stores a copy, so later changes to the caller's list do not reach it; null clears all
        // dots.
        list = lists == null ? new ArrayList<RedDotSystemEntity>() : new ArrayList<>(lists);
    }

    /**
     * dot_flag must not be null. Entries sharing a flag are added up: counts 2 and 3 under "4"
     * give 5, and an unknown flag gives 0.
     */
    public synchronized int getDot_flag_Count(String dot_flag) {
        int count = 0;
        for (RedDotSystemEntity entity : list) {
            if (dot_flag.equals(entity.getDot_flag())) {
                count += entity.getCount();
            }
        }
        return count;
    }

    public synchronized void deleteRedDotbyDotFlag(String dot_flag) {
        // Walks from the end so that removing an entry never shifts one not yet checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (dot_flag.equals(list.get(i).getDot_flag())) {
                list.remove(i);
            }
        }
    }

    /** Unread system messages, kept under "system_msg_unread"; 0 when none. */
    public int getSystem_Msg_Unread(Context context) {
        String unread = SharedUtils.getInstance().readString("system_msg_unread");
        return TextUtils.isEmpty(unread) ? 0 : Integer.parseInt(unread);
    }

    /** Every dot's count plus the unread system messages: the launcher badge. */
    public synchronized int getAll_Number_Count(Context context) {
        int count = getSystem_Msg_Unread(context);
        for (RedDotSystemEntity entity : list) {
            count += entity.getCount();
        }
        return count;
    }
}
