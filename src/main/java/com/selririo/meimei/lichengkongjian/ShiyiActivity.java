/*
 * Builds the fitting-room screen from two server calls that run on every onResume: the goods list
 * fills the shared datas list behind the adapter, and the bind check sets the tip line. The ready,
 * delete and booking actions read the same datas list, so they act on whatever the last load
 * returned. Ready and delete reload the list when they succeed, which keeps the rows and the empty
 * hint in step with the server. A notice from the launching intent, or from a later one delivered
 * to this same instance, is shown in a dialog whenever its "msg" extra is non-empty.
 */
package com.selririo.meimei.lichengkongjian;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.home.WeChatCaptureActivity;
import com.selririo.network.filter.ShiyijianImreadyRequestFilter;
import com.selririo.network.filter.ShiyijianRequestFilter;
import com.selririo.network.filter.ShiyijianShanchuRequestFilter;
import com.selririo.network.filter.ShiyijiansaomaResultRequestFilter;
import com.selririo.network.responsebean.ShiyijianResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试衣间: the goods the user put in the fitting room (from the favourites), with
 * <ul>
 * <li>the list (itrylist), reloaded each time the screen comes back, e.g. after a booking;</li>
 * <li>the room binding state (checkitrybind), whose server message is shown above the list;</li>
 * <li>delete of one goods item (delitry, after a confirmation);</li>
 * <li>"我准备好了" (itryready), which tells the store that the listed goods are to be made ready;</li>
 * <li>booking a fitting time (YuyueShiyiActivity) and scanning a room code (the QR scanner).</li>
 * </ul>
 * A push notice about the fitting room opens this screen with "title" and "msg" extras, shown in a
 * dialog.
 */
public class ShiyiActivity extends InterActivity {

