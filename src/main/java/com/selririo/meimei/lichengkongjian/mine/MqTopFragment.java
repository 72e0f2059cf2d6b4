/*
 * Shows a ranking list for the type passed in the fragment arguments, plus a separate row for the
 * current user's own entry. On every resume, initData reads that type, installs a fresh list and
 * adapter on the RecyclerView, and sends one TopListRequestFilter request. The success callback
 * refills the shared data list, stores the user's own entry in self and calls setInfo. The inner
 * MqTopAdapter reads the fragment's type field to pick the rank value for each row, so list rows
 * and the own row always use the same rank field. The no-data text appears on a null response, an
 * empty list or a failure.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elranor.BaseParentActivity;
import com.elranor.exception.OverideLayout;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.TopListRequestFilter;
import com.selririo.network.responsebean.TopResponseBean;
import com.selririo.utils.ImageTools;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class MqTopFragment extends InterFragment {

    ImageView ivHead;
    TextView tvSellername;
    TextView tvStorename;
    TextView tvSellprice;
    TextView tvOrdernum;
    TextView tvRank;
    LinearLayout mine;
    RecyclerView rcMq;
    OverideLayout olOverideLayout;
    RelativeLayout rlRoot;
    TextView tv_yuan;
    TextView tv_nodata;

    public MqTopAdapter adapter;
    /**
     * Shared with the adapter by reference: the success callback clears and refills this same
     * list, then notifies the adapter.
     */
    List<TopResponseBean.DataBean.ListBean> data;
    /**
     * Read from the "type" argument; 0 selects sort_order for ranks, and any other value selects
     * sort_order_in.
     */
    public int type;
    /**
     * The current user's own entry from the last non-empty response; null makes setInfo hide the
     * own row.
     */
    TopResponseBean.DataBean.SelfBean self;


    @Override
    protected void initView() {
        tvRank = (TextView) view.findViewById(R.id.tv_rank);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvSellername = (TextView) view.findViewById(R.id.tv_sellername);
        tvStorename = (TextView) view.findViewById(R.id.tv_storename);
        tvSellprice = (TextView) view.findViewById(R.id.tv_sellprice);
        tvOrdernum = (TextView) view.findViewById(R.id.tv_ordernum);
        tvSellprice = (TextView) view.findViewById(R.id.tv_sellprice);
        tvSellprice = (TextView) view.findViewById(R.id.tv_sellprice);
        tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
        mine = (LinearLayout) view.findViewById(R.id.mine);
        rcMq = (RecyclerView) view.findViewById(R.id.rc_mq);
        olOverideLayout = (OverideLayout) view.findViewById(R.id.ol_overideLayout);
        rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole load runs again on every resume, so returning to this screen refetches the
        // ranking and replaces the adapter.
        initData();
    }

    private void initData() {
        // With no arguments at all this line throws; a missing "type" key yields 0.
        type = getArguments().getInt("type");
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        rcMq.setLayoutManager(layoutManager);
        // A new list each time; the adapter created next holds this same instance, and the
        // callback later refills it.
        data = new ArrayList<>();
        adapter = new MqTopAdapter(getActivity(), data);
        rcMq.setAdapter(adapter);
        TopListRequestFilter requestFilter = new TopListRequestFilter((BaseParentActivity) getActivity());
        // The type sent to the server and the rank field chosen locally come from the same value.
        requestFilter.requestBean.type = type;
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<TopResponseBean>() {
            @Override
            public void onSuccess(final TopResponseBean responseBean) {
                if (responseBean != null) {
                    // A non-null response with an empty list only reveals the no-data text; rlRoot
                    // and the own row are left as they were.
                    if (responseBean.getData().getList().size()==0){
                        tv_nodata.setVisibility(View.VISIBLE);
                    }else{
                        tv_nodata.setVisibility(View.GONE);
                        String code = responseBean.getCode() + "";
                        // The list is cleared before adding so it matches the response exactly,
                        // and the adapter is notified once the full list is in place.
                        data.clear();
                        data.addAll(responseBean.getData().getList());
                        self = responseBean.getData().getSelf();
                        adapter.notifyDataSetChanged();
                        // setInfo must run after self is assigned from this response, because it
                        // reads that field.
                        setInfo();
                        // The root layout becomes visible only after a non-empty list has been
                        // shown.
                        rlRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_nodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(View contextView, RequestError requestError, int errorCode) {
                ToastUtils.showToast(requestError.mess.toString());
                tv_nodata.setVisibility(View.VISIBLE);
            }


        });
    }
    private void setInfo() {
        // With no own entry the whole own row is hidden; otherwise rank, names, count and price
        // are filled, and the avatar goes through ImageTools.displayCircle with avatar_default.
        if(self!=null) {
            // Same rank-field choice as the list rows in the adapter.
            if(type==0){
                tvRank.setText(self.getSort_order());
            }else{
                tvRank.setText(self.getSort_order_in());
            }
            tvSellername.setText(self.getUser_name());
            tvStorename.setText(self.getStore_name());
            tvOrdernum.setText(self.getNum());
            tvSellprice.setText(self.getTotal_price());
            mine.setVisibility(View.VISIBLE);
            tv_yuan.setVisibility(View.VISIBLE);
            ImageTools.displayCircle(ivHead,self.getHeader_thumb(),R.drawable.avatar_default,true);
        }else{
            mine.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_mq_rank;
    }

    /**
     * A non-static inner adapter: it reads the enclosing fragment's type field at bind time, so it
     * needs an MqTopFragment instance.
     */
    public class MqTopAdapter extends RecyclerView.Adapter<MqTopAdapter.AuthorViewHolder> {
        Context context;
        List<TopResponseBean.DataBean.ListBean> data;

        public MqTopAdapter(Context context, List<TopResponseBean.DataBean.ListBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mqtop_item, parent, false);
            return new AuthorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AuthorViewHolder holder, int position) {
            if (data.size() != 0) {
                if(type==0){
                    holder.tv_rank.setText(data.get(position).getSort_order());
                }else{
                    holder.tv_rank.setText(data.get(position).getSort_order_in());
                }
              
                // The first three positions (0, 1, 2) get the highlight colour on all four
                // coloured views; position 3 onward gets the plain colours. Both branches set
                // every colour, so a recycled holder never keeps the highlight from an earlier
                // top-three row.
                if(position == 0||position ==1||position==2){
                    holder.tv_rank.setTextColor(Color.parseColor("#fd5858"));
                    holder.tv_price.setTextColor(Color.parseColor("#fd5858"));
                    holder.tv_num.setTextColor(Color.parseColor("#fd5858"));
                    holder.tv_yuan.setTextColor(Color.parseColor("#fd5858") );
                }else{
                    holder.tv_rank.setTextColor(Color.parseColor("#393939"));
                    holder.tv_price.setTextColor(Color.parseColor("#1aad19"));
                    holder.tv_num.setTextColor(Color.parseColor("#979797"));
                    holder.tv_yuan.setTextColor(Color.parseColor("#1aad19") );
                }
               
                holder.tv_name.setText(data.get(position).getUser_name());
                holder.tv_store.setText(data.get(position).getStore_name());
                holder.tv_num.setText(data.get(position).getNum());
                holder.tv_price.setText(data.get(position).getTotal_price());
                // The avatar is loaded circular, with avatar_default shown while loading and on
                // failure, and fades in.
                XUtils.image(holder.iv_Head, data.get(position).getHeader_thumb(), new ImageOptions.Builder()
                                .setCircular(true)
                                .setLoadingDrawableId(R.drawable.avatar_default)
                                .setFailureDrawableId(R.drawable.avatar_default)
                                .setFadeIn(true)
                                .build()
                );
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 instead of failing when the adapter was built with a null list.
            if (data == null)
                return 0;
            return data.size();
        }

        /**
         * Row views come from mqtop_item; tv_num is bound to tv_sellcount and iv_Head to
         * img_avatat, ids that differ from the field names.
         */
        class AuthorViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_Head;
            TextView tv_rank;
            TextView tv_name;
            TextView tv_store;
            TextView tv_num;
            TextView tv_price;
            TextView tv_yuan;

            public AuthorViewHolder(View itemView) {
                super(itemView);
                tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
                tv_name = (TextView) itemView.findViewById(R.id.tv_sellername);
                tv_store = (TextView) itemView.findViewById(R.id.tv_storename);
                tv_num = (TextView) itemView.findViewById(R.id.tv_sellcount);
                tv_price = (TextView) itemView.findViewById(R.id.tv_sellprice);
                iv_Head = (ImageView) itemView.findViewById(R.id.img_avatat);
                tv_yuan=(TextView)itemView.findViewById(R.id.tv_yuan) ;
            }


        }
    }
}
