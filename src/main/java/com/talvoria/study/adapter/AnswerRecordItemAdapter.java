/*
 * Binds answer-record rows. Text answers appear in tv_title, and image answers get a nested
 * three-column photo grid. Tapping a photo opens a preview of all of that record's photos,
 * starting at the tapped one. Each row then shows the status card whose index equals
 * correct_state. Unless setFromOldWay(true) was called, it also shows an AI-correction label
 * chosen by aipg. The fromOldWay flag is shared by every row, so changing it rebinds the whole
 * list.
 */
package com.talvoria.study.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.study.mode.ZhuGuanAllBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AnswerRecordItemAdapter extends BaseQuickAdapter<ZhuGuanAllBean.DataBean, BaseViewHolder> {
    /**
     * Row-wide switch: when true, every row hides tv_ai_correct. The default of false shows the
     * label.
     */
    private boolean fromOldWay = false;

    public AnswerRecordItemAdapter(List<ZhuGuanAllBean.DataBean> data) {
        super(R.layout.item_answer_record, data);
    }

    public void setFromOldWay(boolean fromOldWay) {
        this.fromOldWay = fromOldWay;
        // Full rebind so every visible row picks up the new label visibility at once.
        this.notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZhuGuanAllBean.DataBean dataBean) {
        // zt_type 1 is text-only and 2 is image-only. Any other value touches neither view, so a
        // recycled holder keeps the visibility the previous row left.
        if (dataBean.zt_type == 1) {
            baseViewHolder.setText(R.id.tv_title, dataBean.answer);
            baseViewHolder.setGone(R.id.rv_images, true);
            baseViewHolder.setGone(R.id.tv_title, false);
        } else if (dataBean.zt_type == 2) {
            RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_images);
            // A fresh PhotoAdapter and grid layout manager are created on every bind of an image
            // row.
            PhotoAdapter photoAdapter = new PhotoAdapter(dataBean.photos);
            photoAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The preview list is rebuilt at tap time from the same photos, so position
                // indexes straight into it. Tapping the second thumbnail opens the preview at
                // index 1.
                ArrayList<LocalMedia> localMedia = new ArrayList<>();
                for (int i = 0; i < dataBean.photos.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(dataBean.photos.get(i));
                    localMedia.add(media);
                }
                // The cast requires the adapter's context to be an AppCompatActivity; any other
                // context throws ClassCastException here.
                PicturePreUtils.toPre((AppCompatActivity) getContext(), position, localMedia);
            });
            recyclerView.setAdapter(photoAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            baseViewHolder.setGone(R.id.tv_title, true);
            baseViewHolder.setGone(R.id.rv_images, false);
        }
        // The time line is a fixed label followed by add_time, which first passes through
        // Util.isEmptyString.
        baseViewHolder.setText(R.id.tv_time, String.format("答题时间：%s", Util.isEmptyString(dataBean.add_time)));

        CardView cdvMingshi = baseViewHolder.getView(R.id.cdv_mingshi);
        CardView cdvCorrecting = baseViewHolder.getView(R.id.cdv_correcting);
        CardView cdvLookFor = baseViewHolder.getView(R.id.cdv_look_for);
        CardView cdvWaiting = baseViewHolder.getView(R.id.cdv_waiting);
        // The order of this list matters because indexes are matched against correct_state. A
        // value of 0 shows cdv_mingshi, 1 shows cdv_correcting, 2 shows cdv_look_for and 3 shows
        // cdv_waiting.
        List<CardView> viewList=new ArrayList<>();
        viewList.add(cdvMingshi);
        viewList.add(cdvCorrecting);
        viewList.add(cdvLookFor);
        viewList.add(cdvWaiting);
        setCardStatus(viewList,dataBean.correct_state);
        // 旧方式的记录不显示AI批改入口，否则按AI批改状态显示
        if (fromOldWay) {
            baseViewHolder.setGone(R.id.tv_ai_correct, true);
        } else {
            baseViewHolder.setGone(R.id.tv_ai_correct, false);
            // Values 2 and 3 share one label. Any value outside 0..3 hides the label again right
            // after it was made visible.
            switch (dataBean.aipg) {
                case 0: // 等待AI批改
                    baseViewHolder.setText(R.id.tv_ai_correct, "AI批改");
                    break;
                case 1: // AI批改中
                    baseViewHolder.setText(R.id.tv_ai_correct, "AI批改中");
                    break;
                case 2: // AI批改完成
                case 3: // AI批改失败
                    baseViewHolder.setText(R.id.tv_ai_correct, "查看AI批改");
                    break;
                default:
                    baseViewHolder.setGone(R.id.tv_ai_correct, true);
                    break;
            }
        }
    }

    /**
     * Shows only the card whose index equals type and hides the rest. For example, type 2 leaves
     * only the third card visible, while a negative type or one above 3 hides all four.
     */
    private void setCardStatus(List<CardView> cardViews,int type){
        for (int i=0;i<cardViews.size();i++){
            if (i==type){
                cardViews.get(i).setVisibility(View.VISIBLE);
            }else {
                cardViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nested thumbnail adapter that loads each photo URL into the iv image of item_img through
     * GlideUtils.
     */
    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PhotoAdapter(List<String> data) {
            super(R.layout.item_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv);
            GlideUtils.glideLoader(getContext(), item, imageView);
        }
    }

}
