/*
 * Banner that pages through BannerEntity images in a ViewPager, with a row of dots over its bottom
 * edge. setImageResources copies the list, builds one dot per banner and installs a new adapter.
 * The adapter makes one ImageView per page and leaves image loading and click handling to the
 * ImageCycleViewListener. A page-change listener added in init recolours the dots whenever a page
 * is selected.
 */
package com.quaviza.ljbc.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaviza.ljbc.shop.model.BannerEntity;

import java.util.ArrayList;
import java.util.List;

public class ImageBannerView extends FrameLayout {
    private ViewPager viewPager;
    private LinearLayout dots;
    /**
     * Own copy of the caller's list; the adapter reads it, and it changes only in
     * setImageResources, right before a new adapter is set.
     */
    private final List<BannerEntity> banners = new ArrayList<>();
    private ImageCycleViewListener listener;

    public ImageBannerView(Context context) {
        super(context);
        init(context);
    }

    public ImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        // The pager is added before the dots, so the dots draw on top of the pictures.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // On an xhdpi screen (density 2) 8dp is 16 pixels.
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setImageResources(List<BannerEntity> list, ImageCycleViewListener imageCycleViewListener) {
        listener = imageCycleViewListener;
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        dots.removeAllViews();
        // No dots are made for zero or one banner; markDot then loops over no children and does
        // nothing.
        if (banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dots.addView(dot, params);
            }
        }
        // A new adapter on each call makes the pager drop pages built from the old list and start
        // again at page 0.
        viewPager.setAdapter(new BannerAdapter());
        // Colours the first dot to match the pager starting at page 0.
        markDot(0);
    }

    private void markDot(int position) {
        // A new oval drawable goes to each dot on every call: white for the selected position,
        // white at about half alpha for the others.
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The banner and position are captured when the page is built, and clicks report those
            // values.
            final BannerEntity banner = banners.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps on the page are ignored.
                    if (listener != null) {
                        listener.onImageClick(banner, position, imageView);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a listener the page stays empty; loading the picture is entirely up to
            // displayImage.
            if (listener != null) {
                listener.displayImage(banner.getImage(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }

    /**
     * Callbacks from the banner: onImageClick for a tap on a page, displayImage to load a banner's
     * image URL into that page's ImageView.
     */
    public interface ImageCycleViewListener {
        void onImageClick(BannerEntity info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }
}
