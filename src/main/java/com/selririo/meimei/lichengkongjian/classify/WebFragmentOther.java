package com.selririo.meimei.lichengkongjian.classify;

/**
 * Web tab of the fashion information screen: loads the "url" argument (the tab's link; "title" and
 * "id" come along too) with the app's bridge handlers registered, as the fast-buy screen's web tab
 * does.
 */
public class WebFragmentOther extends MeiQiWebFragment {
}
