package com.oblafen.common.interfaces;

/**
 * Observer interface for program shutdown. It is used
 * to signal running threads of the application to shutdown.
 *
 */
public interface ShutdownObserver {

	/**
	 * Called to tell a running thread to stop its work.
	 */
	public void onShutdownSignal();
}
