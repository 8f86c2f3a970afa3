/*
 * Factory contract that creates a Window and a LayoutInflater for a given Context.
 */
package com.android.internal.policy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

public interface IPolicy {

    public Window makeNewWindow(Context context);

    public LayoutInflater makeNewLayoutInflater(Context context);

}
