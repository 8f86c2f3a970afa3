package com.oblafen.utils;

import com.oblafen.securephone.service.Logger;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Download {

    public static final int NOT_SET = -2;

    /**
     * Inner (non-static) class, so instances need an enclosing Download, as in lTemp.new
     * Result(...).
     */
    public class Result {

        public static final int DOWNLOADED = 0;
        public static final int MISSINGURL = 1;
        public static final int MISSINGFILE = 2;
        public static final int FILECREATIONERROR = 3;
        public static final int HTTP404 = 4;
        public static final int OUTOFSPACE = 5;
        public static final int UNKNOWNERROR = 63;

        public int iResult = -1;
        public String iMimeType = null;
        public String iPath = null;

        public Result(int aResult) {
            iResult = aResult;
        }

        public boolean downloaded() {
            return iResult == DOWNLOADED;
        }
    }

    /**
     * Download the URL synchronously into the given file stream, which is closed afterwards
     */
    public static Download.Result downloadTo(URL aUrl, FileOutputStream aFile) {
        Logger.trace();
        Download lTemp = new Download();

        Result lResult = null;
        if (aUrl == null) {
            lResult = lTemp.new Result(Result.MISSINGURL);
        } else {
            if (aFile == null) {
                lResult = lTemp.new Result(Result.MISSINGFILE);
            } else {
                // Stays UNKNOWNERROR if an IOException skips the assignments below.
                lResult = lTemp.new Result(Result.UNKNOWNERROR);
                URLConnection lConnection = null;
                // NOT_SET survives for non-HTTP connections, which are then read as if successful.
                int lResponseCode = NOT_SET;
                InputStream lInput = null;
                FileOutputStream lOutput = aFile;
                try {
                    Logger.log("Getting output stream.");
                    Logger.log("Opening URL " + aUrl.toString());
                    lConnection = aUrl.openConnection();
                    if (lConnection instanceof HttpURLConnection) {
                        lResponseCode = ((HttpURLConnection) lConnection).getResponseCode();
                    }
                    // One retry for an HTTP response with no parsable status line.
                    if (lResponseCode == -1) {
                        Logger.log("Got no valid response code, trying again");
                        lConnection = aUrl.openConnection();
                        lResponseCode = ((HttpURLConnection) lConnection).getResponseCode();
                    }
                    Logger.log("Response code: " + lResponseCode);
                    // Any non-200 HTTP code is reported as HTTP404, not only 404.
                    if (lResponseCode == HttpURLConnection.HTTP_OK || lResponseCode == NOT_SET) {
                        Logger.log("Getting input stream.");
                        lInput = new BufferedInputStream(lConnection.getInputStream());
                        int lSize = 1024 * 10;
                        byte[] lData = new byte[lSize];
                        int lCount = 0;
                        int lTotal = 0;
                        // read may return 0 bytes; only positive counts are written.
                        while ((lCount = lInput.read(lData, 0, lSize)) != -1) {
                            lTotal += lCount;
                            if (lCount > 0) {
                                lOutput.write(lData, 0, lCount);
                            }
                        }
                        Logger.log("Received " + lTotal + " bytes.");
                        try {
                            Logger.log("Mimetype: " + lConnection.getContentType());
                            lResult.iMimeType = lConnection.getContentType();
                        } catch (Exception aContentEx) {
                            //Ignored, the mime type stays unset
                        }
                        lResult.iResult = Result.DOWNLOADED;
                    } else {
                        lResult.iResult = Result.HTTP404;
                    }
                } catch (IOException aException) {
                    aException.printStackTrace();
                } finally {
                    try {
                        if (lInput != null) {
                            lInput.close();
                        }
                        if (lOutput != null) {
                            // The caller's stream is always closed here, including on the error
                            // paths.
                            lOutput.close();
                        }
                        if (lConnection != null) {
                            if (lConnection instanceof HttpURLConnection) {
                                ((HttpURLConnection) lConnection).disconnect();
                            }
                        }
                    } catch (IOException aException) {
                        aException.printStackTrace();
                    }
                }
                // Result does not override toString, so this logs the object identity, not the
                // code.
                Logger.log("Result=" + lResult);
            }
        }
        return lResult;
    }

}
