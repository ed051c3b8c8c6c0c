/*
 * Full-screen image viewer that pages through image URLs passed in the intent. When totle is not
 * 1, the adapter reports 1000 pages and maps each page to an image by page modulo list size, so
 * swiping loops. In that case initData opens near the middle, on a page matching the requested
 * position, and the listener shows the current page as index/count. With totle 1 there is a single
 * page. Finishing plays a scale-out animation.
 */
package com.talvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.utils.image.GlideUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class BigImageViewActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvPage)
    TextView tvPage;
    @BindView(R.id.ivBack)
   ImageView ivBack;

    private int position;
    /**
     * Image URLs from the data extra, indexed by page modulo list size.
     */
    private ArrayList<String>data;
    /**
     * Count from the totle extra, default 1; only whether it equals 1 is used, to choose between a
     * single page and the 1000-page loop.
     */
    private int totle;

    @Override
    protected void initData() {
        position = getIntent().getIntExtra("position",0);
        data = getIntent().getStringArrayListExtra("data");
        totle=getIntent().getIntExtra("totle",1);
        // Sets the status bar transparent here, since getUseImmersionBar returning false skips the
        // base default.
        ImmersionBar.with(this).statusBarColor("#00000000").init();
        viewPager.setAdapter(new BannerAdapter(this,data));
        int setP=0;
        if (totle==1){
            setP=0;
        }else{
            // 在中间区域找到与起始图片对应的页码，找不到时用500
            setP=500;
            // This searches one page per image from page 485 for one that maps to the start image.
            // For example, with 4 images and position 2, page 486 is chosen.
            for (int i = 485; i < 485 + data.size() ; i++) {
                if (i%data.size()==position){
                    setP=i;
                    break;
                }
            }
        }

        viewPager.setCurrentItem(setP);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the looping page back to a 1-based image index: page 486 with 4 images
                // shows 3/4.
                tvPage.setText(String.format("%s/%s",(position%data.size()+1),data.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the scale-out animation replaces the default exit transition.
        overridePendingTransition(0,R.anim.pickerview_dialog_scale_out);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_big_imageview;
    }

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    public class BannerAdapter extends PagerAdapter {

        public List<String> img;
        public Context context;
        public BannerAdapter(Context context, List<String> img) {
            this.context = context;
            this.img = img;
        }

        @Override
        public int getCount() {
            if (totle==1){
                return 1;
            }
            return 1000;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // An empty list returns null, which isViewFromObject never matches to a view.
            if (img.size() > 0) {

                view = LayoutInflater.from(context).inflate(R.layout.layout_big_imageview, null);
                view.setFocusable(true);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                // Uses the same modulo as the page label, so each of the 1000 pages shows an
                // image; the placeholder serves for both loading and error.
                GlideUtils.glideLoader(context, img.get(position % img.size()), R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, iv);
                container.addView(view);
            } else {
                view = null;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }
    }
}
