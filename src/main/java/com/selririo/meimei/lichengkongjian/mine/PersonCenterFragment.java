/*
 * Shows the user's personal center: avatar, nickname or phone, income, per-status order badges,
 * and rows of entries that open order, coupon, history, membership and other screens. initView and
 * onResume both adjust the header by login state and user type, then call initData, which draws
 * the stored avatar and starts the detail request in showOrderNumber. That request's success
 * callback writes the profile into the shared App.user and keeps the response and the url,
 * is_store and is_tuidan fields; the click handlers read these later. View fields are null from
 * ButterKnife.reset in onDestroyView until the next inject, so late callbacks check a view before
 * drawing.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.UIUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selririo.inter.InterFragment;
import com.selririo.inter.MyReceiver;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.WDActivity;
import com.selririo.meimei.lichengkongjian.WGActivity;
import com.selririo.meimei.lichengkongjian.WPActivity;
import com.selririo.meimei.lichengkongjian.classify.InformationSelectActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.network.filter.UserDetailFilter;
import com.selririo.network.responsebean.UserDetailResponseBean;
import com.selririo.network.responsebean.UserEmpDetailResponseBean;
import com.selririo.utils.PhoneUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.squareup.picasso.Picasso;

/**
 * Implements View.OnClickListener so that onClick(View) serves as the shared ButterKnife target
 * for every entry except the header, settings, login and about-us.
 */
public class PersonCenterFragment extends InterFragment implements View.OnClickListener {

