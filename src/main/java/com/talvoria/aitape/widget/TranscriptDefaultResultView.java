/*
 * Panel that inflates a layout holding a RecyclerView and lists talk items through TalkAdapter,
 * with a small grey TextView added to the adapter as a footer. setTalkData replaces the adapter's
 * items. A tap on an item is passed, with its position, to the OnSpeakClickListener when one has
 * been set.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.aitape.adapter.TalkAdapter;
import com.talvoria.aitape.bean.TransResultBean;

import java.util.ArrayList;
import java.util.List;

public class TranscriptDefaultResultView extends TranscriptChildView {
    public interface OnSpeakClickListener{
        void speakItem(TransResultBean.TalkItem item, int position);
    }

    Context mContext;
    TranscriptChildView.GenerateListener generateListener;
    RecyclerView rvTalk;
    private TalkAdapter talkAdapter;

    OnSpeakClickListener speakClickListener;


    public TranscriptDefaultResultView(Context context) {
        this(context, null);
    }

    public TranscriptDefaultResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_transcript_default, this);
        initView();
    }

    private void initView() {
        rvTalk = findViewById(R.id.rv_talk);
        rvTalk.setLayoutManager(new LinearLayoutManager(getContext()));
        talkAdapter = new TalkAdapter(new ArrayList<>());
        // The footer is registered once, here, when the adapter is built.
        talkAdapter.addFooterView(getFooter());
        //item点击事件
        talkAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (speakClickListener != null) {
                // position indexes the adapter's data list at click time, so the item comes from
                // whatever list setTalkData last supplied.
                TransResultBean.TalkItem item = talkAdapter.getData().get(position);
                speakClickListener.speakItem(item, position);
            }
        });

        rvTalk.setAdapter(talkAdapter);
    }

    private View getFooter() {
        TextView footer = new TextView(mContext);
        footer.setText("含AI生成内容，仅供参考");
        footer.setTextColor(Color.parseColor("#AAAAAA"));
        footer.setTextSize(12);
        // The height is a fixed 80 pixels, not scaled by density, while setTextSize above uses sp.
        footer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 80, Gravity.CENTER));
        footer.setGravity(Gravity.CENTER);
        return footer;
    }

    public void setTalkData(List<TransResultBean.TalkItem> list) {
        if (talkAdapter != null) {
            // A null list is replaced by an empty one so the adapter always gets a list.
            talkAdapter.setList(list == null ? new ArrayList<>() : list);
        }
    }

    public void setSpeakClickListener(OnSpeakClickListener listener) {
        this.speakClickListener = listener;
    }

    /**
     * This panel has no status-dependent display, so transState is ignored.
     */
    @Override
    public void setStatus(int transState) {

    }
}
