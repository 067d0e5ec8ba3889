/*
 * Builds the home screen: a rotating banner, a second single-image banner, a three-column grid of
 * local halls, a hot product list, the user's district and a search bar. initData starts five
 * separate loads. Each callback parses its response with Gson and updates only its own view or
 * list, so their order does not matter. homeHallEntities and hotList are shared with their
 * adapters and are cleared and refilled in place before each notify. The title bar starts
 * transparent, and its alpha follows the scroll offset of homeScrollView.
 */
package com.quaviza.ljbc.shop.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.FarmCommodityActivity;
import com.quaviza.ljbc.shop.activity.SearchActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.adapter.HomeHallAdapter;
import com.quaviza.ljbc.shop.adapter.HomeHotAdapter;
import com.quaviza.ljbc.shop.dataprovider.LocationProvider;
import com.quaviza.ljbc.shop.fragment.base.BaseFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyGridLayoutManager;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.BannerEntity;
import com.quaviza.ljbc.shop.model.BarEntity;
import com.quaviza.ljbc.shop.model.HomeHallEntity;
import com.quaviza.ljbc.shop.model.HomeHotEntity;
import com.quaviza.ljbc.shop.model.LocationEntity;
import com.quaviza.ljbc.shop.response.BannerResponse;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.HomeHallResponse;
import com.quaviza.ljbc.shop.response.HomeHotResponse;
import com.quaviza.ljbc.shop.util.CommonalityListener;
import com.quaviza.ljbc.shop.util.DensityUtil;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.view.ImageBannerView;
import com.quaviza.ljbc.shop.view.ObservableScrollView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private RecyclerView grid_recycler;
    private RecyclerView hot_recycler;
    private HomeHallAdapter homeAdapter;
    private HomeHotAdapter hotAdapter;
    private ImageView ad_view2;
    private LinearLayout mLl_search;
    private ImageBannerView mAdView;
    public List<BarEntity> bars;
    private ObservableScrollView homeScrollView;
    private RelativeLayout home_title_bar;
    private List<HomeHallEntity> homeHallEntities = new ArrayList<>();
    private List<HomeHotEntity> hotList = new ArrayList<>();
    private LocationProvider mLocationProvider;
    private TextView mHome_city_tv;
    /**
     * Handles the banner carousel. A tap opens the banner's link URL in ShowWebActivity. Each
     * image load builds the display options and configuration, initialises the ImageLoader and
     * loads AppInfo.IMGURL plus the given path into the view.
     */
    private ImageBannerView.ImageCycleViewListener mAdCycleViewListener = new ImageBannerView.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerEntity info, int position, View imageView) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ShowWebActivity.class);
            intent.putExtra("url", "" + info.getLinkUrl());
            startActivity(intent);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showStubImage(R.mipmap.banner_bg)          //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.banner_bg)  //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.banner_bg)       //设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中
                    .build();

            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            // ImageLoader is a process-wide singleton, so the configuration passed here is shared
            // by every image load that goes through it.
            ImageLoader.getInstance().init(configuration);//全局初始化此配置
            ImageLoader.getInstance().displayImage(AppInfo.IMGURL + imageURL, imageView);
        }
    };
    /**
     * Container of the second banner; getRecommendGoods shows or hides it.
     */
    private LinearLayout layoutBanner2;
    ImageView iv_crops;


    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        setTitlebar(false);
        layoutBanner2 = (LinearLayout) view.findViewById(R.id.layoutBanner2);
        home_title_bar = (RelativeLayout) view.findViewById(R.id.home_title_bar);
        mLl_search = (LinearLayout) view.findViewById(R.id.ll_search);
        homeScrollView = (ObservableScrollView) view.findViewById(R.id.homeScrollView);
        grid_recycler = (RecyclerView) view.findViewById(R.id.grid_recycler);
        hot_recycler = (RecyclerView) view.findViewById(R.id.hot_recycler);
        mHome_city_tv = (TextView) view.findViewById(R.id.home_city_tv);
        // Halls are laid out three per row.
        grid_recycler.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        hot_recycler.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        homeAdapter = new HomeHallAdapter(homeHallEntities, getActivity());
        hotAdapter = new HomeHotAdapter(hotList, getActivity());
        grid_recycler.setAdapter(homeAdapter);
        hot_recycler.setAdapter(hotAdapter);
        // The bar is fully transparent at first; the scroll listener raises its alpha as the page
        // moves down.
        home_title_bar.setAlpha(0);
        ad_view2 = (ImageView) view.findViewById(R.id.ad_view2);
        mAdView = (ImageBannerView) view.findViewById(R.id.ad_view);
        iv_crops = (ImageView) view.findViewById(R.id.iv_crops);
        // The crops image always opens FarmCommodityActivity for the same fixed land id and name.
        iv_crops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("landId", "49");
                intent.putExtra("landName", "基地：黑龙江-延寿");
                intent.setClass(getActivity(), FarmCommodityActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
        mLl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with empty fenlei and fenleiId extras, the same launch
                // the category screen uses.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("fenlei", "");
                intent.putExtra("fenleiId", "");
                getActivity().startActivity(intent);
            }
        });
        homeScrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int t,
                                        int oldl, int oldt) {
                // The scroll offset t is converted from pixels to dip before the thresholds are
                // applied.
                float dt = DensityUtil.px2dip(getActivity(), t);
                // Between 13 and 150 dip the alpha scales linearly, so 75 dip gives 75 / 150 =
                // 0.5. Above 150 it is 1, and below 5 it is 0, both judged on the integer part d.
                // From 5 to 13 dip, and for values whose integer part is 150 such as 150.5, no
                // branch fires and the bar keeps its previous alpha.
                if (13 < dt && dt < 150) {
                    home_title_bar.setAlpha(dt / 150);
                }
                int d = (int) dt;
                if (d > 150) {
                    home_title_bar.setAlpha(1f);
                }
                if (d < 5) {
                    home_title_bar.setAlpha(0);
                }
            }
        });
    }

    @Override
    public void initData() {
        getHall();
        getBanner();
        getHot();
        initLocation();
        getRecommendGoods();
    }

    private void initLocation() {
        // The provider is kept in a field; its callback writes the district of each delivered
        // LocationEntity into the header.
        mLocationProvider = new LocationProvider(getActivity(), new CommonalityListener.OnLocationListener() {
            @Override
            public void onLocationListener(LocationEntity locationEntity) {
                mHome_city_tv.setText(locationEntity.getDistrict());
            }
        });
    }


    /**
     * 获取推荐信息
     */
    public void getRecommendGoods() {
        // Fetches recommended products and uses the first one as the second banner.
        String url = AppInfo.URL + "recommendproduct.html";

        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        httpUtils.get(url, params, new BaseCallBack() {

            @Override
            public void onResponse(String response) {
                // The TypeToken carries the full generic type, so Gson builds rows as a
                // HomeHotResponse and the casts below hold.
                BaseResponse baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<HomeHotResponse>>() {
                }.getType());
                if (baseResponse != null && baseResponse.isSuccess()) {
                    // Only the first entry of the list is used: its image goes into ad_view2, and
                    // its dataType picks the click target.
                    if (baseResponse != null && ((HomeHotResponse) baseResponse.getRows()).getList() != null && ((HomeHotResponse) baseResponse.getRows()).getList().size() > 0) {
                        // The recommended image path is joined to AppInfo.IMGURL, the same host
                        // prefix the banner images use.
                        ImageUtils.displayForImage(getActivity(), AppInfo.IMGURL + ((HomeHotResponse) baseResponse.getRows()).getList().get(0).getImage(), ad_view2);
                        // A dataType of "2" opens the entry's link URL. Any other value opens the
                        // product page built from refId, e.g. refId 12 gives AppInfo.URL +
                        // "product/12.html". A missing dataType counts as a product entry.
                        if ("2".equals(((HomeHotResponse) baseResponse.getRows()).getList().get(0).getDataType())) {
                            ad_view2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), ShowWebActivity.class);
                                    intent.putExtra("url", ((HomeHotResponse) baseResponse.getRows()).getList().get(0).getLinkUrl());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            ad_view2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), ShowWebActivity.class);
                                    intent.putExtra("url", AppInfo.URL+"product/" + ((HomeHotResponse) baseResponse.getRows()).getList().get(0).getRefId() + ".html");
                                    startActivity(intent);
                                }
                            });
                        }
                        // The second banner is visible only when the response succeeds with a
                        // non-empty list. An empty or missing list, an unsuccessful response and a
                        // failed request all hide it.
                        layoutBanner2.setVisibility(View.VISIBLE);
                    }else {
                        layoutBanner2.setVisibility(View.GONE);
                    }

                } else {
                    layoutBanner2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                layoutBanner2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the hot products shown in hot_recycler.
     */
    public void getHot() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        String url = AppInfo.URL + "hotproductlist.html";

        // Unlike the other loads in this class, the hot list is requested with POST.
        httpUtils.post(url, params, new BaseCallBack() {

            @Override
            public void onResponse(String response) {

                TLog("wp", response);
                BaseResponse result = gson.fromJson(response, new TypeToken<BaseResponse<HomeHotResponse>>() {
                }.getType());
                TLog("wp", response);
                List<HomeHotEntity> barlist = ((HomeHotResponse) result.getRows()).getList();
                // The parsed list replaces the contents of hotList; clearing first keeps repeated
                // loads from duplicating rows.
                hotList.clear();
                hotList.addAll(barlist);
                hotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                // A failure is only logged, and the list keeps whatever it held before.
                TLog("wp", error);
            }
        });
    }


    /**
     * Loads the banner entries; mAdCycleViewListener supplies both the tap handling and the image
     * loading for each of them.
     */
    public void getBanner() {
        String URL = AppInfo.URL + "H5/mindex/banner/list";
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        httpUtils.get(URL, params, new BaseCallBack() {

            @Override
            public void onResponse(String response) {
                BaseResponse result = gson.fromJson(response, new TypeToken<BaseResponse<BannerResponse>>() {
                }.getType());
                TLog("wp", response);

                // Each step of the chain is checked, so a missing body or missing rows give null
                // here instead of throwing.
                List<BannerEntity> barlist = result == null || result.getRows() == null ? null : ((BannerResponse) result.getRows()).getList();
                // An empty body, or a missing or empty banner list, falls back to the static banner
                // background. The single-item and multi-item branches make the same call.
                if (barlist != null && barlist.size() > 0) {
                    if (barlist.size() > 1) {
                        mAdView.setImageResources(barlist, mAdCycleViewListener);
                    } else {
                        mAdView.setImageResources(barlist, mAdCycleViewListener);
                    }
                } else {
                    // The static banner image is set as the view's background rather than loaded
                    // through the image listener.
                    mAdView.setBackgroundResource(R.mipmap.banner_bg);
                }

            }

            @Override
            public void onFail(String error) {
                TLog("wp", error);
            }
        });
    }


    /**
     * Loads the hall entries for the three-column grid, replacing homeHallEntities and notifying
     * homeAdapter.
     */
    public void getHall() {
        String URL = AppInfo.URL + "H5/localLibrary/list";
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        httpUtils.get(URL, params, new BaseCallBack() {

            @Override
            public void onResponse(String response) {
                BaseResponse result = gson.fromJson(response, new TypeToken<BaseResponse<HomeHallResponse>>() {
                }.getType());
                TLog("wp", response);
                List<HomeHallEntity> barlist = ((HomeHallResponse) result.getRows()).getList();
                homeHallEntities.clear();
                // Clearing before addAll makes each load replace the grid's contents.
                homeHallEntities.addAll(barlist);
                homeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String error) {
                TLog("wp", error);
            }
        });
    }

}