    /**
     * Service desk address from the latest detail response; it stays empty until one succeeds, and
     * rl_customer1 opens it in the web view.
     */
    String url = "";
    @InjectView(R.id.iv_headImage)
    RoundedImageView ivHeadImage;
    @InjectView(R.id.tv_account)
    TextView tvAccount;
    @InjectView(R.id.rl_myInfo)
    RelativeLayout rlMyInfo;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.iv_left1)
    ImageView ivLeft1;
    @InjectView(R.id.tv_waitPay)
    TextView tvWaitPay;
    @InjectView(R.id.rl_1)
    RelativeLayout rl1;
    @InjectView(R.id.iv_left2)
    ImageView ivLeft2;
    @InjectView(R.id.tv_waitSend)
    TextView tvWaitSend;
    @InjectView(R.id.rl_2)
    RelativeLayout rl2;
    @InjectView(R.id.iv_left0)
    ImageView ivLeft0;
    @InjectView(R.id.tv_waitRecive)
    TextView tvWaitRecive;
    @InjectView(R.id.rl_3)
    RelativeLayout rl3;
    @InjectView(R.id.iv_left4)
    ImageView ivLeft4;
    @InjectView(R.id.tv_allOrder)
    TextView tvAllOrder;
    @InjectView(R.id.rl_4)
    RelativeLayout rl4;
    @InjectView(R.id.iv_left5)
    ImageView ivLeft5;
    @InjectView(R.id.tv_myLove)
    TextView tvMyLove;
    @InjectView(R.id.rl_5)
    RelativeLayout rl5;
    @InjectView(R.id.iv_left6)
    ImageView ivLeft6;
    @InjectView(R.id.tv_refund)
    TextView tvRefund;
    @InjectView(R.id.rl_6)
    RelativeLayout rl6;
    @InjectView(R.id.iv_left7)
    ImageView ivLeft7;
    @InjectView(R.id.tv_callWorker)
    TextView tvCallWorker;
    @InjectView(R.id.rl_7)
    RelativeLayout rl7;
    @InjectView(R.id.rootView)
    LinearLayout rootView;
    @InjectView(R.id.rl_8)
    RelativeLayout rl8;
    @InjectView(R.id.rl_9)
    RelativeLayout rl9;
    @InjectView(R.id.iv_left9)
    ImageView ivLeft9;
    @InjectView(R.id.tv_history)
    TextView tvHistory;
    @InjectView(R.id.rl_10)
    RelativeLayout rl10;
    @InjectView(R.id.iv_set)
    ImageView ivSet;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.rl_suggest)
    RelativeLayout rlSuggest;
    @InjectView(R.id.iv_left8)
    ImageView mIvLeft8;
    @InjectView(R.id.tv_myHist)
    TextView mTvMyHist;
    @InjectView(R.id.iv_left11)
    ImageView mIvLeft11;
    @InjectView(R.id.tv_allseller)
    TextView mTvAllseller;
    @InjectView(R.id.rl_11)
    RelativeLayout mRl11;
    @InjectView(R.id.iv_left10)
    ImageView mIvLeft10;
    @InjectView(R.id.tv_addressManager)
    TextView mTvAddressManager;
    @InjectView(R.id.tv_waitPayNumber)
    TextView tvWaitPayNumber;
    @InjectView(R.id.tv_waitSendNumber)
    TextView tvWaitSendNumber;
    @InjectView(R.id.tv_waitReciveNumber)
    TextView tvWaitReciveNumber;
    @InjectView(R.id.rl_rank)
    RelativeLayout mRank;
    @InjectView(R.id.bt_detail)
    Button bt_detail;
    @InjectView(R.id.rl_customer)
    RelativeLayout rl_customer;
    @InjectView(R.id.iv_myinfo)
    ImageView iv_myinfo;
    @InjectView(R.id.view_top)
    View view_top;
    @InjectView(R.id.view_customer)
    View view_customer;
    @InjectView(R.id.tv_login)
    TextView tv_login;
    /**
     * Photo value that initData last drew; when App.user reports a different value, the avatar is
     * decoded again.
     */
    public String firstHeadUrl = "";
    boolean goToLogin = false;

    @InjectView(R.id.ll_special)
    LinearLayout ll_special;

    @InjectView(R.id.rl_customer1)
    RelativeLayout rl_customer1;

    @InjectView(R.id.view_customer1)
    View view_customer1;

    /**
     * Flags copied from each detail response; initSpecial shows ll_special when either one equals
     * 1.
     */
    public int is_store=0;
    public int is_tuidan=0;

    /**
     * Stays true until initData first finds a stored photo, so that first call always decodes the
     * photo.
     */
    boolean isFirst=true;

    @InjectView(R.id.rl_score)
    RelativeLayout rl_score;

    @InjectView(R.id.rl_vip)
    RelativeLayout rl_vip;

    /**
     * Response from the primary success path only. While it is null, rl_vip does nothing and
     * rl_score passes no score.
     */
    private UserDetailResponseBean mUserBean;

    /**
     * The ids in this layout must include every id the injector requires, or inject throws while
     * binding.
     */
    @Override
    protected int initResourceID() {
        return R.layout.fragment_personcenter;
    }

    @Override
    protected void initView() {
        // Binds the fields before any of them is touched below; view is the inflated root, which
        // this class does not declare itself.
        ButterKnife.inject(this,view);
        ivBack.setVisibility(View.GONE);
        // Default text for a logged-out user; a successful response replaces it with the nickname
        // or the phone.
        tvAccount.setText("您还未登录");
        if (App.user.getLoginState()) {
            // User type 0 gets a non-clickable header with no income, detail button or iv_myinfo;
            // every other type gets all of them.
            if (App.user.getUserType()==0) {
                rlMyInfo.setClickable(false);
                tvMoney.setVisibility(View.GONE);
                bt_detail.setVisibility(View.GONE);
                iv_myinfo.setVisibility(View.GONE);
                ivSet.setVisibility(View.VISIBLE);
            }else{
                rlMyInfo.setClickable(true);
                tvMoney.setVisibility(View.VISIBLE);
                bt_detail.setVisibility(View.VISIBLE);
                iv_myinfo.setVisibility(View.VISIBLE);
                ivSet.setVisibility(View.VISIBLE);
            }
            if (!App.user.getLoginState()) {
                tvAccount.setText("取一个昵称吧");
            }else{
                initData();
            }
        }
        // Recorded after initData, so the next initData compares against the photo value current
        // when the view was created.
        firstHeadUrl=App.user.getPhoto();

    }

    @Override
    public void onResume() {
        super.onResume();
        // rlMyInfo is null before inject and after reset; all header work is skipped at those
        // times.
        if (rlMyInfo!=null) {
            if (App.user.getLoginState()) {
                if (App.user.getUserType()==0) {
                    rlMyInfo.setClickable(false);
                    tvMoney.setVisibility(View.GONE);
                    bt_detail.setVisibility(View.GONE);
                    iv_myinfo.setVisibility(View.GONE);
                }else{
                    rlMyInfo.setClickable(true);
                    tvMoney.setVisibility(View.VISIBLE);
                    bt_detail.setVisibility(View.VISIBLE);
                    iv_myinfo.setVisibility(View.VISIBLE);
                }
                // Redraws the avatar and sends a new detail request on every resume, so counts and
                // income pick up changes made in screens opened from here.
                initData();
                ViewUtils.getView(getActivity(), R.id.iv_set).setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
                tv_login.setVisibility(View.GONE);
                ivSet.setVisibility(View.VISIBLE);

            } else {
                // Logged-out users also run initData, which sends the detail request. The launcher
                // icon is set after it and replaces the avatar initData drew synchronously, but
                // the request's callback may load another.
                initData();
                ivHeadImage.setImageResource(R.mipmap.ic_launcher);
            }
        }
    }

    /**
     * 去登录的按钮
     */
    @OnClick(R.id.tv_login)
    public void Login() {
        // Starts LoginActivity with a "LoginOut" extra; goToLogin records that this fragment
        // started the login screen.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("LoginOut", "LoginOut");
        goToLogin = true;
        startActivity(intent);
    }

    private void showOrderNumber() {

        // Badges are hidden first, so a count from an earlier response does not linger when the
        // new one reports 0 or the request fails.
        tvWaitPayNumber.setVisibility(View.GONE);
        tvWaitSendNumber.setVisibility(View.GONE);
        tvWaitReciveNumber.setVisibility(View.GONE);
        UserDetailFilter userDetailFilter;
        userDetailFilter = new UserDetailFilter((BaseParentActivity) getActivity());
        // The request carries the id from MyReceiver.getResId and the device IMEI.
        userDetailFilter.requestBean.client_id = MyReceiver.getResId(getActivity());
        userDetailFilter.requestBean.imei = PhoneUtils.getIMEI(getActivity());
        userDetailFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<UserDetailResponseBean>() {
            @Override
            public void onSuccess(UserDetailResponseBean data) {
                // A non-null response is saved into App.user before any view check, so the shared
                // user data updates even when the fragment's views are gone.
                if (data!=null) {
                    App.user.savePhoto(data.getData().getHeader_thumb());
                    if (!TextUtils.isEmpty(data.getData().getNichen())){
                        App.user.saveNickName(data.getData().getNichen());
                    }else{
                        // An empty nickname is saved as an empty string, which clears any older
                        // nickname.
                        App.user.saveNickName("");
                    }
                    App.user.saveSex(data.getData().getSex());
                    // The login state is set before the header is adjusted below, so the header
                    // follows the user type from this response.
                    App.user.setLoginState(true);
                    App.user.setUserId(data.getData().getId());
                    App.user.setIsStore(data.getData().getIs_store());
                    App.user.setIsTuiDan(data.getData().getIs_tuidan());
                    // Null here means onDestroyView has reset the views; the data is already
                    // saved, so stop.
                    if (rlMyInfo == null) {
                        return;
                    }
                    if (App.user.getLoginState()) {
                        if (App.user.getUserType()==0) {
                            rlMyInfo.setClickable(false);
                            tvMoney.setVisibility(View.GONE);
                            bt_detail.setVisibility(View.GONE);
                            iv_myinfo.setVisibility(View.GONE);
                            ivSet.setVisibility(View.VISIBLE);
                        }else{
                            rlMyInfo.setClickable(true);
                            tvMoney.setVisibility(View.VISIBLE);
                            bt_detail.setVisibility(View.VISIBLE);
                            iv_myinfo.setVisibility(View.VISIBLE);
                            ivSet.setVisibility(View.VISIBLE);
                        }
                    }
                    url = data.getData().getService_desk();
                    mUserBean = data;
                    is_store=data.getData().getIs_store();
                    is_tuidan=data.getData().getIs_tuidan();
                    // Called after the flags are set, so the special block reflects this response.
                    initSpecial();
                    String order_dfh = data.getData().getOrder_dfh();
                    String order_dsh = data.getData().getOrder_dsh();
                    String order_wfk = data.getData().getOrder_wfk();
                    // Shows the nickname when there is one and otherwise falls back to the phone
                    // number.
                    if (!TextUtils.isEmpty(data.getData().getNichen())) {
                        tvAccount.setText(data.getData().getNichen());
                    } else {
                        tvAccount.setText(data.getData().getPhone());
                    }

                    // Type "1" shows rl_customer1 and view_customer1; a null, empty or any other
                    // value hides both.
                    if (!TextUtils.isEmpty(data.getData().getType()) && data.getData().getType().equals("1")) {
                        rl_customer1.setVisibility(View.VISIBLE);
                        view_customer1.setVisibility(View.VISIBLE);
                    } else {
                        rl_customer1.setVisibility(View.GONE);
                        view_customer1.setVisibility(View.GONE);
                    }

                    // String concatenation turns the revenue into text whatever its type.
                    tvMoney.setText("" + data.getData().getRevenue());
                    // A count of "0" leaves the badge hidden from above. For example, order_dfh
                    // "3" shows 3 on the wait-to-send badge, while "0" keeps it gone.
                    if (!order_dfh.equals("0")) { //待发货
                        tvWaitSendNumber.setVisibility(View.VISIBLE);
                        tvWaitSendNumber.setText(order_dfh);
                    }
                    if (!order_dsh.equals("0")) {
                        tvWaitReciveNumber.setVisibility(View.VISIBLE);
                        tvWaitReciveNumber.setText(order_dsh);
                    }
                    if (!order_wfk.equals("0")) {
                        tvWaitPayNumber.setVisibility(View.VISIBLE);
                        tvWaitPayNumber.setText(order_wfk);
                    }
                    // Picasso loads the remote thumbnail scaled to the view's size; an empty
                    // thumbnail shows the default avatar instead.
                    if (!TextUtils.isEmpty(data.getData().getHeader_thumb())){
                        Picasso.with(getActivity()).load(data.getData().getHeader_thumb()).fit().into(ivHeadImage);
                    }else{
                        ivHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
                    }

                }else {
                    // For a null response, a second request is sent on a new filter with no client
                    // id or IMEI set, and its result is read as UserEmpDetailResponseBean.
                    UserDetailFilter userDetailFilter = new UserDetailFilter((BaseParentActivity) getActivity());
                    userDetailFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<UserEmpDetailResponseBean>() {
                        @Override
                        public void onSuccess(UserEmpDetailResponseBean data) {
                            // A null tvAccount means the views were reset, so nothing is drawn.
                            if (data == null || tvAccount == null) {
                                return;
                            }
                            // Fills the same fields as the primary path but leaves mUserBean and
                            // App.user untouched, so rl_vip still does nothing after this path.
                            url = data.getData().getService_desk();
                            is_store=data.getData().getIs_store();
                            is_tuidan=data.getData().getIs_tuidan();
                            initSpecial();
                            String order_dfh = data.getData().getOrder_dfh();
                            String order_dsh = data.getData().getOrder_dsh();
                            String order_wfk = data.getData().getOrder_wfk();
                            if (!TextUtils.isEmpty(data.getData().getNichen())) {
                                tvAccount.setText(data.getData().getNichen());
                            } else {
                                tvAccount.setText(data.getData().getPhone());
                            }

                            tvMoney.setText("" + data.getData().getRevenue());
                            if (!order_dfh.equals("0")) { //待发货
                                tvWaitSendNumber.setVisibility(View.VISIBLE);
                                tvWaitSendNumber.setText(order_dfh);
                            }
                            if (!TextUtils.isEmpty(data.getData().getType()) && data.getData().getType().equals("1")) {
                                rl_customer1.setVisibility(View.VISIBLE);
                                view_customer1.setVisibility(View.VISIBLE);
                            } else {
                                rl_customer1.setVisibility(View.GONE);
                                view_customer1.setVisibility(View.GONE);
                            }
                            if (!order_dsh.equals("0")) {
                                tvWaitReciveNumber.setVisibility(View.VISIBLE);
                                tvWaitReciveNumber.setText(order_dsh);
                            }
                            if (!order_wfk.equals("0")) {
                                tvWaitPayNumber.setVisibility(View.VISIBLE);
                                tvWaitPayNumber.setText(order_wfk);
                            }
                            if (!TextUtils.isEmpty(data.getData().getHeader_thumb())){
                                Picasso.with(getActivity()).load(data.getData().getHeader_thumb()).fit().into(ivHeadImage);
                            }else{
                                ivHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
                            }

                        }
                        // Failures are ignored: the badges stay hidden and the earlier text
                        // remains.
                        @Override
                        public void onFailed(View view, RequestError error, int type) {
                        }
                    });

                }


            }
            // Failures are ignored here too, so the header keeps whatever initView or an earlier
            // response drew.
            @Override
            public void onFailed(View view, RequestError error, int type) {
            }
        });
    }

    /**
     * Treats App.user's photo value as a local file path for BitmapFactory.decodeFile, then sends
     * the detail request. It decodes on the first call that has a photo and again whenever the
     * value differs from firstHeadUrl; with no photo, the default avatar is set each time.
     */
    public void initData() {
            if (!TextUtils.isEmpty(App.user.getPhoto())) {
                if (isFirst){
                    ivHeadImage.setImageBitmap(BitmapFactory.decodeFile(App.user.getPhoto()));
                    isFirst=false;
                }
                if (!firstHeadUrl.equals(App.user.getPhoto())){
                    firstHeadUrl=App.user.getPhoto();
                    ivHeadImage.setImageBitmap(BitmapFactory.decodeFile(App.user.getPhoto()));
                }
            }else{
                ivHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
            }
        showOrderNumber();
    }

    /**
     * Example: is_store 0 with is_tuidan 1 shows ll_special, while both 0 hides it. ll_special
     * must already be bound.
     */
    public void initSpecial(){
        if (is_tuidan==1||is_store==1){
            ll_special.setVisibility(View.VISIBLE);
        }else{
            ll_special.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_myInfo)
    public void onClickDetail() {
        // A logged-out user gets a toast and the login screen, and context is finished, so going
        // back does not return to this screen.
        if (!App.user.getLoginState()) {
            ToastUtils.showToast("请先登录");
            //没有登录先去登录
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            context.finish();
            return;
        }
        startActivity(new Intent(getActivity(), ActivityMyProfit.class));
    }

    @OnClick(R.id.iv_set)
    public void onClickSet() {
        if (!App.user.getLoginState()) {
            ToastUtils.showToast("请先登录");
            //没有登录先去登录
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            context.finish();
            return;
        }
        // Request code 100 marks the result coming back from the profile screen.
        startActivityForResult(new Intent(getActivity(), ActivityMyinfo.class),100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields; the null checks in onResume and in the request callbacks
        // depend on this.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.rl_aboutus)
    public void onClickAboutus(View v) {
        // Opens a fixed about-us page with share type 1; unlike onClick, it works without login.
        startActivity(new Intent(getActivity(), WebViewActivity.class)
                .putExtra("title", "关于我们")
                .putExtra("shareType", 1)
                .putExtra("url", "http://act.shop.example/help/Explain_VerifyCode.html?type=about_us"));
    }

    @OnClick({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6, R.id.rl_7, R.id.rl_8, R.id.rl_9, R.id.rl_10
            , R.id.rl_11, R.id.rl_rank, R.id.rl_customer, R.id.rl_suggest, R.id.rl_customer1, R.id.rl_score,R.id.rl_vip,R.id.wp,R.id.wd,R.id.wg})
    @Override
    public void onClick(View v) {

        // One gate for all ids bound here: a logged-out user is sent to login and the host is
        // finished before any entry opens.
        if (!App.user.getLoginState()) {
            ToastUtils.showToast("请先登录");
            //没有登录先去登录
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            context.finish();
            return;
        }

        // Example: a tap on rl_3 passes the gate and opens WaitReceivedActivity; an id not listed
        // here does nothing after the gate.
        switch (v.getId()) {
            case R.id.rl_1:
                startActivity(new Intent(getActivity(), GoPay.class));
                break;
            case R.id.rl_2:
                startActivity(new Intent(getActivity(), WaitSendshopActivity.class));
                break;
            case R.id.rl_3:
                startActivity(new Intent(getActivity(), WaitReceivedActivity.class));
                break;
            case R.id.rl_4:
                startActivity(new Intent(getActivity(), AllOrderActivity.class));
                break;
            case R.id.rl_5:
                UIUtils.simpleStartActivity(ActivityMyLove.class);
                break;
            case R.id.rl_6:
                startActivity(new Intent(getActivity(), WaitRefundActivity.class));
                break;
            case R.id.rl_7:
                //联系客服
                startActivity(new Intent(context, com.easemob.helpdeskdemo.ui.LoginActivity.class).putExtra("message_to",1));
                break;
            case R.id.rl_suggest:
                startActivity(new Intent(getActivity(), ActivitySuggest.class));
                break;
            case R.id.rl_8:
                startActivity(new Intent(getActivity(), DiscountCouponActivity.class));
                break;
            case R.id.rl_9:
                startActivity(new Intent(getActivity(), BrowsingHistoryActivity.class));
                break;
            case R.id.rl_10:
                startActivity(new Intent(getActivity(), InformationSelectActivity.class));
                break;
            case R.id.rl_11:
                startActivity(new Intent(getActivity(), AllSellerActivity.class));
                break;
            case R.id.rl_rank:
                startActivity(new Intent(getActivity(), SellerTopActivity.class));
                break;
            case R.id.rl_customer:
                //顾客管理
                startActivity(new Intent(getActivity(), CustomerManageActivity.class));
                break;

            case R.id.rl_customer1:
                //顾客试衣
                Intent intent = new Intent(context, WebViewActivity.class);
                // url is still empty if no detail response has succeeded yet.
                intent.putExtra("title", "顾客试衣")
                        .putExtra("url", url);
                // CLEAR_TOP with NEW_TASK brings forward an existing WebViewActivity and removes
                // the activities above it instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;

            case R.id.rl_score:

                Intent intent1=new Intent(getActivity(), MyScoreActivity.class);
                // The remaining score is passed only when a successful detail response has set
                // mUserBean and the user has a card.
                if (mUserBean != null && mUserBean.getData().getHas_card()!=0){
                    intent1.putExtra("score",mUserBean.getData().card_info_list.score_sy);
                }
                startActivity(intent1);
                break;

            case R.id.rl_vip:
                // Does nothing until a response has stored mUserBean. After that, has_card 0 opens
                // the binding screen and any other value opens the member card screen.
                if (mUserBean == null) {
                    break;
                }
                if (mUserBean.getData().getHas_card()==0){
                    startActivity(new Intent(getActivity(), BindingVipActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), MyVipActivity.class));
                }

                break;

            // wp, wd and wg start their screens from context with no extras.
            case R.id.wp:
                startActivity(new Intent(context, WPActivity.class));
                break;

            case R.id.wd:
                startActivity(new Intent(context, WDActivity.class));
                break;

            case R.id.wg:
                startActivity(new Intent(context, WGActivity.class));
                break;
        }

    }
}
