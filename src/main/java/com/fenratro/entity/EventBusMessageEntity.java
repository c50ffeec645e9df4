package com.fenratro.entity;

/**
 * A message posted on EventBus: 64 show the red dots, 65 fetch them again, 66 show the full-version dialog.
 */
public class EventBusMessageEntity {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
