package com.oblafen.securephone.service;

public class SecurePhoneSettings {
    public static boolean DEVELOPER_MODE = false;
    public static boolean DEBUG = false;

    public static boolean DEBUG_INSTALL_FIRST_TIME = false;
    public static boolean LOG_TO_FILE = false;
    
}
