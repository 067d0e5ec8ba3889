/*
 * Shows a swipeable, zoomable gallery of image URLs handed over by the caller. initView decodes
 * the SHOW_PIC extra as a JSON array of strings into cricleList. The inner Adapter reads that list
 * for both its page count and each page's image, so the list must be filled before the adapter is
 * set. The LOCATION extra picks the starting page, and a page-change listener keeps the "n/total"
 * counter in step as the user swipes.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.view.HackyViewPager;
import com.quaviza.ljbc.shop.view.PhotoViewMy;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowse extends BaseActivity {
    private HackyViewPager view_page_photo;
    private TextView photoNum;
    /**
     * Image URLs in page order, shared by the counter text and Adapter and not changed after
     * initView.
     */
    private List<String> cricleList;

    @Override
    public void initView() {
        title.setText("浏览");
        //图片放大集合组件
        view_page_photo = (HackyViewPager) findViewById(R.id.view_page_photo);
        photoNum = (TextView) findViewById(R.id.photo_location);
        Intent intent = getIntent();
        String list = intent.getStringExtra("SHOW_PIC");
        // LOCATION arrives as a string and is parsed; a missing or non-numeric value makes
        // Integer.valueOf throw before the pager is set up.
        int location = Integer.valueOf(intent.getStringExtra("LOCATION"));
        cricleList = new ArrayList<>();
        cricleList = gson.fromJson(list, new TypeToken<List<String>>() {
        }.getType());
        view_page_photo.setAdapter(new Adapter());
        // Zero-based page index: LOCATION "2" with five images opens the third image.
        view_page_photo.setCurrentItem(location);
        // The int sum is evaluated left to right before the string join, so location 2 with five
        // images gives "3/5", not "21/5".
        photoNum.setText(location + 1 + "/" + cricleList.size());
        view_page_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // Only onPageSelected does work here; it refreshes the one-based counter each time
                // a new page becomes current.
                photoNum.setText(position + 1 + "/" + cricleList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.photo_look;
    }

    @Override
    public void initData() {

    }

    public class Adapter extends PagerAdapter {


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh layout, adds it to the container and returns it as the
            // page key, which isViewFromObject and destroyItem rely on.
            View view = LayoutInflater.from(PhotoBrowse.this).inflate(R.layout.photo_img, null);
            final PhotoViewMy voucherDetailedImg = (PhotoViewMy) view.findViewById(R.id.voucherDetailedImg);
            voucherDetailedImg.enable();
            voucherDetailedImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the URL at this position and shows the same placeholder image while
            // loading and on failure.
            Glide.with(PhotoBrowse.this)
                    .load(cricleList.get(position))
                    .placeholder(R.mipmap.cpzwf)
                    .error(R.mipmap.cpzwf)
                    .into(voucherDetailedImg);
            container.addView(view);
            voucherDetailedImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return view;
        }


        @Override
        public int getCount() {
            return cricleList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
