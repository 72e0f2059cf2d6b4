package com.selririo.meimei.lichengkongjian.customview.slidemenu;

/**
 * 创建滑动菜单接口
 */

public interface SwipeMenuCreator {

    /**
     * create menu.
     */
    void create(SwipeMenu menu);

}
