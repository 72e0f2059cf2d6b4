/*
 * Shows one goods item loaded by a single detail request, and lets the user collect it, share it,
 * open the cart, ask for a notice, apply to list it, or choose a quantity and add it to the cart
 * or buy it. initInfo's request fills the page, keeps the whole response in goodsDetail and copies
 * the buy fields into goodsDetailData, which the lazily built buy dialog reads. A java.util.Timer
 * decrements time each second and posts message 1 to handler, which redraws the countdown on the
 * main thread. Clicks from the page and both dialogs meet in onClick; tv_pay leads to joinCart,
 * whose request and result depend on navIndex.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.businessutils.MyShareUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.BanViewPager;
import com.selririo.meimei.lichengkongjian.customview.CustomExpandableListView;
import com.selririo.meimei.lichengkongjian.customview.SimpleTagImageView;
import com.selririo.meimei.lichengkongjian.customview.SlideDetailsLayout;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.meimei.lichengkongjian.shoppingbag.ShoppingCartActivity;
import com.selririo.network.filter.ApplyShelfRequestFilter;
import com.selririo.network.filter.FastBuyNoticeRequestFilter;
import com.selririo.network.filter.GoodsCollectRequestFilter;
import com.selririo.network.filter.GoodsDetailRequestFilter;
import com.selririo.network.filter.JoinCartRequestFilter;
import com.selririo.network.responsebean.FastBuyGoodsDetailResponseBean;
import com.selririo.network.responsebean.GoodsDetailBaseResponseBean;
import com.selririo.utils.FastGoodsDetailUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;
import com.selririo.widget.FastBuyBanner;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

/**
 * 商品详情
 */
