/*
 * Configures a BannerViewPager to show a list of image URLs as an auto-scrolling carousel. An
 * inner adapter loads each image through GlideUtils, and page taps, selections and scroll offsets
 * are forwarded to a caller-supplied callback. setBanner first sets the pager's timing, lifecycle
 * binding, adapter and listeners and creates it with the list. It then applies the indicator style
 * and refreshes with the same list. The context passed to the constructor supplies dimensions,
 * colours and the image loader's context for every page.
 */
package com.talvoria.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.talvoria.R;
import com.talvoria.utils.image.GlideUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

/**
 * 处理banner
 */
public class XBannerUtils {
    private static final String TAG = "XBannerUtils";

    /**
     * Used for resource lookups in setBanner and also by the inner adapter, which reads it from
     * the enclosing instance.
     */
    private Context mContext;

    public XBannerUtils(Context context) {
        mContext = context;
    }

    /**
     * itemClick may be null, in which case taps, selections and scrolls are simply not reported.
     */
    public void setBanner(final BannerViewPager xBanner, Lifecycle lifecycle, List<String> uckUrlEntityList, final int errorimg, final List<String> lineNameEntities, final XbannerItemOnClick itemClick) {

        // Each call builds a fresh adapter bound to this instance's context.
        BannerAdapter stampListImageViewHolder = new BannerAdapter();

        // 设置轮播方式
        xBanner.setIndicatorSliderGap(BannerUtils.dp2px(6f))
                .setScrollDuration(300)
                .setIndicatorGravity(4)
                .registerLifecycleObserver(lifecycle)
                .setInterval(3500)
                .setIndicatorSlideMode(4)
                .setAdapter(stampListImageViewHolder)
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    // The model argument is always null here, and position is passed on as the
                    // pager supplies it.
                    @Override
                    public void onPageClick(View clickedView, int position) {
                        if (itemClick != null) {
                            itemClick.OnItemClick(xBanner, null, clickedView, position);
                        }
                    }
                })
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    // Every scroll frame is forwarded, and the callback's default method ignores
                    // it unless overridden.
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        if (itemClick != null)
                            itemClick.onViewPagerScroll(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Reports the newly selected page index as OnChangeListener's argument.
                        if (itemClick != null) itemClick.OnChangeListener(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }
                })
                .create(uckUrlEntityList);
        //设置轮播指示点样式
        int indicatorWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        // These are read as pixel offsets from dimension resources, so the indicator sizes follow
        // the device density.
        int indicatorHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // Applied after create, this style uses a 4 dp gap, overriding the 6 dp set earlier. The
        // slider width gets the dp_4 value as its first argument and dp_8 as its second, and
        // refreshData then reloads the same list.
        xBanner.setIndicatorStyle(4)
                .setIndicatorSliderGap(BannerUtils.dp2px(4f))
                .setIndicatorSlideMode(4)
                .setIndicatorHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorSliderColor(mContext.getColor(R.color.ffffff50), mContext.getColor(R.color.ffffff))
                .setIndicatorSliderWidth(indicatorHeight, indicatorWidth)
                .refreshData(uckUrlEntityList);

    }

    /**
     * Every page inflates item_slide_mode and loads its URL into banner_image, with ic_zhanweitu
     * passed for both fallback image arguments.
     */
    public class BannerAdapter extends BaseBannerAdapter<String> {
        @Override
        public BaseViewHolder<String> createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new BannerAdapter.BannerBaseViewHold(itemView);
        }


        @Override
        protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
            ImageView view = holder.findViewById(R.id.banner_image);
            GlideUtils.glideLoader(mContext, data, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, view);
        }

        /**
         * A plain holder with no fields of its own, since bindData finds views through the base
         * holder's findViewById.
         */
        public class BannerBaseViewHold extends BaseViewHolder {

            public BannerBaseViewHold(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_slide_mode;
        }
    }

    /**
     * OnItemClick and OnChangeListener must be implemented, while onViewPagerScroll is optional
     * through its empty default.
     */
    public interface XbannerItemOnClick {
        void OnItemClick(BannerViewPager float_xBanner, Object model, View view, int position);

        //XBanner页面切换监听
        void OnChangeListener(int newState);

        //XBanner滚动监听
        default void onViewPagerScroll(int positon, float x, int offset) {
        }
    }
}
