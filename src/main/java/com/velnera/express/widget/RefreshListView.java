/*
 * A ListView subclass that adds only the layout-inflation constructor.
 */
package com.velnera.express.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 附近站点的列表。
 */
public class RefreshListView extends ListView {

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
