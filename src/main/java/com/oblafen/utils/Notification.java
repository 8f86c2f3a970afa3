package com.oblafen.utils;

@SuppressWarnings("ucd")
public class Notification extends Thread {

    protected Notification gInstance = null;

    private String iTitle = null;
    private String iMessage = null;

    /**
     * Arguments are not stored; the fields stay null.
     */
    protected Notification(String aTitle, String aMessage) {

    }
}
