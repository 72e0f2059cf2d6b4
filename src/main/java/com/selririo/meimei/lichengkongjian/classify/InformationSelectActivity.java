/*
 * Lists the user's saved addresses in a swipe list where each row can be edited or deleted, and,
 * when opened with from "order", hands a tapped address back to the caller. Each onResume sends an
 * address-list request. On success displayAddressList refills the shared datas list, builds a new
 * AddressAdapter and installs the swipe menu and click listeners. Deleting sends a request with
 * the row's id and, on success, drops that entry and refreshes the adapter.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.slidemenu.SwipeMenu;
import com.selririo.meimei.lichengkongjian.customview.slidemenu.SwipeMenuCreator;
import com.selririo.meimei.lichengkongjian.customview.slidemenu.SwipeMenuItem;
import com.selririo.meimei.lichengkongjian.customview.slidemenu.SwipeMenuListView;
import com.selririo.network.filter.AddressListRequestFilter;
import com.selririo.network.filter.ClearAddressRequestFilter;
import com.selririo.network.responsebean.AddressListResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationSelectActivity extends InterActivity {

    SwipeMenuListView lv_shopList;
    ImageView iv_add;

    AddressAdapter adapter;
    /**
     * Shared by the adapter, both listeners and deleteAddress; it is refilled in place on each
     * load, so the positions the listeners receive index into it.
     */
    List<AddressListResponseBean.DataBean> datas;
    /**
     * Read from the launching intent; only the value "order" gives a row tap any effect.
     */
    String from;
    /**
     * Index into datas of the first entry whose is_default is "1"; it starts at -1.
     */
    int selectedAddress = -1;


    @Override
    protected int initContentView() {
        return R.layout.activity_information_select;
    }

    @Override
    protected void initView() {
        from = getIntent().getStringExtra("from");
        iv_add = (ImageView) ViewUtils.getView(activity, R.id.iv_add);
        lv_shopList = (SwipeMenuListView) findViewById(R.id.swipelist);

        iv_add.setOnClickListener(this);
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        datas = new ArrayList<>();
    }

    @Override
    protected void initInfo() {
        // On failure only a toast with the error message appears, and the list keeps whatever it
        // showed before.
        new AddressListRequestFilter(activity).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<AddressListResponseBean>() {
            @Override
            public void onSuccess(AddressListResponseBean bean) {
                displayAddressList(bean);
            }

            @Override
            public void onFailed(View connectionErrorView, RequestError error, int action) {
                ToastUtils.showToast(error.mess.toString());
            }
        });
    }

    private void displayAddressList(AddressListResponseBean bean) {
        // Clearing first keeps repeated onResume loads from stacking duplicate rows.
        datas.clear();
        datas.addAll(bean.getData());
        for (int i = 0; i < datas.size(); i++) {
            // Stops at the first match; for example, is_default values "0", "1", "1" give
            // selectedAddress 1.
            if (!ViewUtils.isEmpty(datas.get(i).getIs_default()) && "1".equals(datas.get(i).getIs_default())) {
                selectedAddress = i;
                break;
            }
        }
        // A new adapter is created on every load, wrapping the same datas list that deleteAddress
        // later edits.
        adapter = new AddressAdapter(this, datas);
        lv_shopList.setAdapter(adapter);
        // The menu creator and listeners are installed again after each load, so they are in place
        // only once the first request has succeeded.
        intiMenu();
    }

    public void intiMenu() {

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0x00,
                        0x00, 0x00)));
                // set item width
                int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.2);
                openItem.setWidth(width);
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(17);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
                        0x00, 0x00)));
                // set item width
                deleteItem.setWidth(width);
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(17);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv_shopList.setMenuCreator(creator);

        // step 2. listener item click event
        lv_shopList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu,
                                        int index) {
                // index follows the order of addMenuItem calls above: 0 is edit and 1 is delete.
                switch (index) {
                    case 0:
                        // edit
                        startActivity(new Intent(InformationSelectActivity.this, EditInformationActivity.class).putExtra("id", datas.get(position).getId()).putExtra("type", 1).putExtra("address", datas.get(position)).putExtra("position", position).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 1:
                        // deleteAddress
                        deleteAddress(datas.get(position), position);
                        break;
                }
            }
        });
        // 点击
        lv_shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //跳转
                if (!TextUtils.isEmpty(from)) {
                    // Builds a result carrying id, name, phone and a joined address, then finishes
                    // with result code 200.
                    if (from.equals("order")) {//订单
                        Intent intent = new Intent();
                        intent.putExtra("id", datas.get(position).getId());
                        intent.putExtra("name", datas.get(position).getContactor());
                        intent.putExtra("phone", datas.get(position).getPhone());
                        // Non-empty parts are joined with "/"; for example, province A, city B, an
                        // empty area and address C give "A/B/C", while an empty address leaves a
                        // trailing slash, as in "A/B/".
                        StringBuffer stringBuffer = new StringBuffer();
                        if (!ViewUtils.isEmpty(datas.get(position).getProvince_name())) {
                            stringBuffer.append(datas.get(position).getProvince_name() + "/");
                        }
                        if (!ViewUtils.isEmpty(datas.get(position).getCity_name())) {
                            stringBuffer.append(datas.get(position).getCity_name() + "/");
                        }
                        if (!ViewUtils.isEmpty(datas.get(position).getArea_name())) {
                            stringBuffer.append(datas.get(position).getArea_name() + "/");
                        }
                        if (!ViewUtils.isEmpty(datas.get(position).getAddress())) {
                            stringBuffer.append(datas.get(position).getAddress());
                        }
                        intent.putExtra("address", stringBuffer.toString());
                        setResult(200, intent);
                        finish();

                    }
                }
            }
        });
    }

    /**
     * 删除地址
     */
    private void deleteAddress(final AddressListResponseBean.DataBean bean, final int position) {
        ClearAddressRequestFilter filter = new ClearAddressRequestFilter(activity);
        // The row's id goes into the request bean as aid before sending.
        filter.requestBean.aid = bean.getId();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                ToastUtils.showToast("删除成功");
                // The row is removed by matching id, so it stays correct even if the list
                // reloaded before the reply arrived.
                for (int i = 0; i < datas.size(); i++) {
                    // Comparing the String.valueOf forms makes the match work whatever type getId
                    // returns.
                    if (String.valueOf(datas.get(i).getId()).equals(String.valueOf(bean.getId()))) {
                        datas.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(View connectionErrorView, RequestError error, int action) {
                ToastUtils.showToast(error.mess.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                // type 0 opens the editor in create mode under request code 201.
                Intent intent = new Intent(activity, EditInformationActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 201);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result is handled here; a newly added address appears through the reload in onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again every time the activity comes to the front, which is how
        // edits and additions made in other screens show up.
        initInfo();
    }
}
