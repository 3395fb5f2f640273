/*
 * Declares an internal setter and a public setter for the same empty view.
 */
package com.norrevo.extend.view.pullrefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);
	
	public void setEmptyView(View emptyView);
}
