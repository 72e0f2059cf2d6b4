/*
 * Shows a full-screen dialog with the first ad's image and passes taps on the image or the close
 * icon to a ClickListenerInterface. The content is built in onCreate, so it exists from the first
 * show. setClicklistener has to be called before the user taps, since each click calls the stored
 * listener directly.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.BannerResponseBean;

import java.util.List;

public class AdDialog extends Dialog {
    private Context context;

    private ClickListenerInterface clickListenerInterface;
    List<BannerResponseBean.AdListBean> adList;

    public interface ClickListenerInterface {

        void doAd();

        void doCancel();
    }

    public AdDialog(Context context, int themeResId, List<BannerResponseBean.AdListBean> list) {
        super(context, themeResId);
        this.context = context;
        this.adList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when the dialog is first created, so later changes to adList don't reload the
        // image.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.ad_dialog, null);
        setContentView(view);

        ImageView ivAd = view.findViewById(R.id.iv_ad);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivAd.setOnClickListener(new clickListener());
        ivCancel.setOnClickListener(new clickListener());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window takes exactly the display width and height.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;

        dialogWindow.setAttributes(lp);

        // Only the first ad is used. If the list is empty or its image is empty, the layout's own
        // image stays in place.
        if (adList.size() > 0 && !TextUtils.isEmpty(adList.get(0).getImg())) {
            Glide.with(context).load(adList.get(0).getImg()).error(R.drawable.placeholder).into(ivAd);
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * One class handles both views and picks the callback by view id; the dialog does not close
     * itself.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_ad:
                    clickListenerInterface.doAd();
                    break;
                case R.id.iv_cancel:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

}
