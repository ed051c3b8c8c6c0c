/*
 * Ties thirty-one views of TaskCorrectionDetailActivity's layout to its fields and releases them
 * later. Unlike optional binding, every lookup here is required, so the layout must contain every
 * id or construction fails. The constructor fills the fields in order. unbind nulls the same
 * thirty-one once and throws on a second call.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.CircleProgress;
import com.talvoria.widget.HomePageScreenView;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.TextExtendableView;

import pl.droidsonroids.gif.GifImageView;

public class TaskCorrectionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields are managed. The constructor sets it, unbind clears it, and null
   * signals the binding was already undone.
   */
  private TaskCorrectionDetailActivity target;

  public TaskCorrectionDetailActivity_ViewBinding(TaskCorrectionDetailActivity target) {
    // Searching from the decor view means the content view must already be set. Otherwise the
    // first required lookup, for tvTitle, throws at once.
    this(target, target.getWindow().getDecorView());
  }

  public TaskCorrectionDetailActivity_ViewBinding(TaskCorrectionDetailActivity target,
      View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing, and also when the view has an incompatible type. If one lookup fails partway, the
    // fields assigned before it stay set on the activity.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTmScore = Utils.findRequiredViewAsType(source, R.id.tv_tm_score, "field 'tvTmScore'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvRankInfo = Utils.findRequiredViewAsType(source, R.id.tv_rank_info, "field 'tvRankInfo'", TextView.class);
    // Custom widget classes such as this progress view must match the class declared for the id in
    // the layout, or the cast inside the lookup fails.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", CircleProgress.class);
    target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tv_all_score, "field 'tvAllScore'", TextView.class);
    target.tvTimeCorrect = Utils.findRequiredViewAsType(source, R.id.tv_time_correct, "field 'tvTimeCorrect'", TextView.class);
    target.screenView = Utils.findRequiredViewAsType(source, R.id.screen_view, "field 'screenView'", HomePageScreenView.class);
    // The quoted description spells the field as tvQuestionMaterail, matching the field itself,
    // while its id is tv_question_material. Search for the field by its own spelling.
    target.tvQuestionMaterail = Utils.findRequiredViewAsType(source, R.id.tv_question_material, "field 'tvQuestionMaterail'", TextView.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tabQuestion = Utils.findRequiredViewAsType(source, R.id.tab_question, "field 'tabQuestion'", SlidingTabLayout.class);
    target.tevTeacherSay = Utils.findRequiredViewAsType(source, R.id.tev_teacher_say, "field 'tevTeacherSay'", TextExtendableView.class);
    // Field names and ids diverge in several places: cardYuyin comes from cd_yuyin, ivAudioPlay
    // from iv_play and tvPdfName from tv_student_pdf_name. Follow the id argument when matching
    // these fields to the layout.
    target.cardYuyin = Utils.findRequiredViewAsType(source, R.id.cd_yuyin, "field 'cardYuyin'", CardView.class);
    target.ivAudioPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivAudioPlay'", ImageView.class);
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", GifImageView.class);
    target.cardTeacherPdf1 = Utils.findRequiredViewAsType(source, R.id.cd_teacher_pdf1, "field 'cardTeacherPdf1'", CardView.class);
    target.ivTeacherPdfWord = Utils.findRequiredViewAsType(source, R.id.iv_teacher_pdf_word, "field 'ivTeacherPdfWord'", ImageView.class);
    target.tvTeacherPdfName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_pdf_name, "field 'tvTeacherPdfName'", TextView.class);
    target.tvTeacherPdfDown = Utils.findRequiredViewAsType(source, R.id.tv_teacher_pdf_down, "field 'tvTeacherPdfDown'", TextView.class);
    target.tevMyAnswer = Utils.findRequiredViewAsType(source, R.id.tev_my_answer, "field 'tevMyAnswer'", TextExtendableView.class);
    target.tevQuestion = Utils.findRequiredViewAsType(source, R.id.tev_question, "field 'tevQuestion'", TextExtendableView.class);
    target.tevWayByThink = Utils.findRequiredViewAsType(source, R.id.tev_way_by_think, "field 'tevWayByThink'", TextExtendableView.class);
    target.tevTargetAnswer = Utils.findRequiredViewAsType(source, R.id.tev_target_answer, "field 'tevTargetAnswer'", TextExtendableView.class);
    // The student-photo list and the card, icon, name and download text after it are all required.
    // A layout that leaves out the student attachment area cannot be bound by this class.
    target.rvStudentPhoto = Utils.findRequiredViewAsType(source, R.id.rv_student_photo, "field 'rvStudentPhoto'", RecyclerView.class);
    target.cdStudentPdf = Utils.findRequiredViewAsType(source, R.id.cd_student_pdf, "field 'cdStudentPdf'", CardView.class);
    target.ivStudentPdfWord = Utils.findRequiredViewAsType(source, R.id.iv_student_pdf_word, "field 'ivStudentPdfWord'", ImageView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_student_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvStudentPdfDown = Utils.findRequiredViewAsType(source, R.id.tv_student_pdf_down, "field 'tvStudentPdfDown'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'cardBottom'", CardView.class);
    // Last of the thirty-one required lookups. Its id, like every other, must be present for
    // construction to complete.
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskCorrectionDetailActivity target = this.target;
    // Because of this check, a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are touched, so the guard holds even if code elsewhere calls
    // unbind again.
    this.target = null;

    // The thirty-one null assignments here mirror the constructor's lookups one for one. Adding or
    // removing a bound view means editing both lists.
    target.tvTitle = null;
    target.tvTmScore = null;
    target.tvRank = null;
    target.tvRankInfo = null;
    target.circleView = null;
    target.tvAllScore = null;
    target.tvTimeCorrect = null;
    target.screenView = null;
    target.tvQuestionMaterail = null;
    target.tvCheckAll = null;
    target.tvScore = null;
    target.tabQuestion = null;
    target.tevTeacherSay = null;
    target.cardYuyin = null;
    target.ivAudioPlay = null;
    target.ivMusic = null;
    target.cardTeacherPdf1 = null;
    target.ivTeacherPdfWord = null;
    target.tvTeacherPdfName = null;
    target.tvTeacherPdfDown = null;
    target.tevMyAnswer = null;
    target.tevQuestion = null;
    target.tevWayByThink = null;
    target.tevTargetAnswer = null;
    target.rvStudentPhoto = null;
    target.cdStudentPdf = null;
    target.ivStudentPdfWord = null;
    target.tvPdfName = null;
    target.tvStudentPdfDown = null;
    target.cardBottom = null;
    target.tvBottom = null;
  }
}
