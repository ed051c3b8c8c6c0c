/*
 * Binds views by id for MusicPlayFragment. The constructor looks up every id in the inflated
 * source view, checks its type and stores it in the matching fragment field. unbind later sets
 * every one of those fields to null, so the constructor must run once per inflated view and unbind
 * at most once after it. Both lists follow the same order, and a field added to one must be added
 * to the other.
 */
package com.talvoria.fragment.book.musicplay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class MusicPlayFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private MusicPlayFragment target;

  /**
   * source is the root view searched for each id, and every listed id must exist in it with the
   * stated type.
   */
  public MusicPlayFragment_ViewBinding(MusicPlayFragment target, View source) {
    this.target = target;

    // The quoted string is used only to name the field in the error raised when the view is
    // missing or has the wrong type.
    target.clVideoPlay = Utils.findRequiredViewAsType(source, R.id.clVideoPlay, "field 'clVideoPlay'", ConstraintLayout.class);
    target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContanier, "field 'llContanier'", LinearLayout.class);
    target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.mainFrameLayout, "field 'mainFrameLayout'", FrameLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.rlMusicType = Utils.findRequiredViewAsType(source, R.id.rlMusicType, "field 'rlMusicType'", RelativeLayout.class);
    // The field is playerView but the layout id is playView, so renaming either one means editing
    // this line by hand.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playView, "field 'playerView'", PlayerView.class);
    target.ivChangeVideo = Utils.findRequiredViewAsType(source, R.id.ivChangeVideo, "field 'ivChangeVideo'", ImageView.class);
    target.tvChartName = Utils.findRequiredViewAsType(source, R.id.tvChartName, "field 'tvChartName'", TextView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tvSectionName, "field 'tvSectionName'", TextView.class);
    // Layout ids written with underscores, such as img_rewind, are bound to camel-case fields.
    target.imgRewind = Utils.findRequiredViewAsType(source, R.id.img_rewind, "field 'imgRewind'", ImageView.class);
    target.llLrc = Utils.findRequiredViewAsType(source, R.id.llLrc, "field 'llLrc'", LinearLayout.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvCurtime = Utils.findRequiredViewAsType(source, R.id.tv_curtime, "field 'tvCurtime'", TextView.class);
    target.tvCounttime = Utils.findRequiredViewAsType(source, R.id.tv_counttime, "field 'tvCounttime'", TextView.class);
    target.imgForward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'imgForward'", ImageView.class);
    target.llBookList = Utils.findRequiredViewAsType(source, R.id.llBookList, "field 'llBookList'", LinearLayout.class);
    target.llPlayType = Utils.findRequiredViewAsType(source, R.id.llPlayType, "field 'llPlayType'", LinearLayout.class);
    target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.ivPlayType, "field 'ivPlayType'", ImageView.class);
    target.tvPlayTypeName = Utils.findRequiredViewAsType(source, R.id.tvPlayTypeName, "field 'tvPlayTypeName'", TextView.class);
    target.llRecordTime = Utils.findRequiredViewAsType(source, R.id.llRecordTime, "field 'llRecordTime'", LinearLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
    target.llToDownload = Utils.findRequiredViewAsType(source, R.id.llToDownload, "field 'llToDownload'", LinearLayout.class);
    target.ivToDownload = Utils.findRequiredViewAsType(source, R.id.ivToDownload, "field 'ivToDownload'", ImageView.class);
    target.tvDownloadName = Utils.findRequiredViewAsType(source, R.id.tvDownloadName, "field 'tvDownloadName'", TextView.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'rlSpeed'", RelativeLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rvRecommend, "field 'rvRecommend'", RecyclerView.class);
    target.tvRecommendName = Utils.findRequiredViewAsType(source, R.id.tvRecommendName, "field 'tvRecommendName'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    // Despite its name, flInput is typed as AppBarLayout, so the view with this id must be an
    // AppBarLayout.
    target.flInput = Utils.findRequiredViewAsType(source, R.id.flInput, "field 'flInput'", AppBarLayout.class);
    target.cdInputBlack = Utils.findRequiredViewAsType(source, R.id.cdInputBlack, "field 'cdInputBlack'", CardView.class);
    target.llInputWhite = Utils.findRequiredViewAsType(source, R.id.llInputWhite, "field 'llInputWhite'", LinearLayout.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tvCommentTitle, "field 'tvCommentTitle'", TextView.class);
    // RoundedImageView comes from the makeramen library, so the layout view must be that class.
    target.ivRoundImg = Utils.findRequiredViewAsType(source, R.id.ivRoundImg, "field 'ivRoundImg'", RoundedImageView.class);
    target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.ivPlayStatus, "field 'ivPlayStatus'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MusicPlayFragment target = this.target;
    // A second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so any later unbind attempt hits the check above.
    this.target = null;

    // Nulling drops the fragment's references to the destroyed view tree, letting it be collected
    // while the fragment instance lives on. This list must match the constructor's assignments one
    // for one.
    target.clVideoPlay = null;
    target.llContanier = null;
    target.mainFrameLayout = null;
    target.coordinatorLayout = null;
    target.nestedScrollView = null;
    target.rlMusicType = null;
    target.playerView = null;
    target.ivChangeVideo = null;
    target.tvChartName = null;
    target.tvSectionName = null;
    target.imgRewind = null;
    target.llLrc = null;
    target.sbProgress = null;
    target.tvCurtime = null;
    target.tvCounttime = null;
    target.imgForward = null;
    target.llBookList = null;
    target.llPlayType = null;
    target.ivPlayType = null;
    target.tvPlayTypeName = null;
    target.llRecordTime = null;
    target.tvRecordTime = null;
    target.llToDownload = null;
    target.ivToDownload = null;
    target.tvDownloadName = null;
    target.imgPre = null;
    target.imgPlay = null;
    target.imgNext = null;
    target.llSpeed = null;
    target.tvSpeed = null;
    target.rlSpeed = null;
    target.rvRecommend = null;
    target.tvRecommendName = null;
    target.appBarLayout = null;
    target.llComment = null;
    target.flInput = null;
    target.cdInputBlack = null;
    target.llInputWhite = null;
    target.tvCommentTitle = null;
    target.ivRoundImg = null;
    target.ivPlayStatus = null;
    target.frameLayout = null;
  }
}
