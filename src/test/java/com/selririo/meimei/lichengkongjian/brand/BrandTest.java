/*
 * Drives the brand screens end to end against the server the tests read back: the brand tab in its
 * native and its web form, a brand's goods with sharing and the A-Z picker, product detail pages,
 * and the store list a detail page asks for. Each test opens a screen through the base class
 * helpers, waits until the server has recorded the expected request, then checks the views and the
 * parameters that request carried. Screens hand off through Intents: a test either follows the
 * next started activity or builds it from the captured Intent, so later checks run on the new
 * screen. The first test changes the global answer and waits for it to load before opening
 * MainActivity, because the tab's form depends on that answer.
 */
package com.selririo.meimei.lichengkongjian.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import apistub.GlobalMethods;

import com.elranor.ConfigUtil;
import com.elranor.httputil.EntryPageName;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selririo.businessutils.MyShareUtils;
import com.selririo.meimei.lichengkongjian.AzActivity;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.GoodsTestBase;
import com.selririo.meimei.lichengkongjian.classify.PhysicalStoreActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.network.requestbean.Az;
import com.selririo.widget.BladeListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Brands A-Z (BrandFragment), a brand's goods (BrandInfoActivity) with its A-Z picker and share, its stores. */
public class BrandTest extends GoodsTestBase {

