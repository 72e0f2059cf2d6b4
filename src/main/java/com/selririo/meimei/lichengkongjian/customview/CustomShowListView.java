/*
 * Hosts a pull-to-refresh list and, when showType is 0, fills it with order cards taken from a
 * ViewConfig. showType is read from the view's styleable attributes at construction. The list is
 * filled once in onPreDraw, just before the first draw, so setViewConfig has to be called before
 * then or no adapter is set. The same ViewConfig supplies the list data, receives item clicks and
 * is handed to each card's button group.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.businessutils.PullToRefreshUtils;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.CustomShowListView_Order1Bean;

import java.util.List;

public class CustomShowListView extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {
    PullToRefreshListView listView;
    int showType;
    PullToRefreshUtils pullUtils;
    ViewConfig config;
    public CustomShowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnPreDrawListener(this);
        View view = View.inflate(getContext(), R.layout.view_listview, this);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomShowListView);
         listView = (PullToRefreshListView) view.findViewById(R.id.refreshList);
        // Reads the first attribute of the CustomShowListView styleable, defaulting to 0, which
        // selects the order layout.
        showType = attributes.getInt(0, 0);
        attributes.recycle();
    }
    private void processOrder1() {
        if (config==null){
            return;
        }
        Object adapterList = config.getAdapterList();
        // Unchecked cast: getAdapterList has to return a List of CustomShowListView_Order1Bean. A
        // null or empty list leaves the list without an adapter.
        List<CustomShowListView_Order1Bean> list= (List<CustomShowListView_Order1Bean>)adapterList;
        if (list==null||list.size()==0){
            return;
        }
        MyOrder1Adapter order1Adapter = new MyOrder1Adapter(list);
        listView.setAdapter(order1Adapter);

    }
    /**
     * Inflates a new order card for every position, without reusing views, and routes a click on
     * the card to config.itemClicked with that card view.
     */
    public class MyOrder1Adapter extends BaseAdapter{
        List<CustomShowListView_Order1Bean> bean;
        public MyOrder1Adapter(List<CustomShowListView_Order1Bean> bean) {
            this.bean = bean;
        }

        @Override
        public int getCount() {
            return bean.size();
        }
        @Override
        public Object getItem(int i) {
            return bean.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view1 = View.inflate(getContext(), R.layout.view_order1, null);
            initOrder1(view1,bean.get(i));
            view1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.itemClicked(v);
                }
            });
            return view1;
        }
    }
    private void initOrder1(View v,CustomShowListView_Order1Bean bean) {
        TextView tv_order_number =(TextView) v.findViewById(R.id.tv_order_number);
        tv_order_number.setText(bean.orderNumber);
        TextView tv_orderState =(TextView) v.findViewById(R.id.tv_orderState);
        tv_orderState.setText(bean.orderState);
        TextView tv_allShopPrice =(TextView) v.findViewById(R.id.tv_allShopPrice);
        tv_allShopPrice.setText("\u4ea7\u54c1\u603b\u4ef7: "+"\u00a5"+bean.allShopPrice);
        MuchOrderItemGroup muchItemGroup = (MuchOrderItemGroup) v.findViewById(R.id.mg_itemGroup);
        muchItemGroup.addOrder1(bean.itemBeenList);
        MuchButtonGroup muchButtonGroup = (MuchButtonGroup) v.findViewById(R.id.mg_buttonGroup);
        muchButtonGroup.addButton(bean.orderButtonType, config);

    }
    @Override
    public boolean onPreDraw() {
        // Removes itself so the list is built only once. Returning false skips this frame so the
        // adapter's rows are laid out before anything is drawn.
        getViewTreeObserver().removeOnPreDrawListener(this);
        if (showType==0){
            processOrder1();
        }
        return false;
    }
    public void setViewConfig(ViewConfig listener){
        config=listener;
    }

    public interface ViewConfig{
        Object getAdapterList();
        void itemClicked(View view);
        void buttonClicked(View view,int index);
    }
}
