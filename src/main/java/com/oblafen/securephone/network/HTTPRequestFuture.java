/*
 * Turns the listener callbacks into a blocking Future. success and error store the outcome and
 * call notifyAll, while get waits in doGet on the same monitor. Cancellation works only after
 * setHTTPRequest; until then cancel returns false and isCancelled stays false. A stored error code
 * wins over any result.
 */
package com.oblafen.securephone.network;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future implementation based on a HTTPrequest
 * @param <T>
 */
public class HTTPRequestFuture<T> implements Future<T>, HTTPRequest.ResponseListener<T> {

    private boolean mResultReceived = false;
    private T mResult;
    private Integer mStatusCode;
    private Map<String,String> mResultHeaders;
    private HTTPRequest<?> mRequest;

    private HTTPRequestFuture() {
    }

    public void setHTTPRequest( final HTTPRequest<?> mRequest){

        this.mRequest = mRequest;

    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static <E> HTTPRequestFuture<E> newFuture() {
        return new HTTPRequestFuture<E>();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // With no attached request there is nothing to cancel.
        if (mRequest == null) {
            return false;
        }

        if (!isDone()) {

            mRequest.cancel();

            // Wakes threads waiting in doGet so they re-check the state.
            notifyAll();

            return true;
        } else {
            return false;
        }
    }

    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // A wait with no limit is not expected to time out, so a TimeoutException here becomes
            // an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // A 20-second timeout becomes 20000 ms; zero or less waits without limit.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    /** Get headers of the successful result. */
    public Map<String,String> getResultHeaders() {
        return mResultHeaders;
    }

    private synchronized T doGet(Long timeoutMs)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (mStatusCode != null) {
            throw new ExecutionException("" + mStatusCode, new IOException());
        } else if (mResultReceived) {

            return mResult;

        } else if (timeoutMs == null || timeoutMs <= 0) {

            // Waits once, with no limit.
            wait(0);

        } else if (timeoutMs > 0) {

            wait(timeoutMs);

        }

        // After waking, the checks run in order: error, then cancellation, and otherwise a missing
        // result counts as a timeout.
        if (mStatusCode != null) {
            throw new ExecutionException("" + mStatusCode, new IOException());
        } else if (!mResultReceived && isCancelled()) {
            throw new CancellationException();
        } else if (!mResultReceived) {
            throw new TimeoutException();
        }

        return mResult;
    }

    public boolean isCancelled() {

        if (mRequest == null) {
            return false;
        }

        return mRequest.getVolleyRequest().isCanceled();
    }

    public synchronized boolean isDone() {
        return mResultReceived || mStatusCode != null || isCancelled();
    }


    public synchronized void success(T data, Map<String, String> responseHeaders) {

        this.mResult = data;
        this.mResultHeaders = responseHeaders;
        // A separate flag is needed because a null result is still a result.
        this.mResultReceived = true;

        notifyAll();

    }

    public synchronized void error(int statusCode) {

        // mStatusCode is an Integer, so null means no error yet.
        this.mStatusCode = statusCode;

        notifyAll();
    }
}
