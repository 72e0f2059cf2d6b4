/*
 * Serializable payment record whose fields are all strings behind plain getters and setters. The
 * fields hold the order id and price, payment name and code, title, body, timestamp, notify and
 * pay URLs, ext1, gift_score and tip.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.io.Serializable;

//支付bean
public class Order implements Serializable{

    /**
     * Prices and scores are stored as text and never parsed here, so callers must convert them
     * before doing any arithmetic.
     */
    private String order_id;
    private String order_price;
    private String pay_name;
    private String pay_code;
    private String title;
    private String body;
    private String timestamp;
    private String notify_url;
    private String pay_url;
    private String ext1;
    private String gift_score;
    private String tip;

    /**
     * The no-arg constructor leaves every field null until the setters fill them.
     */
    public Order() {
    }

    @Override
    public String toString() {
        return "Order{" +
                "order_id='" + order_id + '\'' +
                ", order_price='" + order_price + '\'' +
                ", pay_code='" + pay_code + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", pay_url='" + pay_url + '\'' +
                '}';
    }

    /**
     * Sets every field except tip, which stays null until setTip is called.
     */
    public Order(String order_id, String order_price, String pay_name, String pay_code, String title, String body, String timestamp, String notify_url, String pay_url,String ext1,String gift_score) {
        this.order_id = order_id;
        this.order_price = order_price;
        this.pay_name = pay_name;
        this.pay_code = pay_code;
        this.title = title;
        this.body = body;
        this.timestamp = timestamp;
        this.notify_url = notify_url;
        this.pay_url = pay_url;
        this.ext1 = ext1;
        this.gift_score = gift_score;
    }

    public String getGift_score() {
        return gift_score;
    }

    public void setGift_score(String gift_score) {
        this.gift_score = gift_score;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
