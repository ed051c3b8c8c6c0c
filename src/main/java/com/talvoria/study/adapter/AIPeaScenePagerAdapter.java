/*
 * Shows a list of scenes in a ViewPager, two per page, filling each page's left and right slot
 * with either a compact card or a guide card that has a description and an action button.
 * setScenes replaces the data and forces every page to rebuild. getCount rounds the page count up,
 * and instantiateItem inflates a page and binds both slots from the shared list. Clicks are passed
 * to the optional listener. The static updateIndicator draws page dots separately, using the page
 * count and selected page that the caller passes in.
 */
package com.talvoria.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talvoria.R;
import com.talvoria.study.mode.AIPeaRechargeBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AIPeaScenePagerAdapter extends PagerAdapter {

    /**
     * instantiateItem binds only the indices position*PAGE_SIZE and that value plus one, so this
     * value must stay in step with those two slots.
     */
    private static final int PAGE_SIZE = 2;
    public static final int MODE_COMPACT = 0;
    public static final int MODE_GUIDE = 1;

    private final Context context;
    private final List<AIPeaRechargeBean.AISceneBean> scenes = new ArrayList<>();
    private final OnSceneClickListener onSceneClickListener;
    /**
     * Fixed at construction; in bindScene it selects both the card layout and which view receives
     * clicks.
     */
    private final int displayMode;

    public AIPeaScenePagerAdapter(Context context, int displayMode, OnSceneClickListener onSceneClickListener) {
        this.context = context;
        this.displayMode = displayMode;
        this.onSceneClickListener = onSceneClickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; a null argument leaves the adapter empty.
     */
    public void setScenes(List<AIPeaRechargeBean.AISceneBean> scenes) {
        this.scenes.clear();
        if (scenes != null) {
            this.scenes.addAll(scenes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division: 5 scenes give (5 + 1) / 2 = 3 pages, with one scene on the last page;
        // 0 scenes give 0 pages.
        return (scenes.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageView = LayoutInflater.from(context).inflate(R.layout.item_ai_pea_scene_page, container, false);
        FrameLayout leftLayout = pageView.findViewById(R.id.layout_scene_left);
        FrameLayout rightLayout = pageView.findViewById(R.id.layout_scene_right);
        // For example, page 2 shows scenes 4 and 5.
        int leftIndex = position * PAGE_SIZE;
        int rightIndex = leftIndex + 1;
        bindScene(leftLayout, leftIndex);
        bindScene(rightLayout, rightIndex);
        container.addView(pageView);
        return pageView;
    }

    private void bindScene(FrameLayout container, int dataIndex) {
        // With an odd number of scenes, the last page's right index is past the end; INVISIBLE
        // keeps that slot's space in the layout instead of collapsing it.
        if (dataIndex >= scenes.size()) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        // Set explicitly so the slot's visibility never depends on the inflated default.
        container.setVisibility(View.VISIBLE);
        int layoutResId = displayMode == MODE_GUIDE
                ? R.layout.item_ai_pea_scene_guide
                : R.layout.item_ai_pea_scene_compact;
        // Inflated with attachToRoot false so that the layout params come from the slot; it is
        // added to the slot only after binding.
        View sceneView = LayoutInflater.from(context).inflate(layoutResId, container, false);
        AIPeaRechargeBean.AISceneBean bean = scenes.get(dataIndex);
        ImageView iv = sceneView.findViewById(R.id.iv_scene_cover);
        TextView tvName = sceneView.findViewById(R.id.tv_scene_name);
        tvName.setText(bean.name);
        // The same placeholder image appears while the cover loads and when the load fails.
        Glide.with(context)
                .load(bean.cover)
                .placeholder(R.mipmap.iv_zhanwei_square)
                .error(R.mipmap.iv_zhanwei_square)
                .into(iv);
        // In guide mode only the action button responds to clicks; in compact mode the whole card
        // does.
        if (displayMode == MODE_GUIDE) {
            TextView tvDescription = sceneView.findViewById(R.id.tv_scene_description);
            TextView tvAction = sceneView.findViewById(R.id.tv_scene_action);
            // A null or empty description is shown as empty text.
            tvDescription.setText(TextUtils.isEmpty(bean.description) ? "" : bean.description);
            tvAction.setBackgroundResource(R.drawable.bg_ai_pea_scene_button_blue);
            tvAction.setOnClickListener(v -> notifySceneClick(bean));
        } else {
            sceneView.setOnClickListener(v -> notifySceneClick(bean));
        }
        container.addView(sceneView);
    }

    /**
     * With no listener set, scene clicks are ignored.
     */
    private void notifySceneClick(AIPeaRechargeBean.AISceneBean bean) {
        if (onSceneClickListener != null) {
            onSceneClickListener.onSceneClick(bean);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so a call to setScenes refreshes pages that are already visible.
        return POSITION_NONE;
    }

    public interface OnSceneClickListener {
        void onSceneClick(AIPeaRechargeBean.AISceneBean bean);
    }

    /**
     * Removes and rebuilds all dots on each call and hides the layout when count is 0 or 1. The
     * selected dot is 24dp wide and the others are 5dp, with 4dp gaps. A currentPosition outside
     * 0..count-1 leaves no dot selected.
     */
    public static void updateIndicator(LinearLayout indicatorLayout, int count, int currentPosition) {
        indicatorLayout.removeAllViews();
        indicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (count <= 1) {
            return;
        }
        Context ctx = indicatorLayout.getContext();
        for (int i = 0; i < count; i++) {
            boolean selected = i == currentPosition;
            View dot = new View(ctx);
            int width = dp(ctx, selected ? 24 : 5);
            int height = dp(ctx, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i > 0) {
                params.leftMargin = dp(ctx, 4);
            }
            android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
            drawable.setCornerRadius(dp(ctx, 3));
            drawable.setColor(android.graphics.Color.parseColor(selected ? "#1665FF" : "#D8D8D8"));
            dot.setBackground(drawable);
            indicatorLayout.addView(dot, params);
        }
    }

    /**
     * Rounds dp to the nearest pixel, for example 5dp at density 2.75 gives 13.75, which rounds to
     * 14 px.
     */
    private static int dp(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }
}
