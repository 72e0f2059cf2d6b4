/*
 * Binds each item of a goods list to a grid cell showing a thumbnail and a name. The list it
 * receives is the same one ProductPreviewActivity changes and then notifies about. Inflated cells
 * are reused through a ViewHolder stored in the view's tag, so each child view is looked up once
 * per cell.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.GoodsListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

public class ProductPreviewAdapter extends InterAdapter<GoodsListResponseBean.DataBean.GoodslistBean> {

    public ProductPreviewAdapter(Context c, List<GoodsListResponseBean.DataBean.GoodslistBean> d) {
        super(c, d);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated against the parent without being attached, and its holder is
        // saved as the tag. A recycled cell gets its holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_preview, parent, false);
            holder.iv_avatar = (ImageView) ViewUtils.getView(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) ViewUtils.getView(convertView, R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsListResponseBean.DataBean.GoodslistBean d = datas.get(position);
        // The thumbnail loads only when the image URL is non-empty.
        if (holder.iv_avatar != null && !ViewUtils.isEmpty(d.getImg_thumb()))
            XUtils.image(holder.iv_avatar, d.getImg_thumb());
        // The null checks let this binding run even if the layout lacks one of these ids; an empty
        // name leaves the cell's text unchanged.
        if (holder.tv_name != null && !TextUtils.isEmpty(d.getGoods_name()))
            holder.tv_name.setText(d.getGoods_name());
        return convertView;
    }

    /**
     * Caches the child views of one cell so that recycled cells skip the view lookups.
     */
    class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
    }
}
