/*
 * Connects AITranscriptionActivity's view fields to the views of a layout and later clears them.
 * The one-argument constructor passes the activity window's decor view as the root to the
 * two-argument one. That constructor looks up each view by id and casts it to the field's type;
 * findRequiredViewAsType throws an error naming the field if the view is missing or has another
 * type. unbind nulls each field and the stored target, so a second call throws.
 */
package com.talvoria.aitape;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.aitape.widget.AILoadDataLayout;
import com.talvoria.aitape.widget.AITabLayout;
import com.talvoria.aitape.widget.TranscriptDefaultResultView;
import com.talvoria.aitape.widget.TranscriptMemoryCardView;
import com.talvoria.aitape.widget.TranscriptMindMapView;
import com.talvoria.aitape.widget.TranscriptStudyReportView;
import com.talvoria.aitape.widget.TranscriptSummaryView;

public class AITranscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private AITranscriptionActivity target;

  public AITranscriptionActivity_ViewBinding(AITranscriptionActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public AITranscriptionActivity_ViewBinding(AITranscriptionActivity target, View source) {
    this.target = target;

    // Some ids differ from the field names: ivShare is bound to ivCollect, ivMore to iv_rightimg,
    // and seekBar to progress. A layout change must keep these ids, or this lookup throws.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivShare'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivMore'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.aiTabLayout = Utils.findRequiredViewAsType(source, R.id.aiTabLayout, "field 'aiTabLayout'", AITabLayout.class);
    target.rvTypeTab = Utils.findRequiredViewAsType(source, R.id.rv_type_tab, "field 'rvTypeTab'", RecyclerView.class);
    target.aiLdl = Utils.findRequiredViewAsType(source, R.id.aiLdl, "field 'aiLdl'", AILoadDataLayout.class);
    target.trDefaultView = Utils.findRequiredViewAsType(source, R.id.tr_default_view, "field 'trDefaultView'", TranscriptDefaultResultView.class);
    target.trSummaryView = Utils.findRequiredViewAsType(source, R.id.tr_summary_view, "field 'trSummaryView'", TranscriptSummaryView.class);
    target.trMindmapView = Utils.findRequiredViewAsType(source, R.id.tr_mindmap_view, "field 'trMindmapView'", TranscriptMindMapView.class);
    target.trStudyReport = Utils.findRequiredViewAsType(source, R.id.tr_study_report, "field 'trStudyReport'", TranscriptStudyReportView.class);
    target.trMemoryCard = Utils.findRequiredViewAsType(source, R.id.tr_memory_card, "field 'trMemoryCard'", TranscriptMemoryCardView.class);
    target.ivControlPlay = Utils.findRequiredViewAsType(source, R.id.iv_control_play, "field 'ivControlPlay'", ImageView.class);
    target.ivControlPause = Utils.findRequiredViewAsType(source, R.id.iv_control_pause, "field 'ivControlPause'", ImageView.class);
    target.tvTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_time_begin, "field 'tvTimeBegin'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'seekBar'", SeekBar.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    AITranscriptionActivity target = this.target;
    // The check makes a second unbind fail instead of silently repeating; target is nulled before
    // the fields so this check stays reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity keeps no views after
    // unbinding.
    target.ivShare = null;
    target.ivMore = null;
    target.llRightimg = null;
    target.rlRightTwo = null;
    target.aiTabLayout = null;
    target.rvTypeTab = null;
    target.aiLdl = null;
    target.trDefaultView = null;
    target.trSummaryView = null;
    target.trMindmapView = null;
    target.trStudyReport = null;
    target.trMemoryCard = null;
    target.ivControlPlay = null;
    target.ivControlPause = null;
    target.tvTimeBegin = null;
    target.tvTimeEnd = null;
    target.seekBar = null;
    target.tvSpeed = null;
  }
}
