/*
 * Renders transcript lines, each with speaker, timestamp and text. The speaker name is colored by
 * cycling through four colors keyed on the speaker index.
 */
package com.talvoria.aitape.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvoria.R;
import com.talvoria.aitape.bean.TransResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TalkAdapter extends BaseQuickAdapter<TransResultBean.TalkItem, BaseViewHolder> {

    /**
     * Order matters: speaker index 1 maps to the first entry, index 2 to the second, and so on.
     */
    private static final int[] SPEAKER_COLORS = {
            R.color.mainColor,  // 发言人一
            R.color.tv14,       // 发言人二
            R.color.tv33,       // 发言人三
            R.color.tv32,       // 发言人四
    };

    public TalkAdapter(List<TransResultBean.TalkItem> data) {
        super(R.layout.item_rv_talk, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransResultBean.TalkItem item) {
        // Null or empty fields become empty strings, so a recycled row never keeps a previous
        // line's text.
        helper.setText(R.id.tv_speaker, TextUtils.isEmpty(item.spokesperson) ? "" : item.spokesperson);
        helper.setText(R.id.tv_timestamp, TextUtils.isEmpty(item.time) ? "" : item.time);
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.text) ? "" : item.text);

        // 按发言人序号取模分配颜色，负值取第一种
        int speakerIdx = (item.speakerIndex - 1) % SPEAKER_COLORS.length;
        // Java's remainder keeps the sign, so speaker index 0 gives -1 and is clamped to the first
        // color. Index 5 gives 4 % 4 = 0 and wraps to the first color, and index 2 gives 1.
        if (speakerIdx < 0) speakerIdx = 0;
        int color = SPEAKER_COLORS[speakerIdx];
        helper.setTextColor(R.id.tv_speaker, ContextCompat.getColor(getContext(), color));
    }
}
