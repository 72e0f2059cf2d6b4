/*
 * Callbacks for a list footer's states: no more data, loading more, an error, and a change in
 * connectivity.
 */
package com.selririo.meimei.lichengkongjian.customview;

public interface FooterViewListener {
    void onNoMore(CharSequence noMoreDate);
    void onLoadingMore();
    void onError(CharSequence error);
    void onNetChange(boolean isConnect);
}
