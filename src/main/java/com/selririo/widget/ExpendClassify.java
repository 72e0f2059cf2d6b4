/*
 * A classify row with a logo and name on a left panel and an item grid on a right panel sized to
 * 792/1080 of the screen width. The constructor reads the name and icon from XML attributes, and
 * initView builds the layout. setDatas later replaces the title, logo, grid items and grid click
 * listener. extend and shrink shift both panels by the right panel's width, resize the title, and
 * call OnExpendListener at once and again when the left animation finishes uncanceled. isExtend
 * records the requested state, which clicks on the left panel toggle.
 */
package com.selririo.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.ExpendClassifyAdapter;
import com.selririo.network.responsebean.CategoryListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des :扩展分类控件
 */

public class ExpendClassify extends LinearLayout implements View.OnClickListener {
    View view;
    RelativeLayout view_left;
    RelativeLayout view_right;
    ImageView iv_classify;
    TextView tv_classify;
    protected MyGridView grid_expend;
    String logoUrl;
    String classifyName;
    Drawable drawable;

    OnExpendListener extendListener;

    ObjectAnimator animator_left;
    DisplayMetrics metrics;

    ExpendClassifyAdapter adapter;
    List<CategoryListResponseBean.DataBean.ListBean.ListCBean> datas;

    boolean isExtend = false;//收缩模式下单个分类是否展开