public class FastGoodsDetailActivity extends InterActivity implements
        View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {
    @InjectView(R.id.line_cut)
    View line_cut;
    @InjectView(R.id.tv_addCart)
    TextView tv_addCart;
    @InjectView(R.id.tv_titlesecond)
    TextView tvTitlesecond;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @InjectView(R.id.tv_needtime)
    TextView tvNeedtime;
    @InjectView(R.id.tv_day)
    TextView tvDay;
    @InjectView(R.id.tv_hour)
    TextView tvHour;
    @InjectView(R.id.tv_minute)
    TextView tvMinute;
    @InjectView(R.id.tv_second)
    TextView tvSecond;
    @InjectView(R.id.ps_progressBar)
    ProgressBar psProgressBar;
    @InjectView(R.id.tv_atleastnum)
    TextView tvAtleastnum;
    @InjectView(R.id.tv_sellnum)
    TextView tvSellnum;
    @InjectView(R.id.cdl_content)
    CoordinatorLayout cdl_content;
    @InjectView(R.id.sv_switch)
    SlideDetailsLayout sv_switch;
    @InjectView(R.id.ll_pull_up)
    LinearLayout ll_pull_up;
    @InjectView(R.id.sv_goods_info)
    ScrollView sv_goods_info;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.info_banner)
    FastBuyBanner infoBanner;
    @InjectView(R.id.tv_titlefirst)
    TextView tvTitlefirst;
    @InjectView(R.id.iv_iclike)
    ImageView ivIclike;
    @InjectView(R.id.tv_bag_count)
    TextView tv_bag_count;
    @InjectView(R.id.iv_shopping_bag)
    ImageView ivShoppingBag;
    @InjectView(R.id.rl_shopping_bag)
    RelativeLayout rlShoppingBag;
    @InjectView(R.id.iv_service)
    ImageView ivService;
    @InjectView(R.id.tv_gopay)
    TextView tvGopay;
    @InjectView(R.id.ll_nav_bottom)
    LinearLayout llNavBottom;
    @InjectView(R.id.tv_replace)
    TextView tvReplace;
    @InjectView(R.id.ll_replace)
    LinearLayout llReplace;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.rl_nav_bottom)
    RelativeLayout rl_nav_bottom;
    @InjectView(R.id.tv_currentprogress)
    TextView tv_currentprogress;
    @InjectView(R.id.ll_promise)
    LinearLayout ll_promise;
    @InjectView(R.id.expand_lv_main)
    CustomExpandableListView mExpandableListView;
    @InjectView(R.id.tv_times)
    SimpleTagImageView tv_times;
    @InjectView(R.id.ll_notstart)
    RelativeLayout ll_notstart;
    @InjectView(R.id.tv_nostart)
    TextView tv_nostart;
    @InjectView(R.id.tv_typetitle)
    TextView tv_typetitle;
    @InjectView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @InjectView(R.id.ll_counttime)
    LinearLayout ll_counttime;
    @InjectView(R.id.ll_product)
    LinearLayout ll_product;
    @InjectView(R.id.view_line)
    View view_line;
    @InjectView(R.id.ll_status)
    LinearLayout ll_status;
    @InjectView(R.id.tv_productone)
    TextView tv_productone;
    @InjectView(R.id.tv_producttwo)
    TextView tv_producttwo;
    @InjectView(R.id.tv_productinfo)
    TextView tv_productinfo;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_scan)
    TextView tv_scan;
    @InjectView(R.id.layout_error)
    LinearLayout layout_error;
    @InjectView(R.id.rl_title)
    RelativeLayout rl_title;
    @InjectView(R.id.iv_divider)
    ImageView iv_divider;
    @InjectView(R.id.tv_info)
    TextView tv_info;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;
    @InjectView(R.id.tv_barcode)
    TextView tv_barcode;


    TextView tv_complete;
    ListView ls_info;
    /**
     * Goods id from the "id" intent extra, sent as goods_id by initInfo, so initView must have
     * read it before initInfo runs.
     */
    String id;
    /**
     * When this equals "scan", initInfo sends the "sku" extra, uses the other page title and
     * treats failures differently.
     */
    public String scan;
    FastGoodsDetailFragment fragment;
    TabLayout mTabLayout;
    BanViewPager mViewPager;
    List<String> mTitleList;
    List<Fragment> fragmentList;
    Dialog buyDialog;
    Dialog dialog_info;
    private int nowIndex;
    /**
     * Whole last detail response; showShare, goodsCollect, initDialog and goToNotice's id all
     * depend on it, and it stays null until a detail response arrives.
     */
    FastBuyGoodsDetailResponseBean goodsDetail;
    /**
     * String copy of the goods id from the response; applySale refuses to send while it is empty.
     */
    String gdid;
    /**
     * Supplier page URL from factory_info, opened by goToproduct; it stays null when the response
     * has no supplier block.
     */
    String h5_url;
    View infoView;
    /**
     * status_info list from the response; ExpandAdapter reads it for every group and child.
     */
    List<FastBuyGoodsDetailResponseBean.DataBean.StatusInfoBean> groupInfo;
    ExpandAdapter adapter;
    /**
     * Promotion tips from the response, drawn by initPromise and listed by DialogAdapter.
     */
    List<FastBuyGoodsDetailResponseBean.DataBean.TipsBean> tips;
    LinearLayout.LayoutParams params;
    View view;
    /**
     * -1 until a buy button is pressed; 0 means add to cart (tv_addCart), 1 means buy now (tvGopay
     * when event_type is neither 0 nor 1). It picks tv_pay's label, joinCart's is_pay and how
     * joinCart reports the result.
     */
    int navIndex = -1;
    WebView dialog_web_size;
    ImageView iv_buy_image;
    TextView tv_buy_name;
    TextView tv_brandname;
    TextView tv_to_pay;
    ImageView iv_minus;
    ImageView iv_plus;
    TextView tv_count;
    LinearLayout ll_content;
    TextView tv_pay;
    /**
     * Event type from event_info; it decides which bottom buttons and countdown views initInfo
     * shows and what tvGopay does in onClick.
     */
    int event_type;
    public  int loc = 0;

    // 倒计时
    public Timer timer = new Timer();
    /**
     * Seconds left in the countdown; the timer thread decrements it and handler reads it on the
     * main thread.
     */
    public long time = 0;

    /**
     * Goods id sent by goToNotice; it is parsed as an int there.
     */
    String notice_id;//预告商品id
    @OnClick(R.id.tv_addCart)
    public void clickAddCart() {
        // Set before initDialog so that tv_pay gets the confirm label and joinCart sends is_pay 0
        // and updates the cart badge.
        navIndex = 0;
        initDialog();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. It splits time
     * into days, hours, minutes and seconds; for example 90061 gives d=1, h=(90061-86400)/3600=1,
     * m=1501-1440-60=1, s=90061-86400-3600-60=1, shown as 01 01 01 01.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                long t = time;
                int d = (int) (t / 3600 / 24);
                int h = (int) ((t - d * 24L * 3600L) / 3600);
                int m = (int) (t / 60 - d * 60 * 24 - h * 60);
                int s = (int) (t - d * 24 * 3600 - h * 3600 - m * 60);
                // Values below 10 get a leading zero; 100 days or more show three digits.
                if (d < 10) {
                    tvDay.setText("0" + (d));
                } else {
                    tvDay.setText("" + (d));
                }
                if (h < 10) {
                    tvHour.setText("0" + (h));
                } else {
                    tvHour.setText("" + (h));
                }
                if (m < 10) {
                    tvMinute.setText("0" + m);
                } else {
                    tvMinute.setText("" + m);
                }
                if (s < 10) {
                    tvSecond.setText("0" + s);
                } else {
                    tvSecond.setText("" + s);
                }
                // Stops the ticks once the display has reached zero, so time is not decremented
                // further by later tasks.
                if (time <= 0) {
                    timer.cancel();
                }
            }
        }
    };

    /**
     * Shows the platform name as a toast whether the share succeeded, failed or was cancelled.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtils.showToast(platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtils.showToast(platform.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            ToastUtils.showToast(platform.toString());
        }
    };

    UMShareAPI mShareAPI = null;

    @Override
    protected int initContentView() {
        return R.layout.activity_fastgoodsdetail;
    }

    @Override
    protected void initView() {
        // Must run before any @InjectView field is used; the listener calls below use fields it
        // fills.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        scan = intent.getStringExtra("scan");
        // These views go to this activity's onClick(View); ll_product, tv_scan and tv_addCart get
        // their handlers through injection instead.
        rlShoppingBag.setOnClickListener(this);
        tvGopay.setOnClickListener(this);
        ll_pull_up.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivIclike.setOnClickListener(this);
        ivService.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops new tick messages, and removing pending messages keeps
        // handleMessage from writing to views after destroy. Dismissing both dialogs avoids
        // leaking their windows.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if ( buyDialog != null){
            buyDialog.dismiss();
        }
        if ( dialog_info != null){
            dialog_info.dismiss();
        }
    }

    /**
     * The first tick comes after 1000 ms and then every 1000 ms, each decrementing before it
     * posts. With second=5 the display shows 4 after one second and reaches 0 after five ticks,
     * which cancels the timer.
     */
    private void setCountdownTime(long second) {
        time = second;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                time--;
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    @SuppressWarnings("deprecation")
    private void showShare() {
        // Needs a loaded goodsDetail. The share text is tvTotal's current text, including its "¥ "
        // prefix.
        MyShareUtils.showShare(FastGoodsDetailActivity.this, goodsDetail.getData().getGoods_name(), tvTotal.getText().toString(), goodsDetail.getData().getShare_url(), goodsDetail.getData().getImg_thumb());
    }

    @Override
    protected void initInfo() {
        // 请求商品详情
        GoodsDetailRequestFilter filter = new
                GoodsDetailRequestFilter(activity);
        // sku is sent only in scan mode; otherwise the request carries the goods id alone.
        filter.requestBean.goods_id = id;
        if (!TextUtils.isEmpty(scan) && scan.equals("scan")) {
            filter.requestBean.sku = getIntent().getStringExtra("sku");
        }
        filter.offerErrorParams(rootView);
        filter.isTransparence = true;
        filter.sendRequest(new
                                   BaseRequestFilterLayer.AccessResultFromFilter<FastBuyGoodsDetailResponseBean>() {
                                       @Override
                                       public void onSuccess(FastBuyGoodsDetailResponseBean responseBean) {
                                           // Codes 0 and 10000 only set the title and pick which
                                           // bottom controls show; any non-null response, whatever
                                           // its code, then falls through to the shared block that
                                           // fills the page from getData().
                                           if (responseBean != null) {
                                               if (responseBean.getCode() == 0) {
                                                   if (!TextUtils.isEmpty(scan) && scan.equals("scan")) {
                                                       tv_title.setText("码上购");
                                                   } else {
                                                       tv_title.setText("详情");
                                                   }
                                                   rl_nav_bottom.setVisibility(View.VISIBLE);
                                               }
                                               else if (responseBean != null && responseBean.getCode() == 10000) {
                                                   if (!TextUtils.isEmpty(scan) && scan.equals("scan")) {
                                                       tv_title.setText("码上购");
                                                   } else {
                                                       tv_title.setText("详情");
                                                   }
                                                   // The label chosen here is what Scan compares
                                                   // against: user type 0 gets a button that closes the
                                                   // page, any other type gets the apply-for-listing
                                                   // button.
                                                   if (App.user.getUserType() == 0) {
                                                       tv_scan.setText("返回");
                                                   } else {
                                                       tv_scan.setText("申请上架");
                                                   }
                                                   tv_info.setVisibility(View.VISIBLE);
                                                   tv_scan.setVisibility(View.VISIBLE);


                                               }
                                               rl_title.setVisibility(View.VISIBLE);
                                               cdl_content.setVisibility(View.VISIBLE);
                                               // Concatenating with "" keeps gdid a String for
                                               // applySale, which only checks that it is non-empty.
                                               gdid = responseBean.getData().getId() + "";
                                               goodsDetail = responseBean;
                                               tips = new ArrayList<>();
                                               tips = responseBean.getData().getTips();
                                               notice_id = responseBean.getData().getId();
                                               // Tag text "第N期" built from the batch number.
                                               tv_times.setTagText("第" + responseBean.getData().getBatch() + "期");
                                               // initPromise reads tips, so tips must be assigned
                                               // first.
                                               initPromise();
                                               if (responseBean.getData().getGoods_album() != null && responseBean.getData().getGoods_album().size() > 0) {
                                                   infoBanner.setDatas(responseBean.getData().getGoods_album());
                                               }
                                               // initViewPager builds one tab and one
                                               // FastGoodsDetailFragment per tab_info entry.
                                               initViewPager(responseBean);
                                               // Fills goodsDetailData, which initDialog requires
                                               // to be non-null before it builds the buy dialog.
                                               getGoodsDetailBase(responseBean.getData());
                                               displayGoodsDetail(responseBean.getData());
                                               FastBuyGoodsDetailResponseBean.DataBean.EventInfoBean eventInfo = responseBean.getData().getEvent_info();
                                               // event_type 2 shows add-to-cart, sales progress and
                                               // countdown; 0 with time 0 shows the not-started
                                               // block; 1 with a non-zero time shows only the
                                               // countdown. tvGopay's label comes from desc_button
                                               // in every case.
                                               event_type = eventInfo.getType();
                                               //添加到购物车与立即抢购显示逻辑
                                               if (event_type == 2) {
                                                   line_cut.setVisibility(View.VISIBLE);
                                                   tv_addCart.setVisibility(View.VISIBLE);
                                                   ll_counttime.setVisibility(View.VISIBLE);
                                                   view_line.setVisibility(View.VISIBLE);
                                                   if (!TextUtils.isEmpty(responseBean.getData().getExpect_num() + "")) {
                                                       tvAtleastnum.setText(responseBean.getData().getExpect_num() + "");
                                                       // Whole-number rates are printed as ints. For
                                                       // example 45.0 gives num 450, 450 % 10 == 0, so
                                                       // "45%"; 45.5 gives 455, so the raw "45.5%" is
                                                       // printed.
                                                       double num = responseBean.getData().getFinish_rate() * 10;
                                                       if (num % 10 == 0) {
                                                           tv_currentprogress.setText((int) (num / 10) + "%");
                                                       } else {
                                                           tv_currentprogress.setText(responseBean.getData().getFinish_rate() + "%");

                                                       }
                                                   }
                                                   // The bar is capped at 100: a rate of 120 gives
                                                   // 120/100 = 1.2, so progress 100; 45.5 gives
                                                   // progress 45.
                                                   if ((responseBean.getData().getFinish_rate() / 100) < 1) {
                                                       psProgressBar.setProgress((int) responseBean.getData().getFinish_rate());
                                                   } else {
                                                       psProgressBar.setProgress(100);
                                                   }
                                                   tvSellnum.setText("已成功订购" + responseBean.getData().getSale_num() + "件");
                                                   if (!TextUtils.isEmpty(eventInfo.getDesc())) {
                                                       tv_typetitle.setText(eventInfo.getDesc());
                                                   }
                                                   // The countdown length is event_info's time, counted
                                                   // in seconds by setCountdownTime.
                                                   setCountdownTime(eventInfo.getTime());
                                               } else {
                                                   line_cut.setVisibility(View.GONE);
                                                   tv_addCart.setVisibility(View.GONE);
                                               }
                                               if (event_type == 0 && eventInfo.getTime() == 0) {
                                                   ll_notstart.setVisibility(View.VISIBLE);
                                                   tv_nostart.setText(eventInfo.getDesc());
                                               }
                                               if (event_type == 1 && eventInfo.getTime() != 0) {
                                                   view_line.setVisibility(View.VISIBLE);
                                                   ll_counttime.setVisibility(View.VISIBLE);
                                                   iv_divider.setVisibility(View.GONE);
                                                   rl_progress.setVisibility(View.GONE);
                                                   tv_currentprogress.setVisibility(View.GONE);
                                                   tvSellnum.setVisibility(View.GONE);
                                                   tv_typetitle.setText(eventInfo.getDesc());
                                                   setCountdownTime(eventInfo.getTime());

                                               }
                                               tvGopay.setText(eventInfo.getDesc_button());
                                               //供货商
                                               if (responseBean.getData().getFactory_info() != null) {
                                                   ll_product.setVisibility(View.VISIBLE);
                                                   tv_productone.setText(responseBean.getData().getFactory_info().getTitle());
                                                   tv_producttwo.setText(responseBean.getData().getFactory_info().getSubtitle());
                                                   tv_productinfo.setText(responseBean.getData().getFactory_info().getDesc());
                                                   h5_url = responseBean.getData().getFactory_info().getH5_url();
                                               }
                                               groupInfo = new ArrayList<>();
                                               groupInfo = responseBean.getData().getStatus_info();
                                               // initStatus expands group 0, so it is called only
                                               // when there is at least one status group.
                                               if (groupInfo.size() != 0) {
                                                   ll_status.setVisibility(View.VISIBLE);
                                                   initStatus();
                                               }

                                           } else {
                                               // A null response hides the content, bottom bar and
                                               // share button and shows a toast.
                                               rl_nav_bottom.setVisibility(View.GONE);
                                               cdl_content.setVisibility(View.GONE);
                                               ivShare.setVisibility(View.GONE);
                                               ToastUtils.showToast("数据错误");
                                           }
                                       }


                                       @Override
                                       public void onFailed(View mErrorView,
                                                            RequestError error, int errorCode) {

                                           // On failure the content is hidden. In scan mode the
                                           // error layout appears only for errCode "2" and no
                                           // toast is shown; otherwise the server message is shown
                                           // as a toast.
                                           rl_nav_bottom.setVisibility(View.GONE);
                                           ivShare.setVisibility(View.GONE);
                                           cdl_content.setVisibility(View.GONE);
                                           if (!TextUtils.isEmpty(scan) && scan.equals("scan")) {
                                               if (error.errCode.equals("2")) {
                                                   layout_error.setVisibility(View.VISIBLE);
                                               }
                                           } else {
                                               ToastUtils.showToast(error.mess);
                                           }

                                       }
                                   });
    }

    // 促销
    public void initPromise() {
        // Appends one bordered TextView per tip without clearing ll_promise, so each call adds
        // another set. The first gets left margin 20 and the others 13; top and bottom margins are
        // 20, in pixels.
        for (int i = 0; i < tips.size(); i++) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textview = new TextView(this);
            textview.setText(tips.get(i).getName());
            textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_border_black));
            textview.setTextSize(13);
            if (i == 0) {
                params.leftMargin = 20;
            } else {
                params.leftMargin = 13;
            }
            params.topMargin = 20;
            params.bottomMargin = 20;
            ll_promise.addView(textview, params);
        }
        // Tapping the promotion row opens the info dialog, which lists the same tips with their
        // descriptions.
        ll_promise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInfoDialog();
            }
        });
    }

    public void initStatus() {
        LogUtils.e("213", "213131");
        // The adapter reads groupInfo on every call, so groupInfo must be set before this runs.
        adapter = new ExpandAdapter();
        mExpandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Keeps at most one group open: expanding a group collapses every other index. For
        // example, opening group 2 of 3 collapses groups 0 and 1.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {//只保留当前展开的组，其余收起
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });
        // Opens the first group at start; this fails if groupInfo is empty, which initInfo guards
        // against.
        mExpandableListView.expandGroup(0);


    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
    }

    /**
     * Built once and reused; later calls only show it again.
     */
    public void initInfoDialog() {
        if (dialog_info == null) {
            infoView = getLayoutInflater().inflate(R.layout.dialog_info, null);
            // Minimum width of the full screen width, so the content spans the screen.
            infoView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            tv_complete = (TextView) ViewUtils.getView(infoView, R.id.tv_complete);
            ls_info = (ListView) ViewUtils.getView(infoView, R.id.ls_info);
            ls_info.setAdapter(new DialogAdapter());
            tv_complete.setOnClickListener(this);
            dialog_info = new Dialog(activity, R.style.BuyDialogStyle);
            dialog_info.setContentView(infoView);

            Window window = dialog_info.getWindow();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params =
                    dialog_info.getWindow().getAttributes();

            // Full display width and 70 percent of its height, anchored at the bottom; for
            // example, a 1920-pixel-high display gives a 1344-pixel dialog.
            params.width = display.getWidth();
            params.height = (int) (display.getHeight() * 0.7);
            dialog_info.getWindow().setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog_info.show();
    }

    // 初始化布局
    private void initViewPager(FastBuyGoodsDetailResponseBean responseBean) {
        // setDetailData must run before the adapter is created, because the adapter reads
        // mTitleList and fragmentList.
        mTabLayout = (TabLayout) findViewById(R.id.tay_home_tab_view);
        mViewPager = (BanViewPager) findViewById(R.id.tay_home_pager_view);
        setDetailData(responseBean);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager replaces the tabs that setDetailData added with tabs taken from the
        // adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    // 传数据
    public void setDetailData(FastBuyGoodsDetailResponseBean responseBean) {
        // One title and one fragment per tab_info entry, with the tab's url passed to the fragment
        // under "type". When tab_info is null both lists keep their previous values.
        if (responseBean.getData().getTab_info() != null) {
            List<FastBuyGoodsDetailResponseBean.DataBean.TabInfoBean> tab_info = responseBean.getData().getTab_info();
            mTitleList = new ArrayList<String>();
            fragmentList = new ArrayList<Fragment>();
            for (int i = 0; i < tab_info.size(); i++) {
                // 为TabLayout添加标题
                mTitleList.add(tab_info.get(i).getName());
                mTabLayout.addTab(mTabLayout.newTab().setText(tab_info.get(i).getName()));
                // 设置Fragment
                fragment = new FastGoodsDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", tab_info.get(i).getUrl());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
    }

    /**
     * Positions index mTitleList and fragmentList together, so both lists must have the same
     * length; the count comes from the titles.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragments are created in setDetailData; this adapter hands out those instances
            // instead of making new ones.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    private void getGoodsDetailBase(FastBuyGoodsDetailResponseBean.DataBean info) {
        // Reuses the existing object, so fields the detail does not set keep their values from
        // earlier selections.
        if (goodsDetailData == null)
            goodsDetailData = new GoodsDetailBaseResponseBean.DataBean();
        goodsDetailData.setImg_thumb_min(info.getImg_thumb_min());
        goodsDetailData.setGoods_name(info.getGoods_name());
        goodsDetailData.setBrand_name(info.getBrand_name());
        goodsDetailData.setSub_name(info.getSub_name());
        goodsDetailData.setStock(info.getStock());
        goodsDetailData.setSale_limit(info.getSale_limit());
        goodsDetailData.setPrice(info.getPrice());
        goodsDetailData.setEvent_price(info.getEvent_price());
        goodsDetailData.setCart_num(info.getCart_num());
        goodsDetailData.setBrand_size(info.getBrand_size());
        // The bottom bar is made clickable only once the detail data has been copied.
        ViewUtils.getView(activity, R.id.ll_nav_bottom).setClickable(true);




    }

    private void displayGoodsDetail(FastBuyGoodsDetailResponseBean.DataBean info) {
        // Collected state is is_collect == 1; any other value shows the empty icon.
        if (info.getIs_collect() == 1) {
            ivIclike.setImageResource(R.drawable.ic_loved);
        } else {
            ivIclike.setImageResource(R.drawable.ic_love);
        }
        // The cart badge is hidden for an empty value or "0".
        if (ViewUtils.isEmpty(info.getCart_num()) || "0".equals(info.getCart_num())) {
            tv_bag_count.setVisibility(View.GONE);
        } else {
            tv_bag_count.setVisibility(View.VISIBLE);
            tv_bag_count.setText(info.getCart_num());
        }
        if (!TextUtils.isEmpty(info.getSub_name())) {
            tvTitlefirst.setText(info.getSub_name());
        }
        if (!TextUtils.isEmpty(info.getGoods_name())) {
            tvTitlesecond.setText(info.getGoods_name());
        }
        if (!TextUtils.isEmpty(info.getPrice())) {
            tvTotal.setText("¥ " + info.getPrice());
        }
        // Market price is shown struck through only when both prices exist and differ. For example
        // price "99" and market "129" shows "¥ 129"; equal prices hide the view.
        if (!TextUtils.isEmpty(info.getPrice()) && !TextUtils.isEmpty(info.getMarket_price()) && !info.getMarket_price().equals(info.getPrice())) {
            // OR-ing in the strike flag keeps the paint flags that are already set.
            tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvMarketPrice.setText("¥ " + info.getMarket_price());
        } else {
            tvMarketPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getCycle())) {
            tvNeedtime.setText("生产周期:" + info.getCycle());
        }
        if (!TextUtils.isEmpty(info.getBarcode())) {
            tv_barcode.setText(info.getBarcode());
            tv_barcode.setVisibility(View.VISIBLE);
        } else {
            tv_barcode.setVisibility(View.GONE);
        }

        // The pull-up row opens the detail pane through sv_switch in onClick.
        ll_pull_up.setVisibility(View.VISIBLE);
    }

    /**
     * 收藏商品
     */
    private void goodsCollect() {
        GoodsCollectRequestFilter filter = new
                GoodsCollectRequestFilter(activity);
        // The request toggles the current state: is_collect 0 sends a collect, any other value
        // sends an uncollect.
        filter.requestBean.method = goodsDetail.getData().getIs_collect() == 0 ? "goodsCollect" : "goodsUnCollect";
        filter.requestBean.goods_id = goodsDetail.getData().getId();
        filter.sendRequest(new
                                   BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
                                       @Override
                                       public void onSuccess(BaseResponseBean
                                                                     responseBean) {

                                           // On success the local flag and icon are flipped
                                           // without reloading the detail.
                                           goodsDetail.getData().setIs_collect(goodsDetail.getData().getIs_collect() == 0 ? 1 : 0);
                                           if (goodsDetail.getData().getIs_collect() == 1) {
                                               ivIclike.setImageResource(R.drawable.ic_loved);
                                           } else {
                                               ivIclike.setImageResource(R.drawable.ic_love);
                                           }
                                       }

                                       @Override
                                       public void onFailed(
                                               View mErrorView, RequestError error, int errorCode) {
                                           // Error code 300 is not shown as a toast; every other
                                           // failure shows the same fixed message.
                                           if (errorCode != 300) {
                                               ToastUtils.showToast("操作失败");
                                           }
                                       }
                                   });
    }

    /**
     * Data shown in the buy dialog. It starts as a copy of the detail, and the
     * FastGoodsDetailUtils callback replaces it when the selection changes.
     */
    GoodsDetailBaseResponseBean.DataBean goodsDetailData;
    /**
     * Created only in initDialog; tv_pay reads the selected goods id from it.
     */
    FastGoodsDetailUtils goodsDetailUtils;

    /**
     * 初始化弹框
     */
    private void initDialog() {
        // The dialog is built once, and only after a detail has filled goodsDetailData; later
        // calls just relabel tv_pay and show it.
        if (buyDialog == null && goodsDetailData != null) {
            view = LayoutInflater.from(this).
                    inflate(R.layout.dialog_fastbuy, null);
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            ViewUtils.getView(view, R.id.iv_cancel).setOnClickListener(this);
            ViewUtils.getView(view, R.id.iv_minus).setOnClickListener(this);
            ViewUtils.getView(view, R.id.iv_plus).setOnClickListener(this);
            ViewUtils.getView(view, R.id.tv_pay).setOnClickListener(this);
            dialog_web_size = (WebView) ViewUtils.getView(view, R.id.web_size);
            iv_buy_image = (ImageView) ViewUtils.getView(view, R.id.iv_buy_image);
            tv_buy_name = (TextView) ViewUtils.getView(view, R.id.tv_name);
            tv_brandname = (TextView) ViewUtils.getView(view, R.id.tv_sub);
            tv_to_pay = (TextView) ViewUtils.getView(view, R.id.tv_topay);
            iv_minus = (ImageView) ViewUtils.getView(view, R.id.iv_minus);
            iv_plus = (ImageView) ViewUtils.getView(view, R.id.iv_plus);
            tv_count = (TextView) ViewUtils.getView(view, R.id.tv_count);
            ll_content = (LinearLayout) ViewUtils.getView(view, R.id.ll_selector);
            tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            // displayGoodsDetailBase writes into the dialog views found above, so those lookups
            // must come first.
            displayGoodsDetailBase();
            goodsDetailUtils = new FastGoodsDetailUtils(this);
            // Fills the option area of the dialog from the detail. Each change replaces
            // goodsDetailData and redraws, which also resets count.
            goodsDetailUtils.reloadDatas(activity, goodsDetail, ll_content, new FastGoodsDetailUtils.OnSelectedListener() {
                @Override
                public void onBaseDatasChanged(GoodsDetailBaseResponseBean.DataBean goodsData) {
                    goodsDetailData = goodsData;
                    displayGoodsDetailBase();
                }
            });

            buyDialog = new Dialog(activity, R.style.BuyDialogStyle);
            buyDialog.setContentView(view);
            Window window = buyDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params =
                    window.getAttributes();
            // With bottom gravity, x and y 0 place the dialog flush against the bottom edge.
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }
        //实体店控制提示显示
        if (TextUtils.equals(goodsDetail.getData().getIs_license(), "0")) {
            if (App.user != null && (App.user.getUserType() != 1)) {
                tv_pay.setBackgroundColor(this.getResources().getColor(R.color.text_introduce));
                tv_pay.setText("该商品仅实体店出售");
                tv_pay.setClickable(false);
            } else {
                if (navIndex == 0) {
                    tv_pay.setText("确定");
                } else if (navIndex == 1) {
                    tv_pay.setText("去付款");
                }
            }
        } else {
            if (navIndex == 0) {
                tv_pay.setText("确定");
            } else if (navIndex == 1) {
                tv_pay.setText("去付款");
            }
        }

        // Shown on every call, even when the dialog already existed.
        buyDialog.show();
    }

    /**
     * One row per tip, for the list in the info dialog.
     */
    public class DialogAdapter extends BaseAdapter {

        public DialogAdapter() {

        }

        @Override
        public int getCount() {

            return tips.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the ViewHolder stored in its tag instead of looking up its
            // views again.
            if (convertView == null) {
                holder = new ViewHolder();
                getLayoutInflater();
                convertView = LayoutInflater.from(FastGoodsDetailActivity.this).inflate(R.layout.item_dialoginfo, null);
                holder.title =
                        (TextView) convertView.findViewById(R.id.tv_title);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A tip name shorter than two characters is shown whole.
            String tipName = tips.get(position).getName();
            // The title shows at most the first two characters, for example "ABCD" shows "AB".
            holder.title.setText(tipName.substring(0, Math.min(2, tipName.length())));
            holder.name.setText(tips.get(position).getName());
            holder.desc.setText(tips.get(position).getDesc());

            return convertView;
        }

        class ViewHolder {
            public TextView title;
            public TextView name;
            public TextView desc;

        }
    }

    /**
     * 商品基本信息显示
     */
    private void displayGoodsDetailBase() {

        // Fills the dialog header from goodsDetailData, skipping fields that are empty.
        if (!ViewUtils.isEmpty(goodsDetailData.getImg_thumb_min())) {
            XUtils.image(iv_buy_image, goodsDetailData.getImg_thumb_min());
        }
        if (!ViewUtils.isEmpty(goodsDetailData.getSub_name())) {
            tv_brandname.setText(goodsDetailData.getSub_name());
        }
        if (!ViewUtils.isEmpty(goodsDetailData.getGoods_name())) {
            tv_buy_name.setText(goodsDetailData.getGoods_name());
        }
        if (!ViewUtils.isEmpty(goodsDetailData.getEvent_price())) {
            tv_to_pay.setText("¥ " + goodsDetailData.getPrice());
        }
        // storeCount is the stock when sale_limit is "0", otherwise the smaller of stock and
        // limit. For example stock 8 with limit 3 gives 3, and with limit "0" gives 8. Both are
        // parsed with parseInt, so non-numeric text throws; an empty stock keeps the previous
        // storeCount.
        if (!ViewUtils.isEmpty(goodsDetailData.getStock())) {
            LogUtil.d("st=" + goodsDetailData.getStock());
            LogUtil.d("st=" + goodsDetailData.getSale_limit());
            if (TextUtils.equals("0", goodsDetailData.getSale_limit())) {
                storeCount = Integer.parseInt(goodsDetailData.getStock());
            } else {
                storeCount = Math.min(Integer.parseInt(goodsDetailData.getStock()), Integer.parseInt(goodsDetailData.getSale_limit()));
            }
        }
        if (!ViewUtils.isEmpty(goodsDetailData.getBrand_size())) {
            // The size chart arrives as an HTML string and is loaded with no base URL, then
            // scrolled back to the top.
            dialog_web_size.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
            dialog_web_size.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置打开新窗口
            dialog_web_size.setWebChromeClient(new WebChromeClient());
            dialog_web_size.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            dialog_web_size.loadDataWithBaseURL(null, goodsDetailData.getBrand_size(), "text/html", "utf-8", null);
            dialog_web_size.scrollTo(0, 0);
        }
        // Each redraw resets the chosen quantity: 1 if anything can be bought, 0 otherwise.
        if (storeCount > 0) {
            count = 1;
        } else {
            count = 0;
        }

        // Parsing throws if price is null or not numeric.
        price = Double.parseDouble(goodsDetailData.getPrice());
        displayBuyCountAndPrice();

    }

    /**
     * Shows count; minus is active only above 1 and plus is greyed at storeCount. For example,
     * with storeCount 3, count 1 gives grey minus and active plus, and count 3 gives active minus
     * and grey plus.
     */
    private void displayBuyCountAndPrice() {

        tv_count.setText(String.valueOf(count));
        if (count > 1) {
            iv_minus.setImageResource(R.drawable.minus);
        } else {
            iv_minus.setImageResource(R.drawable.minus_grey);
        }
        if (count >= storeCount) {
            iv_plus.setImageResource(R.drawable.plus_grey);
        } else {
            iv_plus.setImageResource(R.drawable.plus);
        }

    }

    /**
     * Chosen quantity, kept between 1 and storeCount by the plus and minus handlers, and 0 when
     * nothing is in stock.
     */
    int count = 0;
    /**
     * Most the user may buy, taken from stock and sale_limit.
     */
    int storeCount = 0;
    Double price;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish share and auth callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picasso transformation. Landscape or square images narrower than the screen, and portrait
     * images no wider than it, are returned unchanged. Wider landscape images are scaled to screen
     * width while keeping their original height; wider portrait images keep their aspect ratio,
     * for example 1440x2000 on a 1080-wide screen becomes 1080x1500.
     */
    private class CropSquareTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int layoutWidth = getWindowManager().getDefaultDisplay().getWidth();
            int layoutHei = source.getHeight();
            if (source.getWidth() == 0 || source.getHeight() == 0) {
                return source;
            }


            if (source.getWidth() >= source.getHeight()) {
                if (source.getWidth() < layoutWidth) {
                    return source;
                } else {
                    int desiredWidth = layoutWidth;
                    int desiredHeight = (int) (desiredWidth / ((double) source.getWidth() / (double) source.getHeight()));
                    if (desiredHeight == 0 || layoutHei == 0) {
                        return source;
                    }
                    Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, layoutHei, false);
                    if (result != source) {
                        // Picasso requires the source to be recycled when a different bitmap is
                        // returned.
                        source.recycle();
                    }

                    return result;
                }
            } else {
                if (source.getWidth() <= layoutWidth) {
                    return source;
                } else {
                    int desiredWidth = layoutWidth;
                    int desiredHeight = (int) (desiredWidth * ((double) source.getHeight() / (double) source.getWidth()));
                    if (desiredHeight == 0 || desiredWidth == 0) {
                        return source;
                    }
                    Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                    if (result != source) {
                        source.recycle();
                    }

                    return result;
                }
            }
        }

        @Override
        public String key() {
            // A fixed key, so Picasso caches every result of this transformation under the same
            // suffix whatever the screen width.
            return "desiredWidth desiredHeight";
        }
    }

    /**
     * Shows a fixed toast for auth success, failure or cancel.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    public class ExpandAdapter extends BaseExpandableListAdapter {

        /**
         * 获取组的个数
         *
         * @return
         */
        @Override
        public int getGroupCount() {
            // Groups are status_info entries; each group's children are its getInfo list.
            return groupInfo.size();
        }

        /**
         * 获取指定组中的子元素个数
         *
         * @param groupPosition
         * @return
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return groupInfo.get(groupPosition).getInfo().size();
        }

        /**
         * 获取指定组中的数据
         *
         * @param groupPosition
         * @return
         */
        @Override
        public Object getGroup(int groupPosition) {
            return groupInfo.get(groupPosition);
        }

        /**
         * 获取指定组中指定子元素数据。
         *
         * @param groupPosition
         * @param childPosition
         * @return
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupInfo.get(groupPosition).getInfo().get(childPosition);
        }

        /**
         * 获取组的ID,这个组ID必须是唯一的
         *
         * @param groupPosition
         * @return
         */
        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which hasStableIds reports as stable.
            return groupPosition;
        }

        /**
         * 获取子元素的ID，这个子元素的ID必须是唯一的
         *
         * @param groupPosition
         * @param childPosition
         * @return
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * 组和子元素是否持有稳定的ID,也就是底层数据的改变不会影响到它们，返回true 可以节省重新创建的时间开销。
         *
         * @return
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 获取显示指定组的视图对象
         *
         * @param groupPosition 组位置
         * @param isExpanded    该组是展开状态还是伸缩状态
         * @param convertView   重用已有的视图对象
         * @param parent        返回的视图对象始终依附于的视图组
         * @return
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;

            if (convertView == null) {
                holder = new GroupHolder();
                //将一个布局文件转化为View
                convertView = LayoutInflater.from(FastGoodsDetailActivity.this).inflate(R.layout.group_item, null);
                holder.groupName = (TextView) convertView.findViewById(R.id.tv_count);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.sell = (TextView) convertView.findViewById(R.id.tv_haveselled);
                holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            // The arrow drawable follows the expanded state that the list passes in.
            if (isExpanded) {//true is Expanded or false is not isExpanded
                holder.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_down));
            } else {
                holder.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.next));
            }
            // Batch label "第N期", time text, and sold count.
            holder.groupName.setText("第" + groupInfo.get(groupPosition).getBatch_num() + "期");
            holder.time.setText("" + groupInfo.get(groupPosition).getTimeinfo());
            holder.sell.setText("已售" + groupInfo.get(groupPosition).getSale_num());
            return convertView;
        }

        /**
         * 获取一个视图对象，显示指定组中的指定子元素数据。
         *
         * @param groupPosition
         * @param childPosition
         * @param isLastChild   子元素是否处于组中的最后一个
         * @param convertView
         * @param parent
         * @return
         */

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                //将一个布局文件转化为View
                convertView = LayoutInflater.from(FastGoodsDetailActivity.this).inflate(R.layout.follow_child_item, null);
                holder.childName = (TextView) convertView.findViewById(R.id.tv_title);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.childName.setText(groupInfo.get(groupPosition).getInfo().get(childPosition).getDescription());
            // is_cur 2 is shown larger (16) in its own color, 0 in a dim color at 14, and any
            // other value at 14 in the normal color.
            if (groupInfo.get(groupPosition).getInfo().get(childPosition).getIs_cur() == 2) {
                holder.childName.setTextColor(Color.parseColor("#52b269"));
                holder.childName.setTextSize(16);
            } else if (groupInfo.get(groupPosition).getInfo().get(childPosition).getIs_cur() == 0) {
                holder.childName.setTextColor(Color.parseColor("#b2b2b2"));
                holder.childName.setTextSize(14);
            } else {
                holder.childName.setTextColor(Color.parseColor("#282a2b"));
                holder.childName.setTextSize(14);
            }
            holder.time.setText(groupInfo.get(groupPosition).getInfo().get(childPosition).getUpdate_time());
            // The connector line is hidden on the last child of a group.
            if (childPosition == groupInfo.get(groupPosition).getInfo().size() - 1) {
                holder.iv_line.setVisibility(View.GONE);
            } else {
                holder.iv_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * 设置子元素是否可点击
         *
         * @param groupPosition
         * @param childPosition
         * @return
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children do not respond to taps.
            return false;
        }

        class GroupHolder {
            public TextView groupName;
            public TextView time;
            public TextView sell;
            public ImageView arrow;
        }

        class ChildHolder {
            public TextView childName;
            public TextView time;
            public ImageView iv_line;
        }

    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first, then the click is handled by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shopping_bag:
                startActivity(new Intent(activity, ShoppingCartActivity.class));
                break;
            case R.id.ll_pull_up:
                sv_switch.smoothOpen(true);
                break;
            case R.id.iv_iclike:
                // Redirects to login only when a user object exists and is logged out, tagging the
                // intent with the action; with no user object the action goes ahead.
                if (App.user
                        != null && !App.user.getLoginState()) {
                    Intent login = new Intent(context, LoginActivity.class);
                    login.putExtra("type", "like");
                    startActivity(login);
                    return;
                }
                goodsCollect();
                break;


            case R.id.iv_plus:
                // Plus stops at storeCount and minus stops at 1, so count stays in range once it
                // is at least 1.
                if (count < storeCount) {
                    count++;
                    displayBuyCountAndPrice();
                }
                break;
            case R.id.iv_minus:
                if (count > 1) {
                    count--;
                    displayBuyCountAndPrice();
                }
                break;
            case R.id.iv_cancel:
                // hide keeps the dialog instance for reuse by initDialog.
                buyDialog.hide();
                break;
            case R.id.iv_service:
                if (App.user
                        != null && !App.user.getLoginState()) {
                    Intent login = new Intent(context, LoginActivity.class);
                    login.putExtra("type", "service");
                    startActivity(login);
                    return;
                }
                startActivity(new Intent(this, com.easemob.helpdeskdemo.ui.LoginActivity.class)
                        .putExtra("message_to", 1));
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.tv_gopay:
                if (App.user
                        != null && !App.user.getLoginState()) {
                    Intent login = new Intent(context, LoginActivity.class);
                    login.putExtra("type", "pay");
                    startActivity(login);
                    return;
                }
                // event_type 1 only disables the button, 0 requests a notice, and any other type
                // opens the buy dialog in buy-now mode.
                if (event_type == 1) {
                    tvGopay.setClickable(false);
                } else if (event_type == 0) {
                    goToNotice();
                } else {
                    navIndex = 1;
                    initDialog();
                }
                break;
            case R.id.tv_pay:
                // Returns silently until an option has given a goods id.
                if (TextUtils.isEmpty(goodsDetailUtils.getGoods_id()) || goodsDetailUtils.getGoods_id() == null) {
                    return;
                }
                product_id = goodsDetailUtils.getGoods_id();
                // Rejects when nothing is in stock or count is out of range; for example,
                // storeCount 0 with count 0 shows the no-stock toast.
                if (count < 1 || count > storeCount || storeCount < 1) {
                    ToastUtils.showToast("暂无库存，尽情期待");
                    return;
                }
                product_id = goodsDetailUtils.getGoods_id();
                // The dialog is hidden before the request, and joinCart reads count and navIndex
                // as they are now.
                buyDialog.hide();
                joinCart();
                break;
            case R.id.tv_complete:
                dialog_info.dismiss();
                break;
        }
    }

    /**
     * 跳转预告
     */
    private void goToNotice() {
        // Does nothing while notice_id is empty; parseInt throws if it is not an integer.
        final FastBuyNoticeRequestFilter noticeRequestFilter = new FastBuyNoticeRequestFilter(activity);
        if (TextUtils.isEmpty(notice_id)) {
            return;
        }
        noticeRequestFilter.requestBean.goods_id = Integer.parseInt(notice_id);
        noticeRequestFilter.sendRequest(new
                                                BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
                                                    @Override
                                                    public void onSuccess(BaseResponseBean
                                                                                  responseBean) {
                                                        // Shows the server's message on success and its
                                                        // error text on failure.
                                                        ToastUtils.showToast(responseBean.getMessage().toString());
                                                    }

                                                    @Override
                                                    public void onFailed(View mErrorView, RequestError error, int errorCode) {
                                                        ToastUtils.showToast(error.mess);
                                                    }

                                                });


    }

    /**
     * Goods id chosen in the dialog, set in the tv_pay branch and sent by joinCart as gid.
     */
    String product_id;

    /**
     * 加入购物车
     */
    private void joinCart() {
        JoinCartRequestFilter filter =
                new JoinCartRequestFilter(activity);
        filter.requestBean.gid = product_id;
        // navIndex 0 sends is_pay 0 (add to cart); any other value sends 1.
        filter.requestBean.is_pay = navIndex == 0 ? 0 : 1;
        filter.requestBean.zg_flag = 1;
        filter.requestBean.number = String.valueOf(count);
        filter.sendRequest(new
                BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean responseBean) {
                        if (navIndex == 0) {
                            // In cart mode the badge count is raised by one locally; for example
                            // "4" becomes "5", and empty or "0" becomes "1".
                            if (ViewUtils.isEmpty(goodsDetailData.getCart_num()) || "0".equals(goodsDetailData.getCart_num())) {
                                goodsDetailData.setCart_num("1");
                            } else {
                                goodsDetailData.setCart_num(String.valueOf(Integer.parseInt(goodsDetailData.getCart_num()) + 1));
                            }
                            tv_bag_count.setVisibility(View.VISIBLE);
                            tv_bag_count.setText(goodsDetailData.getCart_num());
                            ToastUtils.showToast("加入购物车成功");

                        } else if (navIndex == 1) {
                            // Buy-now success opens the order form with type 3.
                            Intent intent = new Intent(activity, OrderFormActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        }
                        if (buyDialog != null && buyDialog.isShowing()) {
                            buyDialog.hide();
                        }
                    }

                    @Override
                    public void onFailed(View mErrorView, RequestError error, int errorCode) {
                        String str;
                        // Cart mode shows a fixed failure text; buy mode shows the server message,
                        // or a network fallback when it is empty.
                        if (navIndex == 0) {
                            str = "加入购物车失败";
                        } else {
                            if (ViewUtils.isEmpty(error.mess)) {
                                str = "网络连接不稳定，请稍后再试";
                            } else {
                                str = error.mess;
                            }
                        }
                        ToastUtils.showToast(str);
                    }
                });
    }

    /**
     * 申请上架或返回
     */
    @OnClick(R.id.tv_scan)
    public void Scan() {
        // Acts on the label set in initInfo: the apply label sends the listing request, and any
        // other label closes the page.
        if (tv_scan.getText().equals("申请上架")) {
            applySale();
        } else {
            finish();
        }
    }

    /**
     * 申请上架
     */
    private void applySale() {
        // gdid is empty until a detail response arrives, so the user is asked to retry.
        if (TextUtils.isEmpty(gdid)) {
            ToastUtils.showToast("请稍后再试");
            return;
        }
        final ApplyShelfRequestFilter applyShelfRequestFilter = new ApplyShelfRequestFilter(activity);
        applyShelfRequestFilter.requestbean.goods_id = gdid;
        applyShelfRequestFilter.sendRequest(new
                                                    BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
                                                        @Override
                                                        public void onSuccess(BaseResponseBean responseBean) {
                                                            ToastUtils.showToast("" + responseBean.getMessage());
                                                            // After success the button is made unclickable and
                                                            // relabelled, so it cannot be sent again.
                                                            tv_scan.setClickable(false);
                                                            tv_scan.setText("已申请上架");
                                                            tv_scan.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_press));
                                                        }

                                                        @Override
                                                        public void onFailed(View mErrorView, RequestError error, int errorCode) {
                                                            ToastUtils.showToast(error.mess);
                                                        }

                                                    });
    }

    /**
     * 跳转供货商网址
     */
    @OnClick(R.id.ll_product)
    public void goToproduct() {
        // Opens the supplier page only when the response carried a URL; otherwise the tap does
        // nothing.
        if (!TextUtils.isEmpty(h5_url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", h5_url);
            startActivity(intent);
        }
    }
}
