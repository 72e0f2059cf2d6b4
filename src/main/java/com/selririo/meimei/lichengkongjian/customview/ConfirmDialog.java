package com.selririo.meimei.lichengkongjian.customview;

/**
 * 确认对话框
 */
public class ConfirmDialog {
}
