package com.oblafen.securephone.client.function.swinst;

/**
 * Implemented by whatever tracks the installation tasks. It is called as each task progresses.
 */
public interface ActivityObserver {
   
   // Informs the SoftwareManager about the progress of each of the installation tasks.
   public void onProgress (long aTimeId, int aActivityIndex, boolean aNotifyUI);
}
