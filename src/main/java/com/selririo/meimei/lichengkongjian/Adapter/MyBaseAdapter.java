/*
 * Base list adapter whose subclasses must provide deletion by position.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.widget.BaseAdapter;

public abstract class MyBaseAdapter extends BaseAdapter {
    public abstract void deleteItem(int i);
}
