/*
 * Routes order-button presses to their actions and converts between server flags and button type
 * codes. doSomething stores the pressed button's bean in buttonBean, which each request class
 * reads when constructed, then picks an action by buttonType: 1 cancel, 2 pay, 3 confirm, 7
 * refund, 5 after-sale, 8 logistics, 9 delete. getOper reads an object's int fields by reflection
 * and turns each field equal to 1 into a type code through getType. getStringFromType gives the
 * label and code string for a type. Cancel, confirm and delete report back through the UpdateUI
 * callback set by setUpdateUI.
 */
package com.selririo.businessutils;

import android.content.Intent;

import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.meimei.lichengkongjian.mine.ActivityRequestSaleAfter;
import com.selririo.meimei.lichengkongjian.mine.LogisticsListActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderListUtils {

    public OrderButtonBean buttonBean;
    /**
     * This may stay null; the request classes check it first, so nothing on screen updates unless
     * setUpdateUI was called.
     */
    public UpdateUI updateUI;

    public void doSomething(final OrderButtonBean buttonBean) {
        // The bean must be stored before the switch, because each request constructor reads
        // buttonBean from this object.
        this.buttonBean = buttonBean;


        // Types 4 and 6 and any unknown values match no case, so they do nothing here.
        switch (buttonBean.buttonType) {

            case 1:
                new CancelOrderRequest(this).cancelOrder();
                break;
            case 3:
                new ConfirmOrderRequest(this).confirmOrder();
                break;
            case 2:
                new GoPayRequest(this).goPay();
                break;
            case 7:
                new RequestBackMoneyRequest(this).refund(buttonBean.orderId);
                break;
            case 5:
                // If saleAfterFlag is true, only the order detail opens, with just the order id;
                // if false, the after-sale request form opens and also receives the goods id and
                // tip.
                if (buttonBean.saleAfterFlag) {
                    Intent i = new Intent(buttonBean.activity, ActivityOrderDetail.class);
                    i.putExtra("orderId", buttonBean.orderId);
                    buttonBean.activity.startActivity(i);
                } else {
                    Intent i = new Intent(buttonBean.activity, ActivityRequestSaleAfter.class);
                    i.putExtra("orderId", buttonBean.orderId);
                    i.putExtra("goodsId", buttonBean.goodsId);
                    i.putExtra("tip", buttonBean.tip);
                    buttonBean.activity.startActivity(i);
                }
                break;
            case 9:
                new DeleteOrderRequest(this).deleteOrder();
                break;
            case 8:
                Intent i = new Intent(buttonBean.activity, LogisticsListActivity.class);
                i.putExtra("orderId", buttonBean.orderId);
                buttonBean.activity.startActivity(i);
                break;
        }

    }


    /**
     * Callers pass the item position along with one of these flags, so the list or detail screen
     * decides how to react.
     */
    public interface UpdateUI {
        int REMOVE_ITEM = 1;
        int FINISH = 2;
        int REFRESH = 3;

        void updateUI(int pos, int flag);
    }

    /**
     * Only fields declared on the runtime class are read, not inherited ones. Their order comes
     * from getDeclaredFields, which is not guaranteed. For example, fields cancel=1, go_pay=0 and
     * refund=1 give the codes 1 and 7.
     */
    public static List<Integer> getOper(Object obj) {
        List<Integer> oper = new ArrayList<>();
        Field fd[] = obj.getClass().getDeclaredFields();     //拿到所有的字段
        for (int i = 0; i < fd.length; i++) {
            Field f = fd[i];
            try {
                // setAccessible lets private fields of response beans be read.
                f.setAccessible(true);
                // getInt throws IllegalArgumentException for fields such as String or boolean, so
                // those go to the catch; byte, short and char fields are widened and read.
                int isOper = f.getInt(obj);
                if (isOper == 1) {
                    // Names that getType does not know give -1 and are dropped, so a field like
                    // count equal to 1 adds nothing.
                    int index = getType(f.getName());
                    if (index != -1) {
                        oper.add(index);
                    }
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                // fields that cannot be read as int are skipped
            }
        }

        return oper;
    }

    /**
     * 把服务器返回的类型映射成 --  1 ：取消按钮
     */
    public static int getType(String name) {
        // Matching is exact and case-sensitive; any other name, including "Cancel", gives -1.
        int type = -1;
        if (name.equals("cancel")) {
            type = 1;
        } else if (name.equals("go_pay")) {
            type = 2;
        } else if (name.equals("confirm")) {
            type = 3;
        } else if (name.equals("comment")) {
            type = 4;
        } else if (name.equals("sale_after")) {
            type = 5;
        } else if (name.equals("buy_again")) {
            type = 6;
        } else if (name.equals("refund")) {
            type = 7;
        } else if (name.equals("logistics_trace")) {
            type = 8;
        } else if (name.equals("delete_order")) {
            type = 9;
        }
        return type;
    }


    public static String[] getStringFromType(int type) {
        // The second entry is the code as text, for example 7 gives the refund label and "7". An
        // unknown type returns both entries as null.
        String s[] = new String[2];
        switch (type) {
            case 1:
                s[0] = "取消订单";
                s[1] = "1";
                break;
            case 4:
                s[0] = "评价晒单";
                s[1] = "4";
                break;
            case 2:
                s[0] = "去支付";
                s[1] = "2";
                break;
            case 3:
                s[0] = "确认收货";
                s[1] = "3";
                break;
            case 7:
                s[0] = "申请退款";
                s[1] = "7";
                break;
            case 6:
                s[0] = "再次购买";
                s[1] = "6";
                break;
            case 5:
                s[0] = "申请售后";
                s[1] = "5";
                break;
            case 8:
                s[0] = "查看物流";
                s[1] = "8";
                break;
            case 9:
                s[0] = "删除订单";
                s[1] = "9";
                break;
            default:
                break;
        }


        return s;
    }

    public void setUpdateUI(UpdateUI ui) {
        this.updateUI = ui;
    }
}
