package com.selririo.meimei.lichengkongjian.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

/**
 * One page of the photo viewer: shows the image at the "url" argument, fitted to the screen. The
 * image view takes no clicks, so the pager's own touch handling (tap closes) still gets them.
 */
public class ImageFragment extends Fragment {
    private static final String ARG_URL = "url";

    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView ivImage = ViewUtils.getView(view, R.id.iv_image);
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (!ViewUtils.isEmpty(url)) {
            XUtils.image(ivImage, url, ImageView.ScaleType.FIT_CENTER);
        }
        return view;
    }
}
