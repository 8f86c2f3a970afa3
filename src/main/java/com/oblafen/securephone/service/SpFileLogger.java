package com.oblafen.securephone.service;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;

/**
 * Log file helper
 * Log locations:
 * <external storage>/tmp/splog.txt
 *
 */
public class SpFileLogger {
    private static final String TAG = " SpClient ";
    private static final String LOGDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tmp" + File.separator;
    private static final String LOGFILE = LOGDIR + "splog.txt";
    private static final Object LOCK = new Object();
    private static SpFileLogger mInstance = null;
    private PrintWriter mWriter = null;
    private Timestamp mTimeStamp;
    
    private SpFileLogger() {
        try {
            File f = new File(LOGDIR);
            f.mkdirs();
            mWriter = new PrintWriter(new BufferedWriter(new FileWriter(LOGFILE, true)));
            mTimeStamp = new Timestamp(System.currentTimeMillis());
        } catch (IOException e) {
            Log.e("SpClient", "Failed to create file logger: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        if (mWriter == null) {
            return;
        }
        mWriter.flush();
        mWriter.close();
    }
        
    public static void log(String logString) {
        if (SecurePhoneSettings.LOG_TO_FILE) {
            if (mInstance == null) {
                mInstance = new SpFileLogger();
            }
            mInstance.doLog(logString, null);
        }
    }
    
    public static void error(String logString, Throwable throwable) {
        if (SecurePhoneSettings.LOG_TO_FILE) {
            if (mInstance == null) {
                mInstance = new SpFileLogger();
            }
            mInstance.doLog(logString, throwable);
        }
    }
    
    public static void trace() {
        if (SecurePhoneSettings.LOG_TO_FILE) {
            if (mInstance == null) {
                mInstance = new SpFileLogger();
            }
            mInstance.doTrace();
        }
    }
    
    private String timeStamp() {
        mTimeStamp.setTime(System.currentTimeMillis());
        return mTimeStamp.toString();
    }
    
    private void doTrace() {
        if (mWriter == null) {
            return;
        }
        synchronized (LOCK) {
            StackTraceElement[] lElements = Thread.currentThread().getStackTrace();
            if (lElements.length > 4) {
                mWriter.println(timeStamp() + " " + Logger.getSimpleName(lElements[5].getClassName()) + "." + lElements[5].getMethodName()+"->" + "Traced");
            } else {
                mWriter.println(timeStamp() + "Trace failed");
            }
            mWriter.flush();
            if (mWriter.checkError()) {
                Log.e("SpClient", "Failed to write to file logger");
            }
        }
    }

    private void doLog(String logString, Throwable throwable) {
        if (mWriter == null) {
            return;
        }
        synchronized (LOCK) {
            StackTraceElement[] lElements = Thread.currentThread().getStackTrace();
            if (lElements.length > 4) {
                mWriter.println(timeStamp() + " " + Logger.getSimpleName(lElements[5].getClassName()) + "." + lElements[5].getMethodName()+"->" + logString);
            } else {
                mWriter.println(timeStamp() + " " + logString);
            }
            if (throwable != null) {
                mWriter.println(throwable.getMessage());
                throwable.printStackTrace(mWriter);
            }
            mWriter.flush();
            if (mWriter.checkError()) {
                Log.e("SpClient", "Failed to write to file logger");
            }
        }
    }

}
