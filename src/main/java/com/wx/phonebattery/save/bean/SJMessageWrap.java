/*
 * Wraps one string. getInstance makes a new object on each call and does not reuse one.
 */
package com.wx.phonebattery.save.bean;

/**
 * A message posted on the EventBus.
 */
public class SJMessageWrap {
    public final String message;

    private SJMessageWrap(String message) {
        this.message = message;
    }

    public static SJMessageWrap getInstance(String message) {
        return new SJMessageWrap(message);
    }
}
