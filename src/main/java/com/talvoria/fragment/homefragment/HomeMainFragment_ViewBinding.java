/*
 * Wires the views of the home fragment's layout into fields of a HomeMainFragment and later
 * releases them. The constructor looks up twenty views in the given root view and stores each one
 * in the matching fragment field. unbind sets every one of those fields back to null. unbind can
 * run only once per binding instance, and the constructor must have finished before the fragment
 * uses any of these fields.
 */
package com.talvoria.fragment.homefragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.marqueview.MarqueeView;

public class HomeMainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields this instance filled. It is null once unbind has run, and
     * that null is how a second unbind is detected.
     */
    private HomeMainFragment target;

    /**
     * Each lookup fails with an exception if its id is missing or has the wrong view type. The
     * quoted field name in the call only labels that error.
     */
    public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
        this.target = target;

        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        // Uses the untyped lookup, so the field receives a plain View with no cast.
        target.bgMain = Utils.findRequiredView(source, R.id.bgMain, "field 'bgMain'");
        target.ivSignin = Utils.findRequiredViewAsType(source, R.id.iv_signin, "field 'ivSignin'", ImageView.class);
        target.flKefu = Utils.findRequiredViewAsType(source, R.id.flKefu, "field 'flKefu'", FrameLayout.class);
        target.imgKefu = Utils.findRequiredViewAsType(source, R.id.img_kefu, "field 'imgKefu'", ImageView.class);
        target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
        target.flSearch = Utils.findRequiredViewAsType(source, R.id.flSearch, "field 'flSearch'", FrameLayout.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tvSearchHint, "field 'tvSearchHint'", TextView.class);
        // The field name and the id name differ here: llPosition is filled from R.id.ll_location.
        target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llPosition'", LinearLayout.class);
        target.locationTip = Utils.findRequiredView(source, R.id.ll_location_tip, "field 'locationTip'");
        target.ivLocationTipClose = Utils.findRequiredViewAsType(source, R.id.iv_location_tip_close, "field 'ivLocationTipClose'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ll_province = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'll_province'", LinearLayout.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeMainFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the back-reference first, so the guard above trips even if a later line fails.
        this.target = null;

        // Each field is nulled so the fragment holds no reference to the views of this layout. Any
        // fragment code that runs after unbind will find these fields null.
        target.drawerLayout = null;
        target.frameLayout = null;
        target.bgMain = null;
        target.ivSignin = null;
        target.flKefu = null;
        target.imgKefu = null;
        target.cd = null;
        target.flSearch = null;
        target.marqueeView = null;
        target.tvSearchHint = null;
        target.llPosition = null;
        target.locationTip = null;
        target.ivLocationTipClose = null;
        target.ivSearch = null;
        target.ll_province = null;
        target.iv_arrow = null;
        target.tv_province = null;
        target.ldl = null;
        target.slidingTabLayout = null;
        target.viewPager = null;
    }
}
