package com.selririo.meimei.lichengkongjian;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.inter.InterActivity;
import com.selririo.inter.ViewPagerAdapter;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First-start guide: a pager over the five guide pictures. The last page shows the enter button
 * (a tap on the last picture does the same), which opens the main screen and closes the guide.
 */
public class GuideActivity extends InterActivity {

    int drawables[] = new int[]{
            R.drawable.guide0,
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4
    };

    ViewPager vp_guide;
    TextView tv_enter;
    List<ImageView> views = new ArrayList<>();
    boolean entered;

    @Override
    protected int initContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // The guide is shown once: later starts go straight to the main screen.
        SPUtils.put(context, "isFirst", false);

        vp_guide = ViewUtils.getView(activity, R.id.vp_guide_pages);
        tv_enter = ViewUtils.getView(activity, R.id.tv_enter);

        for (int i = 0; i < drawables.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(drawables[i]);
            views.add(imageView);
        }
        views.get(views.size() - 1).setOnClickListener(this);
        tv_enter.setOnClickListener(this);

        vp_guide.setAdapter(new ViewPagerAdapter<>(views));
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showEnter(position);
            }
        });
        showEnter(0);
    }

    private void showEnter(int position) {
        tv_enter.setVisibility(position == views.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        enterMain();
    }

    private void enterMain() {
        if (entered) {
            return;
        }
        entered = true;
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }
}