    public ExpendClassify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 is read as the drawable and index 0 as the name, following the order of the
        // ExpendClassify styleable; defStyleAttr is passed as both the style attribute and the
        // style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpendClassify, defStyleAttr, defStyleAttr);
        drawable = typedArray.getDrawable(1);
        classifyName = typedArray.getString(0);
        typedArray.recycle();
        metrics = getResources().getDisplayMetrics();
        initView();
    }

    public ExpendClassify(Context context) {
        this(context, null);
    }

    public ExpendClassify(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflated without a parent and added with addView at the end, so the root's XML layout
        // params are not applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.expend_classify, null);
        view_left = (RelativeLayout) ViewUtils.getView(view, R.id.view_left);
        view_right = (RelativeLayout) ViewUtils.getView(view, R.id.view_right);
        iv_classify = (ImageView) ViewUtils.getView(view, R.id.iv_classify);
        tv_classify = (TextView) ViewUtils.getView(view, R.id.tv_classify);
        grid_expend = (MyGridView) ViewUtils.getView(view, R.id.grid_expend);

        //设置右边视图宽度792
        view_right.setLayoutParams(new LayoutParams(792 * metrics.widthPixels / 1080, -1));
        // The right panel was just sized to 792/1080 of the screen width (e.g. 528 px on a 720 px
        // screen); the title starts at full screen width for the collapsed state.
        tv_classify.setWidth(metrics.widthPixels);
        tv_classify.setGravity(Gravity.CENTER);
        if (drawable != null)
            iv_classify.setImageDrawable(drawable);
        if (!ViewUtils.isEmpty(classifyName))
            tv_classify.setText(classifyName);
        // The adapter holds this same list, so setDatas fills it in place and notifies instead of
        // swapping adapters.
        datas = new ArrayList<>();
        adapter = new ExpendClassifyAdapter(getContext(), datas);
        grid_expend.setAdapter(adapter);

        view_left.setOnClickListener(this);
        view_right.setOnClickListener(this);
        addView(view);
    }

    public void setDatas(String classifyName, String logoUrl, List<CategoryListResponseBean.DataBean.ListBean.ListCBean> datas, AdapterView.OnItemClickListener itemClickListener) {
        this.classifyName = classifyName;
        this.logoUrl = logoUrl;
        if (!ViewUtils.isEmpty(this.classifyName))
            tv_classify.setText(this.classifyName);
        if (!ViewUtils.isEmpty(this.logoUrl)) {
            XUtils.image(iv_classify, this.logoUrl, XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build());
        }
        // A null list keeps the current grid items; a non-null one replaces them all.
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            adapter.notifyDataSetChanged();
        }
        if (grid_expend != null) {
            grid_expend.setOnItemClickListener(itemClickListener);
        }
    }

    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        // Sets only the flag, without moving the panels or calling the listener.
        isExtend = extend;
    }

    /**
     * expend/shrink the classify to {@code go} mode<p/>
     *
     * @param go true:expend false:shrink
     */
    public void toExpend(boolean go) {
        toExpend(go, true);
    }

    public void toExpend(boolean go, boolean animation) {
        // With animation false, both animators start at their end value, so the panels jump into
        // place but the end callbacks still run.
        if (go) {
            extend(animation);
        } else {
            shrink(animation);
        }
    }

    /**
     * expend the shrink mode classify
     */
    private void extend(boolean animation) {
        // Cancels a running left animation first; its listener then sees canceled and skips its
        // end work, so only the latest toggle reports extendEnd or shrinkEnd.
        if (animator_left != null) {
            animator_left.cancel();
            animator_left = null;
        }

        // The offset is −792·width/1080 in integer math, e.g. −792 px on a 1080 px screen, which
        // equals the right panel's width.
        animator_left = ObjectAnimator.ofFloat(view_left, "translationX", new float[]{animation ? 0 : -792 * metrics.widthPixels / 1080, -792 * metrics.widthPixels / 1080});
        animator_left.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled)
                    return;
                // Narrows the title to the remaining 288/1080 of the screen, e.g. 288 px on 1080
                // px, only after the slide finishes.
                tv_classify.setWidth(288 * metrics.widthPixels / 1080);
                if (extendListener != null)
                    extendListener.extendEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
                // A canceled expand returns the title to full width.
                tv_classify.setWidth(metrics.widthPixels);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator_left.start();

        ObjectAnimator animator_right = ObjectAnimator.ofFloat(view_right, "translationX", new float[]{animation ? 0 : -792 * metrics.widthPixels / 1080, -792 * metrics.widthPixels / 1080});
        animator_right.start();
        // extend fires while the slide is starting, and isExtend is set now, before it ends.
        if (extendListener != null)
            extendListener.extend(this);
        isExtend = true;
    }

    /**
     * shrink the shrink mode classify
     */
    private void shrink(boolean animation) {
        // Widens the title before moving back, and again in onAnimationStart.
        tv_classify.setWidth(metrics.widthPixels);
        if (animator_left != null) {
            animator_left.cancel();
            animator_left = null;
        }
        // Runs from the expanded offset to 0, or stays at 0 when animation is false.
        animator_left = ObjectAnimator.ofFloat(view_left, "translationX", new float[]{animation ? -792 * metrics.widthPixels / 1080 : 0, 0});
        animator_left.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                tv_classify.setWidth(metrics.widthPixels);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled)
                    return;
                if (extendListener != null)
                    extendListener.shrinkEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator_left.start();

        ObjectAnimator animator_right = ObjectAnimator.ofFloat(view_right, "translationX", new float[]{animation ? -792 * metrics.widthPixels / 1080 : 0, 0});
        animator_right.start();
        if (extendListener != null)
            extendListener.shrink(this);
        isExtend = false;
    }


    @Override
    public void onClick(View v) {
        // Only the left panel or tv_classify id toggles; clicks on the right panel match no case
        // and only invalidate.
        switch (v.getId()) {
            case R.id.tv_classify:
            case R.id.view_left:
                if (isExtend)
                    shrink(true);
                else
                    extend(true);
                break;
        }
        invalidate();
    }

    public void setOnExtendListener(OnExpendListener extendListener) {
        this.extendListener = extendListener;
    }

    /**
     * extend and shrink are called as soon as a change starts; extendEnd and shrinkEnd only when
     * the left animation completes without being canceled.
     */
    public interface OnExpendListener {

        void extend(ExpendClassify view);

        void shrink(ExpendClassify view);

        void shrinkEnd();

        void extendEnd();
    }

}
