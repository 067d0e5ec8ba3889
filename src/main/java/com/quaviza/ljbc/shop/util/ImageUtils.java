/*
 * Loads images into ImageView widgets through two libraries: the display methods bind through
 * xUtils, and the rest build a Glide request. Each Glide method starts from Glide.with(context),
 * loads either a URL string or a resource id, and shows a placeholder while loading. The Glide
 * methods differ in that placeholder and in whether a rounding or circle transform is passed to
 * transform(). All methods are static and keep no state.
 */
package com.quaviza.ljbc.shop.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.view.GlideCircleTransform;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtils {

    /**
     * Binds through xUtils with FIT_XY scaling and cropping. circular switches circular clipping
     * on or off. The display variants differ only in the drawable shown on failure.
     */
    public static void display(ImageView imageView, String url, boolean circular) {
        org.xutils.image.ImageOptions imageOptions = new org.xutils.image.ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setCircular(circular)
                .setCrop(true).setLoadingDrawableId(R.mipmap.loading)
                .setFailureDrawableId(R.mipmap.mysethead).build();
        x.image().bind(imageView, url, imageOptions);
    }
    public static void display2(ImageView imageView, String url, boolean circular) {
        org.xutils.image.ImageOptions imageOptions = new org.xutils.image.ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setCircular(circular)
                .setCrop(true).setLoadingDrawableId(R.mipmap.loading)
                .setFailureDrawableId(R.mipmap.icon_first_head).build();
        x.image().bind(imageView, url, imageOptions);
    }
    public static void display3(ImageView imageView, String url, boolean circular) {
        org.xutils.image.ImageOptions imageOptions = new org.xutils.image.ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setCircular(circular)
                .setCrop(true).setLoadingDrawableId(R.mipmap.loading)
                .setFailureDrawableId(R.mipmap.icon_second_head).build();
        x.image().bind(imageView, url, imageOptions);
    }
    /**
     * Uses the imported ImageOptions, the same xUtils type that the methods above name in full.
     */
    public static void display1(ImageView imageView, String url, boolean circular) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setCircular(circular)
                .setCrop(true).setLoadingDrawableId(R.mipmap.loading)
                .setFailureDrawableId(R.mipmap.kftxw).build();
        x.image().bind(imageView, url, imageOptions);
    }
    /**
     * Loads a URL with the cpzwf placeholder and a GlideRoundTransform built from the context and
     * radius. crossFade fades the loaded image in over the placeholder.
     */
    public static void displayForImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.cpzwf).crossFade()
                .centerCrop().transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }
    /**
     * Same request as the URL displayForImage with radius; only the placeholder differs
     * (sharemoren).
     */
    public static void displayForImage22(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.sharemoren).crossFade()
                .centerCrop().transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }
    /**
     * Builds exactly the same request as the displayForImage overload that takes an int resId, so
     * either name gives the same result.
     */
    public static void displayForImage222(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context).load(resId)
                .placeholder(R.mipmap.cpzwf).crossFade()
                .centerCrop().transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    public static void displayForImage(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context).load(resId)
                .placeholder(R.mipmap.cpzwf).crossFade()
                .centerCrop().transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }
    /**
     * No transform is passed here, so no rounding is applied; the placeholder is cpzwf.
     */
    public static void displayForImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.cpzwf).crossFade()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Differs from the three-argument displayForImage only in its placeholder, dian.
     */
    public static void displayForDianImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.dian).crossFade()
                .centerCrop()
                .into(imageView);
    }
    /**
     * asBitmap makes Glide decode a still bitmap, which is passed to GlideCircleTransform. A color
     * resource serves as placeholder, mysethead is shown on error, and DiskCacheStrategy.ALL keeps
     * both the source and the transformed result in the disk cache.
     */
    public static void displayUserForDianImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.mysethead)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }
    /**
     * Uses the shop drawable, not a mipmap, as placeholder; otherwise it matches the
     * three-argument displayForImage.
     */
    public static void displayForShop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.shop).crossFade()
                .centerCrop()
                .into(imageView);
    }
    /**
     * placeholderInt is a resource id chosen by the caller. Unlike displayUserForDianImage, this
     * request sets no error drawable.
     */
    public static void displayImage(Context context, String url, ImageView imageView,int placeholderInt) {
        Glide.with(context).load(url)
                .placeholder(placeholderInt).crossFade()
                .centerCrop()
                .into(imageView);
    }
}
