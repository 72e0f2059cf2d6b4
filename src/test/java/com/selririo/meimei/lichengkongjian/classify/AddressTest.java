/*
 * Walks the address book of a logged-in seller: it opens the list from the mine tab, moves the
 * default to another address, deletes one through the row's swipe menu, adds one through the
 * region picker and edits it. The list screen's controller is kept in a field so the test can
 * pause and resume it after each edit screen finishes, which makes the list reload. Each step
 * waits on the list's datas or on the server's last request, then checks the rows and the
 * parameters sent.
 */
package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.shoppingbag.CartTestBase;
import com.selririo.selector.WheelView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The addresses (InformationSelectActivity, from the mine tab) and their add / edit screen (EditInformationActivity). */
public class AddressTest extends CartTestBase {

    /**
     * Held so the test can pause and resume the list screen after an edit screen finishes; the
     * list reloads on that resume.
     */
    private ActivityController<InformationSelectActivity> screen;

    /**
     * Logs in as the seller, opens the mine tab and waits for the user info before tapping the
     * address row; returns once both addresses are loaded.
     */
    private InformationSelectActivity openAddresses() {
        MainActivity main = logIn(SELLER, "123456");
        tap(main.findViewById(R.id.rb_mine));
        waitForRequest("getUserInfo");
        tap(main.mineFragment.getView().findViewById(R.id.rl_10));
        screen = followController(InformationSelectActivity.class);
        InformationSelectActivity list = screen.get();
        waitFor("the addresses", () -> list.datas.size() == 2);
        return list;
    }

    /** The menu button of a swiped row ("编辑" or "删除"). */
    private static View menuButton(View row, String title) {
        // Exactly one match is required, so a row whose subtree lacks the title or shows it twice
        // fails here.
        List<View> found = new ArrayList<>();
        find(row, title, found);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /**
     * Depth-first walk that checks the view itself, then each child; any TextView subclass, such
     * as a Button, matches on its text.
     */
    private static void find(View view, String title, List<View> found) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), title, found);
        }
    }

    @Test
    public void listsSetsTheDefaultDeletesAddsAndEdits() {
        InformationSelectActivity list = openAddresses();
        List<View> rows = rows(list.lv_shopList);
        assertEquals("王美美", text(rows.get(0), R.id.tv_name));
        assertEquals("广东省/广州市/天河区/天河路385号太古汇1座", text(rows.get(0), R.id.tv_address));
        assertEquals("默认地址", text(rows.get(0), R.id.tv_setting));
        assertEquals("设为默认", text(rows.get(1), R.id.tv_setting));

        // Tapping the second row's 设为默认 sends its aid, 302, after which row 1 shows 默认地址 and row 0
        // 设为默认.
        tap(rows.get(1).findViewById(R.id.tv_setting));
        waitForRequest("setDefaultAddress");
        assertEquals("302", server().lastRequest("setDefaultAddress").get("aid"));
        assertEquals("默认地址", text(rows(list.lv_shopList).get(1), R.id.tv_setting));
        assertEquals("设为默认", text(rows(list.lv_shopList).get(0), R.id.tv_setting));

        // the row's swipe menu: delete
        tap(menuButton(rows(list.lv_shopList).get(0), "删除"));
        // Row 0 is still address 301, no longer the default; deleting it drops datas from 2 to 1
        // and sends aid 301.
        waitFor("the delete", () -> list.datas.size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("301", server().lastRequest("clearAddress").get("aid"));

        // add one: a wrong phone is refused before anything is sent, then the region picker
        tap(list.findViewById(R.id.iv_add));
        EditInformationActivity add = follow(EditInformationActivity.class);
        waitFor("the regions", () -> add.mProvinceDatas.size() == 3);
        add.edt_name.setText("李小姐");
        // Ten digits are refused before any request is sent; the eleven-digit number below passes.
        add.edt_phone.setText("1380013800");
        add.edt_street.setText("科技园南区");
        tap(add.findViewById(R.id.tv_verify));
        assertEquals("请输入正确的 电话号码", ShadowToast.getTextOfLatestToast());
        add.edt_phone.setText("13611112222");
        // Moving the city and district wheels to index 1 picks the second of each; the confirm
        // writes the joined path to tv_address and createAddress carries that district's area_id,
        // 440305.
        tap(add.tv_address);
        ((WheelView) add.selector.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) add.selector.findViewById(R.id.id_district)).setCurrentItem(1);
        tap(add.selector.findViewById(R.id.tv_verify));
        assertEquals("广东省/深圳市/南山区", add.tv_address.getText().toString());
        tap(add.findViewById(R.id.tv_verify));
        waitFor("the new address", () -> add.isFinishing());
        assertEquals("440305", server().lastRequest("createAddress").get("area_id"));

        // back on the list, which reloads
        screen.pause().resume();
        waitFor("the reloaded list", () -> list.datas.size() == 2);
        View added = rows(list.lv_shopList).get(1);
        assertEquals("李小姐", text(added, R.id.tv_name));
        assertEquals("广东省/深圳市/南山区/科技园南区", text(added, R.id.tv_address));

        // edit it through the swipe menu
        tap(menuButton(added, "编辑"));
        EditInformationActivity edit = follow(EditInformationActivity.class);
        // The edit screen opens with the editing title and is prefilled with the saved phone.
        assertEquals("修改地址", edit.tv_title.getText().toString());
        assertEquals("13611112222", edit.edt_phone.getText().toString());
        edit.edt_street.setText("科技园南区8栋");
        tap(edit.findViewById(R.id.tv_verify));
        waitFor("the edit", () -> edit.isFinishing());
        assertEquals("科技园南区8栋", server().lastRequest("editAddress").get("address"));
        screen.pause().resume();
        // The wait covers both the reload and the new street; row 0, address 302, must still be
        // the default.
        waitFor("the edited list", () -> list.datas.size() == 2 && "科技园南区8栋".equals(list.datas.get(1).getAddress()));
        assertTrue(list.datas.get(0).getIs_default().equals("1"));
    }
}
