package com.oblafen.common.network;

import com.oblafen.common.interfaces.ShutdownObserver;

/**
 * Runs execute, then sleeps mIdleTimeMs, in a loop until kill clears mKeepAlive, then disconnects.
 */
public abstract class Connection extends Thread implements ShutdownObserver
{
  protected int 	  	  mIdleTimeMs = 1000;
  protected volatile boolean mKeepAlive  = true;
  
  /**
   * mKeepAlive is volatile, so the loop thread sees the change on its next check.
   */
  public void kill()
  {
    mKeepAlive  = false;
    // A zero idle time makes any later sleep return at once so the loop can end quickly.
    mIdleTimeMs = 0;
    if ( getState() == State.TIMED_WAITING )
    {
      // The sleep is only interrupted while the thread is timed waiting; an execute call in
      // progress runs to its end.
      this.interrupt();
    } // if ( getState() == State.TIMED_WAITING )
    // disconnect runs here on the caller's thread and again in run when the loop ends, so it must
    // cope with being called twice.
    disconnect();
  } // kill()
  
  @Override
  public void onShutdownSignal()
  {
    kill();
  } // onShutdownSignal
  
  public void run()
  {
    while ( mKeepAlive == true )
    {
      execute();
      idle( mIdleTimeMs );
    } // while ( mKeepAlive == true )
    disconnect();
  } // run
  
  protected abstract void execute();
  protected abstract void disconnect();
  
  protected void idle( int ms )
  {
    try
    {
      sleep( ms );
    } // try
    catch ( InterruptedException e ){}
  } // idle

}
