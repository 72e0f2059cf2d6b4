/*
 * A plain mutable record of one INFO row. InfoDao.read fills every field from a cursor, and
 * InfoDao.insert writes the fields as columns and then stores the new row key in id. id is a boxed
 * Long and stays null until the record is inserted or read. type, status and time are primitives
 * that start at 0, so a fresh Info counts as unread, type 0.
 */
package com.selririo.meimei.sqlentity;

/**
 * 本地保存的推送通知（表 INFO）：MyReceiver收到通知时存入，H5的消息页通过WebUtils读取、标记已读、删除
 */
public class Info {

    /** 主键，H5中的notice_id */
    private Long id;
    private String title;
    private String content;
    /** 收到的日期，如 2018.04.16 */
    private String date;
    /** 点开通知时打开的页面 */
    private String url;
    /** 通知的类别（推送附带的page.type） */
    private int type;
    /** 0：未读 1：已读 */
    private int status;
    /** 收到的时间（毫秒） */
    private long time;

    /**
     * A null id tells InfoDao.insert to leave out _id and let the table pick the key.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
