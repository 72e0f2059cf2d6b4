/*
 * Holds two children with ids left and right that slide together to open or close the right panel.
 * After the first layout pass, a one-time pre-draw hook finds both views and records the panel
 * width. By default that width is set to 80% of the screen. Tapping either view moves both by the
 * panel width with a 500 ms translationX animation, and leftShow tracks which state the views
 * ended in.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selririo.meimei.lichengkongjian.R;

public class AutoSlideLayout extends FrameLayout {

    public View leftView;
    public View rightView;
    public float startX;
    //结束的X坐标
    public float endX;
    //右边栏的宽度
    public int right_widht;
    public int right_height;
    //判断左边栏是否已经显示
    public boolean leftShow;

    public AutoSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //在测绘view前，拿到相应控件的宽高
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the setup runs only once, and returning false
                // cancels that first draw.
                getViewTreeObserver().removeOnPreDrawListener(this);
                initView();
                return false;
            }
        });
    }

    private void initView() {
        leftView = findViewById(R.id.left);
        rightView = findViewById(R.id.right);
        // The flag is read when the first pre-draw happens, so setting it false has to be done
        // before that point. With the default, a 1080-pixel-wide screen gives the panel a width of
        // 864.
        if (isResetRightViewWidth) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            //右侧布局宽度取屏幕宽度的80%
            int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);

            ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
            layoutParams.width = width;
            rightView.setLayoutParams(layoutParams);

            right_widht = width;
        } else {
            // This uses the measured width from the layout pass that has already run.
            right_widht = rightView.getMeasuredWidth();
        }

        right_height = rightView.getMeasuredHeight();

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftShow) {
                    startAnima(false);
                } else {
                    startAnima(true);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftShow) {
                    startAnima(false);
                } else {
                    startAnima(true);
                }
            }
        });
    }

    //开启动画
    public void startAnima(final boolean open) {

        // Both views stop taking clicks until an animation ends, so a second tap can't start an
        // overlapping slide.
        leftView.setClickable(false);
        rightView.setClickable(false);
        if (open) {
            // Opening moves both views from 0 to minus the panel width (0 to -864 in the example
            // above), and closing runs the reverse.
            startX = 0;
            endX = -right_widht;
        } else {
            startX = -right_widht;
            endX = 0;
        }
        // Each view gets its own animator, and each animator's end listener sets leftShow and
        // turns clicks back on.
        execAnimator(leftView, startX, endX, open);
        execAnimator(rightView, startX, endX, open);
    }

    //是否重置右侧布局的宽度
    public boolean isResetRightViewWidth = true;

    //动画的执行
    private void execAnimator(View targetView, float start, float end, final boolean isOpen) {
        // translationX shifts where the view is drawn without changing its layout position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationX", start, end);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isOpen) {
                    leftShow = true;
                } else {
                    leftShow = false;
                }
                leftView.setClickable(true);
                rightView.setClickable(true);
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
