/*
 * Fragment page that reads its image and display mode from its arguments Bundle and loads the
 * image through BitmapUtils, with a configured drawable for failed loads. The click listener lives
 * in a field rather than in the arguments, so a recreated fragment has none until it is set again.
 */
package com.melnodex.widget.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnodex.R;
import com.melnodex.utils.BitmapUtils;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;

/**
 * 图集的一页：显示参数 "imageParcel" 里的图片，点击图片通知 OnViewPagerClickListener。
 * 参数 "isComment" 为真时是评价里的照片，按原大小完整显示（不放大）。
 */
public class ImageDetailFragment extends Fragment {

    public interface OnViewPagerClickListener {
        void onViewPagerClick(View view);
    }

    private OnViewPagerClickListener mListener;

    public void setOnViewPagerClickListener(OnViewPagerClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        Bundle args = getArguments();
        WelroLioImageParcel parcel = args == null ? null : (WelroLioImageParcel) args.getParcelable("imageParcel");
        // CENTER_INSIDE replaces the layout's scale type only in comment mode.
        if (args != null && args.getBoolean("isComment")) {
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_banner_gallery);
        bitmapUtils.display(image, parcel == null ? null : parcel.getUrl());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the view is created still receives
                // clicks.
                if (mListener != null) {
                    mListener.onViewPagerClick(v);
                }
            }
        });
        return view;
    }
}
