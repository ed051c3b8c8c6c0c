/*
 * Bottom-sheet guide that pages through AI bean usage scenes in a ViewPager with a dot indicator.
 * Tapping a scene dismisses the dialog and forwards the scene to the caller's listener. The
 * indicator is drawn for page 0 at start and redrawn with the adapter's count on every page
 * change.
 */
package com.talvoria.study.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.study.adapter.AIPeaScenePagerAdapter;
import com.talvoria.study.mode.AIPeaRechargeBean;

import java.util.List;

public class AIPeaUsageGuideDialog extends Dialog {

    public AIPeaUsageGuideDialog(Context context, List<AIPeaRechargeBean.AISceneBean> scenes, AIPeaScenePagerAdapter.OnSceneClickListener onSceneClickListener) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_ai_pea_usage_guide);

        Window window = getWindow();
        if (window != null) {
            // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            // 0.7 dims the content behind; the dim applies because FLAG_DIM_BEHIND is added below.
            attributes.dimAmount = 0.7f;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        ViewPager viewPager = findViewById(R.id.vp_ai_pea_scenes);
        LinearLayout indicatorLayout = findViewById(R.id.layout_scene_indicator);
        // The click lambda dismisses before forwarding, and a null listener just closes the
        // dialog.
        AIPeaScenePagerAdapter pagerAdapter = new AIPeaScenePagerAdapter(
                context,
                1,
                item -> {
                    dismiss();
                    if (onSceneClickListener != null) {
                        onSceneClickListener.onSceneClick(item);
                    }
                }
        );
        // Scenes are set before the adapter is attached, so getCount() already reflects them when
        // the first indicator is drawn.
        pagerAdapter.setScenes(scenes);
        viewPager.setAdapter(pagerAdapter);
        AIPeaScenePagerAdapter.updateIndicator(indicatorLayout, pagerAdapter.getCount(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, matching the 0 used for the initial indicator.
                AIPeaScenePagerAdapter.updateIndicator(indicatorLayout, pagerAdapter.getCount(), position);
            }
        });
    }
}
