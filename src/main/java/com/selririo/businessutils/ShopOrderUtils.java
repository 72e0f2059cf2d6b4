/*
 * Builds fixed sample data for the order screens. Each static method creates new beans filled with
 * constant strings. The list builders decode the launcher icon through App.context for every
 * entry, so the application context must be set before they run. getAllOrderBean hands the work
 * off to CreateVirtualData.
 */
package com.selririo.businessutils;

import android.graphics.BitmapFactory;

import com.elranor.R;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.been.AllOrderBean;
import com.selririo.meimei.lichengkongjian.been.OrderDetailBean;
import com.selririo.meimei.lichengkongjian.been.RefundDetailBean;
import com.selririo.meimei.lichengkongjian.been.SendTraceBean;
import com.selririo.meimei.lichengkongjian.been.WaitPayBean;
import com.selririo.meimei.lichengkongjian.been.WaitReceivedBean;
import com.selririo.meimei.lichengkongjian.been.WaitSendBean;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderUtils {
    public String applyTime;
    public String money;
    public String refundReason;
    public String refundState;
    public String refundStateDesc;
    public String returnMoney;

    /**
     * 我的订单页面中的各个界面的虚拟数据封装类
     */


    /**
     * 待发货虚拟数据
     */
    public static List<WaitSendBean> getWaitSend() {
        List<WaitSendBean> result = new ArrayList<WaitSendBean>();
        // Runs for i from 20 to 29, giving 10 entries; i is not used in the body, so all ten
        // entries have the same field values.
        for (int i = 20; i < 30; i++) {
            WaitSendBean e = new WaitSendBean();
            // Decodes the icon again on every pass, so each entry holds its own bitmap.
            e.photo = BitmapFactory.decodeResource(App.context.getResources(), R.mipmap.ic_launcher);
            e.orderNumber = "123423542545245";
            e.shopInfo = "商品不措商品不措商品不措商品不措商品不措商品不措商品不措商品不措";
            e.shopColor = "深色";
            e.shopPrice = "40";
            e.shopCount = "2";
            e.date = "2016.3.2";
            // convertData runs only after every field is set, so it sees the final values.
            e.convertData();
            result.add(e);
        }

        return result;
    }

    /**
     * 待收货虚拟数据
     */
    public static List<WaitReceivedBean> getWaitReceived() {
        List<WaitReceivedBean> result = new ArrayList<WaitReceivedBean>();
        // Produces 30 entries with the same values, three times as many as getWaitSend.
        for (int i = 0; i < 30; i++) {
            WaitReceivedBean e = new WaitReceivedBean();
            e.photo = BitmapFactory.decodeResource(App.context.getResources(), R.mipmap.ic_launcher);
            e.orderNumber = "123423542545245";
            e.shopInfo = "商品不措商品不措商品不措商品不措商品不措商品不措商品不措商品不措";
            e.shopColor = "深色";
            e.shopPrice = "40";
            e.date = "2016.3.2";
            e.confirmReceived = "1";
            e.convertData();
            result.add(e);
        }
        return result;
    }

    /**
     * 我的订单虚拟数据
     */
    public static List<AllOrderBean> getAllOrderBean() {
        // Delegates to CreateVirtualData, so that class decides the list's contents.
        return CreateVirtualData.getAllOrderData();
    }

    /**
     * 我的订单详情界面  虚拟模拟 订单详情bean
     */
    public static OrderDetailBean getDetailOrderBean() {
        // Returns one bean whose top-level fields are all fixed strings, with three line items
        // that share the same values.
        OrderDetailBean result = new OrderDetailBean();
        result.name = "张三";
        result.address = "示例省示例市示例区示例路1号示例小区";
        result.phone = "13800000000";
        result.allShopPrice = "30";
        result.sendMoney = "10";
        result.discount = "10";
        result.orderPrice = "10";
        result.realPay = "10";
        result.orderNumber = "123456789";
        result.sendNumber = "123456789";
        result.createTime = "2016-2-16 18:51:02";
        result.payTime = "2016-2-16 18:51:02";
        result.sendTime = "2016-2-16 18:51:02";
        result.commitTime = "2016-2-16 18:51:02";
        List<OrderDetailBean.DetailItemBean> detailTtemBean = new ArrayList<OrderDetailBean.DetailItemBean>();
        // Three passes give three line items; each gets its own type list of 7 and 8, so changing
        // one item's list leaves the others alone.
        for (int i = 0; i < 3; i++) {
            OrderDetailBean.DetailItemBean detailItemBean = new OrderDetailBean.DetailItemBean();
            detailItemBean.photo = "http://p0.so.qhmsg.com/bdr/_240_/t01c477512348871e0f.jpg";
            detailItemBean.desc = "商品非常不措商品非常不措商品非常不措商品非常不措商品非常不措商品非常不措";
            detailItemBean.color = "颜色: 黄色";
            detailItemBean.length = "尺码：33";
            detailItemBean.back = "七天退款";
            detailItemBean.currentPrice = "¥ 30";
            detailItemBean.beforPrice = "¥ 30";
            detailItemBean.count = "x2";
            List<Integer> typeList = new ArrayList<>();
            typeList.add(7);
            typeList.add(8);
            detailItemBean.buttonType = typeList;
            detailTtemBean.add(detailItemBean);
        }
        // Attached only after the loop, so the bean never exposes a partly built list.
        result.detailTtemBean = detailTtemBean;
        return result;
    }

    /**
     * 我的订单详情界面 订单物流info
     */
    public static SendTraceBean getSendTraceBean() {
        // Constructed and returned with no field assigned here, so it carries only the bean's own
        // defaults.
        SendTraceBean bean = new SendTraceBean();

        return bean;
    }

    /**
     * 退款详情页面虚拟数据
     */
    public static RefundDetailBean getRefundDetailBean() {
        // Fills each refund field with a fixed string; the amount fields are strings, not numbers.
        RefundDetailBean bean = new RefundDetailBean();
        bean.money = "2000";
        bean.returnMoney = "2000";
        bean.refundReason = "商品不好";
        bean.applyTime = "2016-3-25 18:25:26";
        bean.refundState = "退款完成";
        bean.refundStateDesc = "示例商城退款完成，稍后会将余额返回至你的账号";
        return bean;
    }

    /**
     * 待付款虚拟数据，目前返回 null
     */
    public static List<WaitPayBean> getWaitPay() {
        return null;
    }
}
