/*
 * A brand picker that stays hidden until animInView slides it in from the right, and hides itself
 * again after sliding out. getData requests the brand list for a keyword and hands it to the
 * embedded BladeListView. Picking a brand there, or tapping tv_child to clear the choice, stores
 * brandId and brandName, refreshes the check marks, forwards the pair to this view's listener and
 * slides the panel out. setData can preset the selection before the list arrives, because
 * refreView only applies it once datas is loaded.
 */
package com.selririo.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.BrandListRequestFilter;
import com.selririo.network.responsebean.BrandListResponseBean;

import java.util.List;

import org.xutils.x;

public class BrandView extends LinearLayout {
    private ImageView ivback;
    private RelativeLayout rltitle;
    private TextView tvchild;
    private ImageView ivcheck;
    private BladeListView bladelistview;
    private String brandId;
    private String brandName;
    List<BrandListResponseBean.DataBean> datas;

    @TargetApi(21)
    public BrandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public BrandView(Context context) {
        super(context);
        initView();
    }

    public BrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates view_brand into this layout, so the findViewById calls below search that
        // content.
        LayoutInflater.from(getContext()).inflate(R.layout.view_brand, this, true);
        ivback = (ImageView) findViewById(R.id.iv_back);
        rltitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvchild = (TextView) findViewById(R.id.tv_child);
        tvchild.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id means no brand is chosen; refreView then shows ivcheck and the
                // listener receives two empty strings.
                brandId = "";
                brandName = "";
                refreView();
                animOutView();
                if (childClickedListener != null) {
                    childClickedListener.childClicked(brandId, brandName);
                }
            }
        });
        ivcheck = (ImageView) findViewById(R.id.iv_check);
        bladelistview = (BladeListView) findViewById(R.id.blade_listview);
        bladelistview.setSelect(true);
        // Starts hidden; animInView makes it visible.
        setVisibility(GONE);
        ivback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animOutView();
            }
        });
        bladelistview.setChildClickedListener(new BladeListView.ChildClickedListener() {
            @Override
            public void childClicked(String brandId, String brandName) {
                // Qualified with BrandView.this because the parameters shadow the fields.
                BrandView.this.brandId = brandId;
                BrandView.this.brandName = brandName;
                refreView();
                if (childClickedListener != null) {
                    childClickedListener.childClicked(brandId, brandName);
                }
                animOutView();
            }
        });
    }

    public interface ChildClickedListener {
        void childClicked(String brandId, String brandName);
    }

    public ChildClickedListener childClickedListener;

    public void setChildClickedListener(ChildClickedListener childClickedListener) {
        this.childClickedListener = childClickedListener;
    }


    public void setData(String brandId, String brandName) {
        this.brandId = brandId;
        this.brandName = brandName;
        refreView();

    }

    /**
     * Does nothing until getData has loaded datas, so a selection set earlier through setData is
     * applied by the refreView call in onSuccess. ivcheck shows only for a null or empty brandId,
     * and the adapter gets the id to mark its row.
     */
    private void refreView() {
        if (datas != null) {
            if (TextUtils.isEmpty(brandId)) {
                ivcheck.setVisibility(VISIBLE);
            } else {
                ivcheck.setVisibility(GONE);
            }
            bladelistview.adapter.setBrandId(brandId);
            bladelistview.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Becomes visible first; when the view has not been measured yet (width 0) it appears without
     * sliding.
     */
    public void animInView() {
        setVisibility(VISIBLE);
        if (getMeasuredWidth() == 0) {
            return;
        }
        // Slides x from one full width to the right back to 0 over 300 ms, with the start posted
        // through xUtils' task controller instead of run inline.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getMeasuredWidth(), 0);
        animator.setDuration(300);
        x.task().post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }

    public void animOutView() {
        // With width 0 it returns early and the view keeps its current visibility; otherwise it
        // slides right by its width and turns GONE when the animation ends.
        if (getMeasuredWidth() == 0) {
            return;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", 0, getMeasuredWidth());
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
       animator.start();

    }

    public void getData(String keyWords) {
        // The view's Context must be a BaseParentActivity, since it is cast directly for the
        // request filter.
        BrandListRequestFilter filter = new BrandListRequestFilter((BaseParentActivity) getContext());
        filter.requestBean.method = "brandList";
        filter.requestBean.keywords = keyWords;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BrandListResponseBean>() {
            @Override
            public void onSuccess(BrandListResponseBean responseBean) {
                // A null bean is replaced with a new one so the data check below runs on it.
                if (responseBean == null) {
                    responseBean = new BrandListResponseBean();
                }
                if (responseBean.getData() == null) {
                    return;
                }
                // Kept for refreView, then passed to the list, and the stored selection is
                // re-applied.
                datas = responseBean.getData();

                bladelistview.setDatas(datas);
                refreView();
            }

            @Override
            public void onFailed(View view, RequestError errorResponseBean, int flag) {

            }
        });
    }
}
