/*
 * Drives the VIP-card and phone-binding screens against the stub API server, checking both what
 * the screens show and what the server's state records. The first test goes from the mine tab's
 * VIP row through BindingVipActivity: a bad number, the code send, a refused card, then the bound
 * card. It continues into MyVipActivity's totals and MyScoreActivity's three pages, which lines()
 * reads. The second test starts BindPhone directly, first with nobody signed in and then after
 * openMine signs USER2 in.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apistub.AccountMethods;
import apistub.ApiServer;
import apistub.State;

import com.selririo.inter.ViewPagerFragmentAdapter;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Bind phone and VIP: BindPhone, BindingVipActivity, MyVipActivity, MyScoreActivity with its MyScoreFragments. */
public class VipTest extends AccountTestBase {

    /** The score lines a page of MyScoreActivity shows: "what time score". */
    private static List<String> lines(MyScoreActivity scores, int page) {
        // Only the fragment of the selected page is read, after idle() lets the pager settle; its
        // list is waited on until the adapter has rows.
        ViewPager pager = (ViewPager) scores.findViewById(R.id.vp_score);
        pager.setCurrentItem(page);
        idle();
        MyScoreFragment fragment = (MyScoreFragment) ((ViewPagerFragmentAdapter) pager.getAdapter()).getItem(page);
        SwipeRecyclerView list = (SwipeRecyclerView) fragment.getView().findViewById(R.id.swipeRecyclerView);
        waitFor("page " + page + "'s score lines", () -> list.getRecyclerView().getAdapter().getItemCount() > 0);
        RecyclerView recycler = list.getRecyclerView();
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // two steps getChildCount() would be 0. Only rows that fit in the 1080x1920 area are read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // substring(0, 10) keeps only the date of the time text, as in "2017-06-18". A time
            // text shorter than 10 characters would throw.
            lines.add(text(row, R.id.tv_item_title) + " " + text(row, R.id.tv_item_time).substring(0, 10) + " "
                    + text(row, R.id.tv_item_score));
        }
        return lines;
    }

    @Test
    public void bindingAVipCardWithACodeShowsTheCardAndItsScoreLog() {
        MainActivity main = openMine(USER1, "123456");
        tap(main.mineFragment.getView().findViewById(R.id.rl_vip));
        BindingVipActivity binding = follow(BindingVipActivity.class);
        View send = binding.findViewById(R.id.tv_send);

        // The ten-digit number is refused by the screen itself: the toast shows and no sendVcode
        // request reaches the server.
        type(binding, R.id.et_phoneNumber, "1380013800");
        tap(send);
        assertEquals("电话号码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("sendVcode"));

        type(binding, R.id.et_phoneNumber, USER1);
        tap(send);
        waitForToast("验证码发送成功");
        idle();
        // The code request of this screen is sent with type "4".
        assertEquals("4", server().lastRequest("sendVcode").get("type"));
        // After a send, the button shows its countdown text and stays disabled.
        assertEquals("60秒后重发", text(binding.getWindow().getDecorView(), R.id.tv_send));
        assertFalse(send.isEnabled());
        // The code is read from the server's record of what it sent, not from the screen.
        String code = AccountMethods.codeSentTo(server(), USER1);

        // the card of somebody else's phone is refused, the code is still good afterwards
        type(binding, R.id.et_idCardNum, "VIP10002");
        type(binding, R.id.et_verificationCode, code);
        tap(binding.findViewById(R.id.btn_binding));
        waitForToast("手机号与会员卡登记的手机号不一致");
        // A refused card leaves the screen open. The same code is then used again for VIP10001,
        // which shows the refusal did not use it up.
        assertFalse(binding.isFinishing());

        type(binding, R.id.et_idCardNum, "VIP10001");
        tap(binding.findViewById(R.id.btn_binding));
        waitFor("the bound card", () -> binding.isFinishing());
        @SuppressWarnings("unchecked")
        Map<String, Object> card = (Map<String, Object>) State.byId(server().state.users, "1").get("card");
        assertEquals("VIP10001", card.get("card_num"));

        MyVipActivity vip = follow(MyVipActivity.class);
        View root = vip.getWindow().getDecorView();
        waitFor("the card", () -> "VIP10001".equals(text(root, R.id.tv_vip_num)));
        assertEquals("美美", text(root, R.id.tv_vip_name));
        // The balance is the total less the used points: 909 - 200 = 709.
        assertEquals("909", text(root, R.id.tv_all_points));
        assertEquals("200", text(root, R.id.tv_used_points));
        assertEquals("709", text(root, R.id.tv_points_balance));

        tap(vip.findViewById(R.id.tv_view_details));
        MyScoreActivity scores = follow(MyScoreActivity.class);
        assertEquals("709", text(scores.getWindow().getDecorView(), R.id.tv_score_num));
        // Page 0 lists every entry, newest first. Page 1 keeps only the positive ones (129 + 680 +
        // 100 = 909, the total above), and page 2 keeps the -200 entry.
        assertEquals(java.util.Arrays.asList("线上购物 2017-06-18 +129", "积分抵现 2017-05-03 -200",
                "门店消费 2017-04-12 +680", "开卡赠送 2017-03-01 +100"), lines(scores, 0));
        assertEquals("income", java.util.Arrays.asList("线上购物 2017-06-18 +129", "门店消费 2017-04-12 +680",
                "开卡赠送 2017-03-01 +100"), lines(scores, 1));
        assertEquals("expense", java.util.Arrays.asList("积分抵现 2017-05-03 -200"), lines(scores, 2));
    }

    @Test
    public void bindPhoneSendsTheSignedInUsersBindingAndNeedsALogIn() {
        // nothing in the app opens BindPhone: it is started as the manifest allows
        BindPhone loggedOut = started(BindPhone.class, new Intent(app, BindPhone.class));
        tap(loggedOut.findViewById(R.id.bt_bind));
        waitForToast("登录过期，请重新登录");
        // The token the logged-out request carried is not among the server's sessions.
        assertFalse(server().state.sessions.containsKey(server().lastRequest("bindPhone").get("token")));

        openMine(USER2, "654321");
        BindPhone bind = started(BindPhone.class, new Intent(app, BindPhone.class));
        tap(bind.findViewById(R.id.bt_bind));
        waitFor("the binding", () -> State.byId(server().state.users, "2").get("csc_phone") != null);
        waitForToast("验证码获取成功,请注意查收");
        ApiServer.Request request = server().lastRequest("bindPhone");
        // After openMine, the bindPhone token maps to user 2's session, and the server stores
        // USER2 as that user's csc_phone.
        assertEquals("2", server().state.sessions.get(request.get("token")));
        assertEquals(USER2, State.byId(server().state.users, "2").get("csc_phone"));
        assertTrue(App.user.getLoginState());
    }
}
