/*
 * Draws a vertical column of strings centered in the view and turns touches on it into row
 * selections. setSection fills the list, and onDraw lays the rows out from startHeight in steps of
 * singleHeight pixels. dispatchTouchEvent maps a touch's y back to a row using the same two
 * values, so rows are only mapped correctly once a draw has set startHeight. A newly touched row
 * is highlighted. When a listener is set, the row is also reported to it and echoed in a centered
 * popup, which a shared Handler closes 800 ms after the last change or on release.
 */
package com.selririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;

import java.util.ArrayList;

public class BladeView extends View {

    ArrayList<String> section = new ArrayList<>(); // 保存了A B C D 到Z 的集合
    int startHeight = 0; // 开始绘画的位置高度
    int singleHeight; // 每个字母所占的高度
    int choose = -1; // 记录当前被选中的位置
    Paint paint = new Paint();

    boolean showBkg = false; // 是否现实背景,默认false
    private PopupWindow mPopupWindow;
    private TextView mPopupText;
    /**
     * Built with the view, so dismissRunnable runs on that thread; the same instance both cancels
     * and re-posts it.
     */
    private Handler handler = new Handler();
    DisplayMetrics metrics = getResources().getDisplayMetrics();

    /**
     * Closes the popup and redraws; dismissPopup removes it before each re-post, so only the
     * latest timer fires.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                invalidate();
            }
        }
    };

    /**
     * Sizes each row as a 27th of three quarters of the screen height in integer math, e.g. 1920
     * px gives 1440 / 27 = 53 px. It then raises that to the pixel height of a bold "A" if the
     * glyph is taller, so rows never overlap.
     */
    private void getSingleHeight() {

        singleHeight = getResources().getDisplayMetrics().heightPixels *3/4/ 27;
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setFakeBoldText(true); // 设置是否为粗体文字
        paint.setAntiAlias(true); // 设置画笔的锯齿效果
        // 12 times the density gives 12 dp in pixels, e.g. 36 px at density 3.
        paint.setTextSize(12 * metrics.density);
        Rect mRect = new Rect();
        paint.getTextBounds("A", 0, 1, mRect);
        if (mRect.height() > singleHeight) {
            singleHeight = mRect.height();
        }
    }

    public BladeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // singleHeight is fixed here from the screen height, so it does not follow the view's own
        // height.
        getSingleHeight();
    }

    /**
     * 设置数据源
     *
     * @param sections
     */
    public void setSection(ArrayList<String> sections) {
        // Replaces the current list, so calling this twice does not duplicate the letters.
        this.section.clear();
        this.section.addAll(sections);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showBkg) { // 画个背景
            canvas.drawColor(Color.parseColor("#00000000"));
        }

        int width = getMeasuredWidth(); // 宽度

        // With an empty list nothing is drawn and startHeight keeps its last value; otherwise,
        // e.g. a 1600 px view with 27 rows of 53 px gives startHeight (1600 − 1431) / 2 = 84.
        if (section != null && section.size() > 0) {

            // 先计算起始高度, 屏幕的高度-字母总高度的一半 =起始高度
            startHeight = (getMeasuredHeight() - (singleHeight * section.size())) / 2;

            for (int i = 0; i < section.size(); i++) { // 开始绘画文本

                paint.setColor(Color.BLACK);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setFakeBoldText(true); // 设置是否为粗体文字
                paint.setAntiAlias(true); // 设置画笔的锯齿效果
                paint.setTextSize(12 * metrics.density);

                if (i == choose) {
                    paint.setColor(Color.parseColor("#3399ff"));
                }

                // Centers each string horizontally by its own measured width.
                float xPos_center = width / 2 - paint.measureText(section.get(i)) / 2;
                // The y given to drawText is the text baseline.
                float xPos_bound = singleHeight / 2.0F;
                // 开始位置+字母高度*位置 再加上字母高度一半

                canvas.drawText(section.get(i), xPos_center,
                        startHeight + (singleHeight * i) + xPos_bound, paint);

                // Drops the highlight color so the next row starts from the defaults set again at
                // the loop top.
                paint.reset();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Touches are handled here instead of in onTouchEvent, and past the early return every
        // event is consumed, so MOVE and UP keep arriving for the whole gesture.
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = choose;
        int c = -1;

        if (y - startHeight < 0 || startHeight + y > getMeasuredHeight()) {
        } else {
            // Row index by truncation, e.g. y = 300 with startHeight 84 and singleHeight 53 gives
            // 216 / 53 → 4. Touches below the last row give an index of at least section.size(),
            // which the cases below filter out.
            c = (int) ((y - startHeight) / singleHeight);
        }
        if (c < 0 && action != MotionEvent.ACTION_UP) {
            // Touches above the index, or below the bounds check, return false, so this view does
            // not claim the gesture; a release there still clears the selection below.
            return false;
        }

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                showBkg = true;
                // Fires only when the row differs from the current one; after a release choose is
                // -1, so any valid row counts.
                if (oldChoose != c && c >= 0 && c < section.size()) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }

                break;

            case MotionEvent.ACTION_MOVE:

                if (oldChoose != c) {

                    if (c >= 0 && c < section.size()) {

                        performItemClicked(c);
                        choose = c;
                        invalidate();

                    } else {
                        // Moving past the rows keeps the old choice and only starts the popup's
                        // close timer.
                        dismissPopup();
                    }
                }

                break;

            case MotionEvent.ACTION_UP:

                showBkg = false;
                // Resetting choose lets the next press on the same row fire again.
                choose = -1;
                dismissPopup();
                invalidate();

                break;

        }

        return true;
    }

    /**
     * Inflated once and reused. Each call swaps the text, re-shows the popup centered on the root
     * view and restarts the 800 ms close timer, so it stays up while the finger keeps changing
     * rows.
     */
    private void showPopup(int item) {
        if (mPopupWindow == null) {
            handler.removeCallbacks(dismissRunnable);
            View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_blade_text, null);
            mPopupText = (TextView) v.findViewById(com.elranor.R.id.text);

            mPopupWindow = new PopupWindow(v,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        String text = section.get(item);
        mPopupText.setText(text);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        dismissPopup();
    }

    /**
     * Cancels any pending close before posting a new one, so only the last call's delay counts.
     */
    private void dismissPopup() {
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 800);
    }

    // //////////////////////// 监听器
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String section);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Without a listener nothing is reported and no popup appears, though the row still
     * highlights.
     */
    private void performItemClicked(int item) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(section.get(item));
            showPopup(item);
        }
    }
}
