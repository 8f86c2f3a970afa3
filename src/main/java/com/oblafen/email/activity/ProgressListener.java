package com.oblafen.email.activity;

import android.content.Context;

/**
 * Interface listener for progress notification.
 */
public interface ProgressListener
{
    /**
     * Open the progress display for the given message
     */
    void showProgress(Context aContext, String aTitle, String aMessage,
            long aMax, long aProgress, boolean aIndeterminate);

    /**
     * Update the progress display for the given message
     */
    void updateProgress(Context aContext, String aTitle, String aMessage,
            long aMax, long aProgress, boolean aIndeterminate);

    /**
     * Close the progress display
     */
    void hideProgress(Context aContext);
}
