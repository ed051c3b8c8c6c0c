/*
 * Binds each DataBean1 record into one row: its text fields, which optional sections are shown,
 * the avatar, and a nested three-column grid of picture thumbnails. Each bind builds a fresh image
 * adapter over that record's picture list. Tapping a thumbnail turns all of that row's pictures
 * into a LocalMedia list. That list, the tapped position and the activity given at construction
 * are passed to PicturePreUtils.toPre.
 */
package com.talvoria.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.MSDKBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CourseDKAdapter extends BaseQuickAdapter<MSDKBean.DataBean.DkLogListBean.DataBean1,BaseViewHolder>{
    private final static String TAG = CourseDKAdapter.class.getSimpleName();
    /**
     * Kept for PicturePreUtils.toPre, which takes this activity rather than the adapter's
     * getContext().
     */
    private AppCompatActivity mActivity;

    public CourseDKAdapter(int layoutResId, List<MSDKBean.DataBean.DkLogListBean.DataBean1> data, AppCompatActivity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MSDKBean.DataBean.DkLogListBean.DataBean1 item) {
        // An empty audio time becomes "0", so Integer.valueOf in the setText calls below parses it
        // and millisecondsConvertToMS receives 0.
        String remark_audio_time = TextUtils.isEmpty(item.getRemark_audio_time()) ?
                "0" : item.getRemark_audio_time();
        String dk_audio_time = TextUtils.isEmpty(item.getDk_audio_time()) ?
                "0" : item.getDk_audio_time();
        // A dk_number of -1 hides the count, a remark_state of 0 hides both the status icon and
        // the teacher card, and an empty picture list hides the grid. getDk_picture() is
        // dereferenced here, so it must be non-null. Both play icons are reset to iv_tostop on
        // every bind, so a recycled row does not keep another row's icon.
        helper.setText(R.id.tv_name,Util.isEmptyString(item.getNickname()))
                .setText(R.id.tv_dktimes, String.format("(打卡%s次)",item.getDk_number()))
                .setGone(R.id.tv_dktimes, item.getDk_number() == -1)
                .setText(R.id.tv_time,Util.isEmptyString(item.getDk_time()))
                .setGone(R.id.iv_status,item.getRemark_state() == 0)
                .setGone(R.id.cd_teacher,item.getRemark_state() == 0)
                .setGone(R.id.recyclerView,item.getDk_picture().size() == 0)
                .setGone(R.id.tv_context,TextUtils.isEmpty(item.getDk_content()))
                .setGone(R.id.cd_yuyin_teacher,TextUtils.isEmpty(item.getRemark_audio()))
                .setGone(R.id.cd_yuyin,TextUtils.isEmpty(item.getDk_audio()))
                .setGone(R.id.tv_pinglun,TextUtils.isEmpty(item.getRemark_content()))
                .setText(R.id.tv_pinglun,Util.isEmptyString(item.getRemark_content()))
                .setText(R.id.tv_context,Util.isEmptyString(item.getDk_content()))
                .setText(R.id.tv_teachertime,TimeUtils.millisecondsConvertToMS(Integer.valueOf(remark_audio_time)))
                .setImageDrawable(R.id.iv_music,getContext().getDrawable(R.mipmap.iv_tostop))
                .setImageDrawable(R.id.iv_teacherPlayStatus,getContext().getDrawable(R.mipmap.iv_tostop))
                .setText(R.id.tvtime,TimeUtils.millisecondsConvertToMS(Integer.valueOf(dk_audio_time)));

        if (!TextUtils.isEmpty(item.getAvatar()))
            Glide.with(getContext()).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_headimg));
        else {
            // Clearing cancels any Glide load still pending from the item this view showed before,
            // so that load cannot replace the default header when it finishes.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_headimg));
            helper.setImageResource(R.id.iv_headimg, R.mipmap.ic_default_header);
        }

        // setVisible hides with INVISIBLE, not GONE, so the hidden view still takes up its space.
        helper.setVisible(R.id.cdjx,item.getDk_label() == 1);
        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        // The nested adapter wraps the item's own picture list, so its positions match that list's
        // indexes.
        final BaseQuickAdapter adapterImage = new BaseQuickAdapter<MSDKBean.DataBean.DkLogListBean.DataBean1.DkPictureBean,BaseViewHolder>(R.layout.item_imageview,item.getDk_picture()) {
            @Override
            protected void convert(BaseViewHolder helper, MSDKBean.DataBean.DkLogListBean.DataBean1.DkPictureBean item) {
                // Only a non-empty thumbnail URL is loaded into the cell.
                if (!TextUtils.isEmpty(item.getDk_picture_thumb()))
                    Glide.with(getContext()).load(item.getDk_picture_thumb()).into((ImageView) helper.getView(R.id.iv));
            }
        };
        recyclerView.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated taps that FastClickUtil counts as too fast are ignored.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                // Path and compress path both get the full dk_picture value, not the thumbnail.
                // The list keeps the grid's order, so with three pictures a tap on the second
                // opens the preview at index 1 of 3.
                ArrayList<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < adapterImage.getData().size(); i++){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(((MSDKBean.DataBean.DkLogListBean.DataBean1.DkPictureBean)adapterImage.getData().get(i)).getDk_picture());
                    localMedia.setCompressPath(((MSDKBean.DataBean.DkLogListBean.DataBean1.DkPictureBean)adapterImage.getData().get(i)).getDk_picture());
                    selectList.add(localMedia);
                }
                PicturePreUtils.toPre(mActivity,position,selectList);
            }
        });
    }

}