    /**
     * Collects the goods names in the order of the screen's datas list, so assertions check both
     * content and order.
     */
    static List<String> goodsNames(BrandInfoActivity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.datas.size(); i++) names.add(screen.datas.get(i).getGoods_name());
        return names;
    }

    @Test
    public void brandTabListsTheBrandsAndOpensTheGoodsOfOne() {
        // the brand tab shows the app's own list when the global answer has no brand page
        GlobalMethods.setH5("brand_h5", "");
        // Refetches the global answer so the empty brand_h5 takes effect; the wait below keeps
        // MainActivity from opening before the bean holds the empty value.
        ConfigUtil.configUtil.fetchBaseUrlFromServer();
        waitFor("the global answer without brand page", () -> "".equals(EntryPageName.globalRequestBean.getData().getBrand_h5()));
        MainActivity main = openMain();
        tap(main.findViewById(R.id.wogou));
        // Confirms the native fragment was chosen; in the next test the same field holds a
        // fragment whose view has a web view.
        assertTrue(main.wogouFragment instanceof BrandFragment);
        waitForRequest("brandList");
        BladeListView blade = main.wogouFragment.getView().findViewById(R.id.blade_listview);
        ExpandableListView list = blade.findViewById(R.id.list_brand);
        // The brand list has four letter groups; group 1 is built directly through the adapter to
        // read its header, here "B".
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        View groupB = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        assertEquals("B", ((TextView) groupB.findViewById(R.id.tv_group)).getText().toString());

        tapBrand(blade, "Burberry");
        BrandInfoActivity goods = follow(BrandInfoActivity.class);
        // The goods request must carry Burberry's id, 2, and the title shows the brand's name.
        assertEquals("2", waitForRequest("goodsList").get("brand_id"));
        assertEquals("Burberry", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(java.util.Arrays.asList("修身牛仔裤", "格纹羊绒围巾"), goodsNames(goods));

        // sharing the list: the link carries the list's conditions; no share client is installed here
        tap(goods.findViewById(R.id.tv_verify));
        // The share URL is read from the share helper's static state after the tap.
        String link = MyShareUtils.oks.getUrl();
        assertTrue(link, link.startsWith(server().baseUrl() + "/h5/share/goodslist"));
        // Matching "&brand_id=2&" with a separator on both sides checks a whole parameter in the
        // middle of the query, so a value such as 21 would not pass.
        assertTrue(link, link.contains("&brand_id=2&"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // a goods opens its detail
        RecyclerView grid = ((SwipeRecyclerView) goods.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        tap(row(grid, 0));
        // Only the Intent the grid row launched is inspected here: its class and goods_id 103.
        Intent detail = nextStarted();
        assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("goods_id"));
    }

    @Test
    public void brandPageGoodsPageAndPictureAreWhatTheirAddressesSay() throws Exception {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.wogou));
        // Without the empty brand_h5 of the test above, the tab holds a web view; its last loaded
        // URL is fetched, must answer 200 and carry the brand page's title.
        String brandPage = shadowOf((BridgeWebView) main.wogouFragment.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(new String(fetch(brandPage, 200), UTF_8).contains("<title>品牌馆</title>"));

        // Starts the goods screen directly with name and brand_id extras, here Armani with id 1.
        BrandInfoActivity goods = started(BrandInfoActivity.class,
                new Intent(app, BrandInfoActivity.class).putExtra("name", "Armani").putExtra("brand_id", "1"));
        waitForRequest("goodsList");
        // The first goods' thumbnail must be a readable image: ImageIO decodes it and its width is
        // 8 pixels, so a 200 answer with other bytes would fail.
        byte[] picture = fetch(goods.datas.get(0).getImg_thumb(), 200);
        assertEquals(8, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture)).getWidth());
        tap(row(((SwipeRecyclerView) goods.findViewById(R.id.swipeRecyclerView)).getRecyclerView(), 0));
        ProductInfoActivity detail = follow(ProductInfoActivity.class);
        waitForRequest("goodsDetail");
        // The detail web view's URL is fetched; the page must have the goods' name as title and
        // its price 1299.00.
        String page = new String(fetch(shadowOf((BridgeWebView) detail.findViewById(R.id.webview)).getLastLoadedUrl(), 200), UTF_8);
        assertTrue(page, page.contains("<title>真丝印花连衣裙</title>") && page.contains("¥1299.00"));

        // the update the global answer offers is a file; an address the server never handed out is not found
        assertTrue(fetch(EntryPageName.globalRequestBean.getData().getInit_data().getClient_version().getAndroid()
                .getData().getUrl(), 200).length > 0);
        fetch(server().baseUrl() + "/img/goods/999.jpg", 404);
    }

    @Test
    public void brandAToZPickerSearchesWithTheChosenEntry() {
        // a search (the Intent SearchActivity sends) for something no goods has: the empty view
        BrandInfoActivity goods = started(BrandInfoActivity.class,
                new Intent(app, BrandInfoActivity.class).putExtra("name", "羽绒服").putExtra("keywords", "羽绒服"));
        // Waits on the server's last goodsList request because the check is on the keyword it
        // carried; idleABit then lets the empty result reach the views.
        waitFor("the search", () -> "羽绒服".equals(server().lastRequest("goodsList").get("keywords")));
        idleABit();
        assertEquals("羽绒服", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.nodataView).getVisibility());

        tap(goods.findViewById(R.id.az));
        // Tapping az starts AzActivity for a result; the captured Intent is used both to create
        // that screen and, below, to route its result back.
        ShadowActivity.IntentForResult asked = shadowOf(goods).getNextStartedActivityForResult();
        assertEquals(AzActivity.class.getName(), asked.intent.getComponent().getClassName());
        AzActivity az = started(AzActivity.class, asked.intent);
        waitForRequest("sxAZ");
        ListView entries = az.findViewById(R.id.lv_az);
        // brands under their letters, the named searches without a Latin initial last
        assertEquals("Armani", ((Az.DataBean) entries.getAdapter().getItem(0)).getName());
        assertEquals("新品连衣裙", ((Az.DataBean)
                entries.getAdapter().getItem(entries.getAdapter().getCount() - 1)).getName());
        // Row 3 must finish the picker with RESULT_OK; receiveResult then hands the picker's
        // result Intent to the goods screen, as the framework would on return.
        tapRow(entries, 3);
        assertTrue(az.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(az).getResultCode());
        shadowOf(goods).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(az).getResultIntent());
        // The picked entry is Dior, brand_id 4, whose single goods replaces the empty result.
        waitFor("the goods of the entry", () -> "4".equals(server().lastRequest("goodsList").get("brand_id")));
        idleABit();
        assertEquals("Dior", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(java.util.Arrays.asList("休闲直筒裤"), goodsNames(goods));
        // the list shows again
        assertEquals(View.VISIBLE, goods.findViewById(R.id.swipeRecyclerView).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.nodataView).getVisibility());

        // an entry with a size asks for it: Hot Armani (size L) leaves out the T-shirt that has no L
        Az.DataBean hot = null;
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            Az.DataBean e = (Az.DataBean) entries.getAdapter().getItem(i);
            if ("Hot Armani".equals(e.getName())) hot = e;
        }
        // A hand-built result holding only the "bean" extra is enough: the entry's size L goes to
        // the server and leaves out the T-shirt, so one dress remains.
        shadowOf(goods).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("bean", hot));
        waitFor("the sized entry", () -> "L".equals(server().lastRequest("goodsList").get("size")));
        idleABit();
        assertEquals(java.util.Arrays.asList("真丝印花连衣裙"), goodsNames(goods));
    }

    @Test
    public void detailPageOpensTheStoresOfTheBrand() {
        ProductInfoActivity detail = started(ProductInfoActivity.class,
                new Intent(app, ProductInfoActivity.class).putExtra("goods_id", "101"));
        waitForRequest("goodsDetail");
        BridgeWebView web = detail.findViewById(R.id.webview);
        // the page asks for the stores of a brand it does not name
        web.handlePageMessage("brand_store_list", "{\"brand_id\":\"\"}", null);
        idle();
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // With brand_id 1 and a title the store screen opens and asks brandStore for brand 1; two
        // stores come back, the first showing its name and phone.
        web.handlePageMessage("brand_store_list", "{\"brand_id\":\"1\",\"title\":\"Armani\"}", null);
        idle();
        PhysicalStoreActivity stores = follow(PhysicalStoreActivity.class);
        assertEquals("1", waitForRequest("brandStore").get("brand_id"));
        ListView list = stores.findViewById(R.id.mlv_stor);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Armani 国贸店", ((TextView) row(list, 0).findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("电话: 010-65050001", ((TextView) row(list, 0).findViewById(R.id.tv_store_phone)).getText().toString());
    }
}
