/*
 * Binds each note entry in a list: avatar, nickname, time, text, a formatted dk_count total, an
 * optional photo grid, a voice card, a comment list and a praise toggle. The constructor fixes
 * three things: the myDaka flag, the activity used for drawables and picture preview, and the
 * PraiseClick receiver. Every bind rebuilds the nested photo and comment adapters from the entry's
 * own lists. Praise taps only report the adapter and the item's current position outward. The
 * counter and checked state come from zan and is_zan, so they change only when the data is updated
 * and the row is rebound.
 */
package com.talvoria.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.DayTiNoteListResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.widget.sparkbutton.SparkButton;
import com.talvoria.widget.sparkbutton.SparkEventListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class DayOneTiDetailAdapter extends BaseQuickAdapter<DayTiNoteListResponse.DataBean, BaseViewHolder> {

    private AppCompatActivity mActivity;
    /**
     * Receives every praise tap; nothing in this adapter writes zan or is_zan back into the item.
     */
    private PraiseClick praiseClick;
    private static final String TAG = "DayOneTiDetailAdapter";
    /**
     * When false, every row hides the delete icon; it cannot change after construction.
     */
    private boolean myDaka;

    public DayOneTiDetailAdapter(List<DayTiNoteListResponse.DataBean> data, boolean myDaka, AppCompatActivity mActivity, PraiseClick praiseClick) {
        super(R.layout.item_dayti_detail_first, data);
        this.mActivity = mActivity;
        this.praiseClick = praiseClick;
        this.myDaka = myDaka;
    }


    @Override
    protected void convert(BaseViewHolder helper, DayTiNoteListResponse.DataBean item) {
        helper.setGone(R.id.iv_delete,!myDaka);
        Glide.with(getContext()).load(item.avatar)
                .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                .into((ImageView) helper.getView(R.id.iv_headimg));
        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_time, item.add_time)
                .setText(R.id.tv_content, Util.isEmptyString(item.content))
                .setText(R.id.tv_count, String.format("累计打卡%s次", item.dk_count));
        // Each optional section is hidden when its source is empty: the text when content is null
        // or empty, the photo grid and comment card when their lists are null or have no entries,
        // and the voice card when audio is empty.
        helper.setGone(R.id.tv_content, TextUtils.isEmpty(item.content))
                .setGone(R.id.rvPhoto, !(item.pics != null && item.pics.size() > 0))
                .setGone(R.id.cd_yuyin, TextUtils.isEmpty(item.audio))
                .setGone(R.id.cdComment, !(item.comments2 != null && item.comments2.size() > 0));
        // audio_length is a numeric string; null or empty leaves the label blank, otherwise a
        // value such as "75" is parsed to 75 and handed to Util.convertTimeMinte.
        if (TextUtils.isEmpty(item.audio_length))
            helper.setText(R.id.tvtime, "");
        else
            helper.setText(R.id.tvtime, Util.convertTimeMinte(Integer.parseInt(TextUtils.isEmpty(item.audio_length) ? "0" : item.audio_length)));
        // The icon pair follows isPlaying, so playback state must be written into the item and the
        // row rebound before the icons swap.
        if (item.isPlaying) {
            helper.setImageDrawable(R.id.iv_play, mActivity.getDrawable(R.mipmap.iv_pause));
            helper.setImageResource(R.id.iv_music, R.mipmap.iv_toplay);
        } else {
            helper.setImageDrawable(R.id.iv_play, mActivity.getDrawable(R.mipmap.iv_play));
            helper.setImageResource(R.id.iv_music, R.mipmap.iv_tostop);
        }
        helper.setText(R.id.tv_praise, String.valueOf(item.zan));
        SparkButton ivpPraise = helper.getView(R.id.iv_praise);
        // Only an is_zan of 1 shows the button checked; 0 or any other value leaves it unchecked.
        if (item.is_zan == 1) {
            ivpPraise.setChecked(true);
        } else {
            ivpPraise.setChecked(false);
        }
        ivpPraise.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                // The position is looked up from the item at tap time rather than captured at bind
                // time, so it follows inserts or removals made since binding.
                praiseClick.praiseClick(DayOneTiDetailAdapter.this, getItemPosition(item));

            }

            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {

            }
        });

        RecyclerView rvPhoto = helper.getView(R.id.rvPhoto);
        // Three-column grid; the layout manager and photo adapter are recreated on each bind so a
        // recycled row never keeps the previous entry's pictures.
        rvPhoto.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        // Inside this nested adapter, helper and item shadow the outer ones: item here is one
        // picture URL taken from item.pics.
        BaseQuickAdapter<String, BaseViewHolder> picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo, item.pics) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.iv));
            }
        };
        rvPhoto.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that FastClickUtil flags as too quick are dropped, so one burst of taps
                // opens a single preview.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The preview needs LocalMedia entries, so each URL is wrapped with the same value
                // as path and compress path; the tapped position becomes the starting picture.
                ArrayList<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < picAdapter.getData().size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(picAdapter.getData().get(i));
                    localMedia.setCompressPath(picAdapter.getData().get(i));
                    selectList.add(localMedia);
                }
                PicturePreUtils.toPre(mActivity, position, selectList);

            }
        });
        RecyclerView rvComment = helper.getView(R.id.rv_comment_names);
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        // The count shows 0 when comments2 is null, matching the hidden comment card in that case.
        helper.setText(R.id.tvCommentNum, String.valueOf(item.comments2 == null ? 0 : item.comments2.size()));
        // In this nested adapter item is one comment bean, so nickname, info and avatar come from
        // the commenter, not the note author.
        rvComment.setAdapter(new BaseQuickAdapter<DayTiNoteListResponse.DataBean.CommentsBean, BaseViewHolder>(R.layout.item_text_centervertical, item.comments2) {
            @Override
            protected void convert(BaseViewHolder helper, DayTiNoteListResponse.DataBean.CommentsBean item) {
                helper.setText(R.id.tv, Util.isEmptyString(item.nickname))
                        .setText(R.id.tvContext, Util.isEmptyString(item.info));
                Glide.with(getContext()).load(item.avatar)
                        .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                        .into((ImageView) helper.getView(R.id.iv_headimg));
            }
        });

    }

    public interface PraiseClick {
        void praiseClick(DayOneTiDetailAdapter adapter, int position);
    }



}
