/*
 * Feeds a pager with one page per image URL in the list. Each page inflates a layout and binds its
 * ImageView through xUtils, using center-crop scaling and a default picture while loading or on
 * failure. The pager's lifecycle calls then add each page to the container and remove it again.
 */
package com.obmefen.jyd.booking.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmefen.jyd.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FieldDetailsAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> imageBg;
    private LayoutInflater mInflater;
    private ImageOptions imageOptions;

    public FieldDetailsAdapter(Context context, List<String> image_bg) {
        mContext = context;
        imageBg = image_bg;
        mInflater = LayoutInflater.from(mContext);
        // Built once and shared by every page, so all pages get the same scaling and placeholder.
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFailureDrawableId(R.mipmap.default_pic)
                .setLoadingDrawableId(R.mipmap.default_pic).build();
    }

    @Override
    public int getCount() {
        return imageBg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated views themselves, so identity with the object returned by
        // instantiateItem decides the match.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = mInflater.inflate(R.layout.item_field_page, null);
        ImageView imgv_field_bg = (ImageView) imageLayout.findViewById(R.id.imgv_field_page);
        x.image().bind(imgv_field_bg, imageBg.get(position), imageOptions);
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }
}