    ListView lv_shiyi;
    TextView tv_tip, tv_empty;
    /**
     * Owned by this activity and read directly by ShiyiAdapter; each load clears it before
     * filling, so rows never pile up across reloads.
     */
    List<ShiyijianResponseBean.DataBean> datas = new ArrayList<>();
    ShiyiAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_shiyi;
    }

    @Override
    protected void initView() {
        ((TextView) ViewUtils.getView(activity, R.id.tv_title)).setText("试衣间");
        lv_shiyi = ViewUtils.getView(activity, R.id.lv_shiyi);
        tv_tip = ViewUtils.getView(activity, R.id.tv_shiyi_tip);
        tv_empty = ViewUtils.getView(activity, R.id.tv_empty);
        adapter = new ShiyiAdapter();
        lv_shiyi.setAdapter(adapter);

        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_ready).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_yuyue).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_scan).setOnClickListener(this);
    }

    @Override
    protected void initInfo() {
        // The first intent's notice is shown here; later intents come through onNewIntent.
        showNotice(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest notice rather than the one that first
        // opened the screen.
        setIntent(intent);
        showNotice(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on each return to the screen, so a booking or a scan made in another
        // screen shows up here without a manual refresh.
        loadList();
        checkBind();
    }

    /**
     * Shows the push notice the screen was opened with, if any.
     */
    private void showNotice(Intent intent) {
        if (intent == null) {
            return;
        }
        String msg = intent.getStringExtra("msg");
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String title = intent.getStringExtra("title");
        new AlertDialog.Builder(this)
                .setTitle(TextUtils.isEmpty(title) ? "试衣间" : title)
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }

    private void loadList() {
        ShiyijianRequestFilter filter = new ShiyijianRequestFilter(activity);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ShiyijianResponseBean>() {
            @Override
            public void onSuccess(ShiyijianResponseBean bean) {
                // Cleared even when the reply has no data, so an empty reply empties the list
                // instead of leaving the old rows.
                datas.clear();
                if (bean != null && bean.getData() != null) {
                    datas.addAll(bean.getData());
                }
                showList();
            }

            @Override
            public void onFailed(View view, RequestError requestError, int code) {
                ToastUtils.showToast(requestError.mess);
                // Called on failure too, so the empty hint matches whatever is still in datas.
                showList();
            }
        });
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // The hint shows exactly when datas has no items, after either callback.
        tv_empty.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The server says in its message whether (and to which room) the user is bound; a user who is
     * not bound is asked to scan the room code.
     */
    private void checkBind() {
        ShiyijiansaomaResultRequestFilter filter = new ShiyijiansaomaResultRequestFilter(activity);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ShiyijianResponseBean>() {
            @Override
            public void onSuccess(ShiyijianResponseBean bean) {
                // A non-empty server message is shown as is; an empty one hides the tip line.
                if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                    tv_tip.setText(bean.getMessage());
                    tv_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_tip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int code) {
                // On failure the tip is always visible: the error text when there is one,
                // otherwise the prompt to scan the room code.
                tv_tip.setText(requestError == null || TextUtils.isEmpty(requestError.mess)
                        ? "到店后请扫描试衣间二维码" : requestError.mess);
                tv_tip.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ready:
                // avoid() comes from the base class; when it returns true the tap is dropped and
                // no ready request is sent.
                if (avoid()) {
                    return;
                }
                ready();
                break;
            case R.id.tv_yuyue:
                // Booking needs at least one item in the room, judged by the last loaded list.
                if (datas.size() == 0) {
                    ToastUtils.showToast("试衣间还没有商品");
                    return;
                }
                startActivity(new Intent(activity, YuyueShiyiActivity.class));
                break;
            case R.id.tv_scan:
                // The scanner sends the room code through the activity registered with App.
                App.setActivity(activity);
                startActivity(new Intent(activity, WeChatCaptureActivity.class));
                break;
        }
    }

    /**
     * Marks the listed goods ready to try: their ids go out joined by commas.
     */
    private void ready() {
        if (datas.size() == 0) {
            ToastUtils.showToast("试衣间还没有商品");
            return;
        }
        StringBuilder ids = new StringBuilder();
        // Ids are joined in list order with a comma only between items. For example, ids 12, 15
        // and 20 give "12,15,20", and a single id 7 gives "7" with no comma.
        for (ShiyijianResponseBean.DataBean bean : datas) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(bean.getId());
        }
        ShiyijianImreadyRequestFilter filter = new ShiyijianImreadyRequestFilter(activity);
        filter.requestBean.item_id = ids.toString();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ShiyijianResponseBean>() {
            @Override
            public void onSuccess(ShiyijianResponseBean bean) {
                ToastUtils.showToast(bean == null || TextUtils.isEmpty(bean.getMessage()) ? "已通知店员准备" : bean.getMessage());
                // Reloaded so the rows show whatever state the server now holds for the readied
                // goods.
                loadList();
            }

            @Override
            public void onFailed(View view, RequestError requestError, int code) {
                ToastUtils.showToast(requestError.mess);
            }
        });
    }

    /**
     * The bean is captured by the dialog listener, so the item deleted is the one whose row was
     * tapped, even if the list changes while the dialog is open.
     */
    private void confirmDelete(final ShiyijianResponseBean.DataBean bean) {
        new AlertDialog.Builder(this)
                .setMessage("确定从试衣间删除该商品吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(bean);
                    }
                })
                .show();
    }

    private void delete(final ShiyijianResponseBean.DataBean bean) {
        ShiyijianShanchuRequestFilter filter = new ShiyijianShanchuRequestFilter(activity);
        // Both the row id and the goods id of that one item are sent.
        filter.requestBean.item_id = bean.getId();
        filter.requestBean.goods_id = bean.getGoods_id();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ShiyijianResponseBean>() {
            @Override
            public void onSuccess(ShiyijianResponseBean result) {
                ToastUtils.showToast(result == null || TextUtils.isEmpty(result.getMessage()) ? "删除成功" : result.getMessage());
                // The list is asked again: it may have been reloaded since the row was made.
                loadList();
            }

            @Override
            public void onFailed(View view, RequestError requestError, int code) {
                ToastUtils.showToast(requestError.mess);
            }
        });
    }

    /**
     * Reads datas directly, so each change to the list must be followed by notifyDataSetChanged
     * (showList does this).
     */
    class ShiyiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public ShiyijianResponseBean.DataBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not follow an item when the list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are rebound in full below, image and texts included, so no value
                // from a previous item is left behind.
                convertView = LayoutInflater.from(ShiyiActivity.this).inflate(R.layout.item_shiyi, parent, false);
            }
            final ShiyijianResponseBean.DataBean bean = datas.get(position);
            ImageView ivGoods = ViewUtils.getView(convertView, R.id.iv_goods);
            TextView tvName = ViewUtils.getView(convertView, R.id.tv_goods_name);
            TextView tvPrice = ViewUtils.getView(convertView, R.id.tv_goods_price);
            if (!ViewUtils.isEmpty(bean.getImg())) {
                XUtils.image(ivGoods, bean.getImg());
            } else {
                // The placeholder replaces any image a recycled row still shows when this item has
                // no image URL.
                ivGoods.setImageResource(R.drawable.placeholder);
            }
            tvName.setText(bean.getGoods_name() == null ? "" : bean.getGoods_name());
            tvPrice.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : "¥ " + bean.getPrice());
            // The listener is set again on each bind, so a recycled row deletes its current item,
            // not the one it showed before.
            ViewUtils.getView(convertView, R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(bean);
                }
            });
            return convertView;
        }
    }
}
