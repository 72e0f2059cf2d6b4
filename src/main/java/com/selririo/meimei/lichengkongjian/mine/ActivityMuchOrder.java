/*
 * Shows a read-only list of orders handed over by whoever starts it. initView injects the views
 * through ButterKnife and then runs processData. processData reads the nested Transmit object from
 * the launching Intent, makes the title bar's left button close the screen, and gives the order
 * list to an adapter on the ListView. The nested class carries that list across the Intent as a
 * Parcelable.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.ActivityMuchOrderAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.AllOrderBean;
import com.selririo.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMuchOrder extends InterActivity {
    @InjectView(R.id.tb_titleBar)
    TitleBarView tbTitleBar;
    @InjectView(R.id.lv_shopList)
    ListView lvShopList;

    ActivityMuchOrderAdapter adapter;

    ActivityMuchOrder_Transmit transmit;

    @Override
    protected int initContentView() {
        return R.layout.activity_waitsendshop;
    }

    @Override
    protected void initView() {
        // Must come before processData, which uses tbTitleBar and lvShopList straight away.
        ButterKnife.inject(this);
        processData();
    }

    @Override
    protected void initEvent() {
    }

    private void processData(){
        // The extra is looked up under the nested class's fully qualified name, so the sender has
        // to store it under that same key.
        transmit =  getIntent().getParcelableExtra(ActivityMuchOrder_Transmit.class.getName());

        tbTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tbTitleBar.setCenterName("订单列表");
        adapter = new ActivityMuchOrderAdapter(lvShopList,transmit.orderList);
        lvShopList.setAdapter(adapter);
    }

    public static class ActivityMuchOrder_Transmit implements Parcelable {

        public List<AllOrderBean> orderList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This is the only field written, and the Parcel constructor must read it back in the
            // same order.
            dest.writeList(this.orderList);
        }

        public ActivityMuchOrder_Transmit() {
        }

        protected ActivityMuchOrder_Transmit(Parcel in) {
            this.orderList = new ArrayList<>();
            // readList appends into the empty list created just above and rebuilds each element
            // with AllOrderBean's class loader.
            in.readList(this.orderList, AllOrderBean.class.getClassLoader());
        }

        /**
         * Android rebuilds the object from a Parcel through this public static CREATOR field when
         * the extra is read.
         */
        public static final Parcelable.Creator<ActivityMuchOrder_Transmit> CREATOR = new Parcelable.Creator<ActivityMuchOrder_Transmit>() {
            @Override
            public ActivityMuchOrder_Transmit createFromParcel(Parcel source) {
                return new ActivityMuchOrder_Transmit(source);
            }

            @Override
            public ActivityMuchOrder_Transmit[] newArray(int size) {
                return new ActivityMuchOrder_Transmit[size];
            }
        };
    }
}
