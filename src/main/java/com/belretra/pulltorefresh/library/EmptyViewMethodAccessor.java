/*
 * Two setters, each taking the View to use as an empty view.
 */
package com.belretra.pulltorefresh.library;

import android.view.View;

public interface EmptyViewMethodAccessor {


    public void setEmptyView(View emptyView);


    public void setEmptyViewInternal(View emptyView);
}
