/*
 * GetRedDotSystemNet fills one of these with fastjson from each element of the result array. count
 * is an int, so an element without a count reads as 0.
 */
package com.fenratro.entity;

/**
 * A red-dot count for one dot flag.
 */
public class RedDotSystemEntity {
    private String dot_flag;
    private int count;

    public String getDot_flag() {
        return dot_flag;
    }

    public void setDot_flag(String dot_flag) {
        this.dot_flag = dot_flag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
