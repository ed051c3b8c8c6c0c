/*
 * Binds one mock exam entry per row of a BaseQuickAdapter list. It fills in names, time ranges and
 * a course image, then picks button labels, backgrounds and visibility from the adapter's fixed
 * type and a status code. getStatus builds that code from the item's flags, its djs_time and
 * mock_djs timestamps (compared with System.currentTimeMillis) and the stored user id, and the
 * bind switches on it. Each row's CountdownView is started when the row is attached and stopped
 * when it is detached. When a count ends, its listener zeroes the timestamp it counted toward and
 * asks for that row to be rebound, so the row moves to its next phase.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.talvoria.R;
import com.talvoria.mode.MockListBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class MockExamAdapter extends BaseQuickAdapter<MockListBean.DataBean.DataBean1, MockExamAdapter.MyViewHold> {

    private static final String TAG = "MockExamAdapter";
    /**
     * Selects what convert does beyond the shared texts: 2 runs the full status switch, 1 and 3
     * bind fixed labels, and any other value binds only the shared texts and image.
     */
    private final int type;

    /**
     * Every row inflates item_mock_exam, the list becomes BaseQuickAdapter's data, and type stays
     * fixed for the adapter's lifetime.
     */
    public MockExamAdapter(List<MockListBean.DataBean.DataBean1> list, Context context, int type) {
        super(R.layout.item_mock_exam, list);
        this.type = type;
    }

    @Override
    protected void convert(MyViewHold holder, MockListBean.DataBean.DataBean1 item) {
        String nameTemp;
        // Only odd positive is_ai values take this branch; a negative odd value gives -1 from %,
        // so it falls to the else branch with the padded name and the tag left in the layout.
        if (item.is_ai % 2 == 1) {
            nameTemp = Util.isEmptyString(item.name);
            holder.setGone(R.id.iv_ai_tag, true);
        } else {
            // The leading spaces are added exactly when iv_ai_tag is kept visible, and an empty or
            // null name gives an empty string rather than a run of spaces.
            nameTemp = TextUtils.isEmpty(item.name) ? "" : String.format("                     %s", item.name);
            holder.setGone(R.id.iv_ai_tag, false);
        }
        // These texts are set before the type branches, so every row gets them whatever its type
        // or status.
        holder
                .setText(R.id.tvJoinNum, Util.isEmptyString(item.is_rand))
                .setText(R.id.tvName, nameTemp)
                .setText(R.id.tvActivityTime, String.format("%s至%s", Util.isEmptyString(item.activity_start_time), Util.isEmptyString(item.activity_end_time)))
                .setText(R.id.tvMockTime, String.format("%s至%s", Util.isEmptyString(item.start_time), Util.isEmptyString(item.end_time)))
                .setText(R.id.tvZhiboAnalysisTime, item.gk_start_time)
                .setText(R.id.tvZhiboAnalysisName, Util.isEmptyString(item.gk_title));
        // Loads gk_photo into ivCourse, passing the same rectangle drawable for both fallback
        // arguments.
        GlideUtils.glideLoader(getContext(), item.gk_photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, holder.<ImageView>getView(R.id.ivCourse));
        // getStatus reads the clock, so the same item can map to a different status on a later
        // bind; the user id is read again from Prefs on every bind.
        int status = getStatus(item, getUseId());
        if (type == 2) {//模拟考试
            // A status of -1 matches no case, so none of the views set in this switch are changed
            // for it.
            switch (status) {
                case 0://报名中，未报名
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                    // With status fixed at 0 here, status != 3 is true, so both download views are
                    // removed; llStatus and ivCountDown go through setVisible, which keeps their
                    // space when hidden.
                    holder.setGone(R.id.tvDownloadPager, status != 3)
                            .setText(R.id.tvToAnswer, "立即报名")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, true)
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 1://已报名，模考开始之前
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_aaaaaa_80r));
                    holder.setGone(R.id.tvDownloadPager, status != 3)
                            .setText(R.id.tvToAnswer, "已报名")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, true)
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 2://正在模考中
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_aaaaaa_80r));
                    holder.setGone(R.id.tvDownloadPager, status != 3)
                            .setText(R.id.tvToAnswer, "正在模考中")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, true)
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 3://上传答题卡
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                    // Only in this case is status != 3 false, so the paper and card download views
                    // are shown, and this is the only status that makes ivCountDown visible.
                    holder.setGone(R.id.tvDownloadPager, status != 3)
                            .setText(R.id.tvDownloadPager, "试卷下载")
                            .setText(R.id.tvDownloadPagerCard, "答题卡下载")
                            .setText(R.id.tvToAnswer, "上传答题卡")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, false)
                            .setText(R.id.tvlookPager, "查看试卷")
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, true);
                    break;
                case 4://名师批改
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                    // tvDownloadPager gets a label but stays removed, while tvlookPager is shown.
                    holder.setGone(R.id.tvDownloadPager, true)
                            .setText(R.id.tvDownloadPager, "名师批改")
                            .setText(R.id.tvToAnswer, "我的作答")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, false)
                            .setText(R.id.tvlookPager, "查看试卷")
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 5://上传答题卡
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                    // Same labels as status 3, but both download views are shown through literal
                    // false and no countdown icon appears.
                    holder.setGone(R.id.tvDownloadPager, false)
                            .setText(R.id.tvDownloadPager, "试卷下载")
                            .setText(R.id.tvDownloadPagerCard, "答题卡下载")
                            .setText(R.id.tvToAnswer, "上传答题卡")
                            .setGone(R.id.tvDownloadPagerCard, false)
                            .setGone(R.id.tvlookPager, false)
                            .setText(R.id.tvlookPager, "查看试卷")
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 6://模考结束，查看解析
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                    // Status 6 keeps llDetails and removes llStatus; case 7 below swaps these two
                    // and otherwise binds the same labels.
                    holder.setGone(R.id.tvDownloadPager, true)
                            .setText(R.id.tvDownloadPager, "名师批改")
                            .setText(R.id.tvToAnswer, "查看解析")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, false)
                            .setText(R.id.tvlookPager, "查看试卷")
                            .setGone(R.id.llDetails, false)
                            .setGone(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 7://模考结束，查看解析
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                    holder.setGone(R.id.tvDownloadPager, true)
                            .setText(R.id.tvDownloadPager, "名师批改")
                            .setText(R.id.tvToAnswer, "查看解析")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, false)
                            .setText(R.id.tvlookPager, "查看试卷")
                            .setGone(R.id.llDetails, true)
                            .setGone(R.id.llStatus, false)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 8://模考结束，解析已公布
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_aaaaaa_80r));
                    holder.setGone(R.id.tvDownloadPager, status != 3)
                            .setText(R.id.tvToAnswer, "模考解析已公布")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, true)
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
                case 9://正在直播解析中
                    holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_aaaaaa_80r));
                    holder.setGone(R.id.tvDownloadPager, status != 3)
                            .setText(R.id.tvToAnswer, "正在直播解析中")
                            .setGone(R.id.tvDownloadPagerCard, status != 3)
                            .setGone(R.id.tvlookPager, true)
                            .setGone(R.id.llDetails, true)
                            .setVisible(R.id.llStatus, true)
                            .setVisible(R.id.ivCountDown, false);
                    break;
            }
            // Runs after the switch so it overrides whatever the switch set on the card view. When
            // is_ranking is 1, mock_djs is at or before now and is_correct_complete_time is 0, the
            // card view is relabelled and shown.
            if (type == 2 && item.is_ranking == 1 && item.mock_djs - System.currentTimeMillis() <= 0 && item.is_correct_complete_time == 0) {//判断是否显示模考排行
                holder.setText(R.id.tvDownloadPagerCard, "模考排行")
                        .setGone(R.id.tvDownloadPagerCard, false);
            }
        } else if (type == 1) {
            // Type 1 binds the same fixed labels as status 7, whatever status was computed.
            holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
            holder.setGone(R.id.tvDownloadPager, true)
                    .setText(R.id.tvDownloadPager, "名师批改")
                    .setText(R.id.tvToAnswer, "查看解析")
                    .setGone(R.id.tvDownloadPagerCard, status != 3)
                    .setGone(R.id.tvlookPager, false)
                    .setText(R.id.tvlookPager, "查看试卷")
                    .setGone(R.id.llDetails, true)
                    .setGone(R.id.llStatus, false)
                    .setVisible(R.id.ivCountDown, false);
            // Removes the card view after the chain above set it. Ranking, when allowed, goes on
            // tvDownloadPager here rather than on the card view as in type 2, and no time check
            // applies.
            holder.setGone(R.id.tvDownloadPagerCard, true);
            if (item.is_ranking == 1 && item.is_correct_complete_time == 0) {//判断是否显示模考排行
                holder.setText(R.id.tvDownloadPager, "模考排行")
                        .setGone(R.id.tvDownloadPager, false);
            }
        } else if (type == 3) {
            // is_zd picks which of llDetails and llStatus stays in the layout: 0 keeps llStatus,
            // any other value keeps llDetails.
            if (item.is_zd == 0) {
                holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                holder.setGone(R.id.tvDownloadPager, true)
                        .setText(R.id.tvDownloadPager, "名师批改")
                        .setText(R.id.tvToAnswer, "查看解析")
                        .setGone(R.id.tvDownloadPagerCard, status != 3)
                        .setGone(R.id.tvlookPager, false)
                        .setText(R.id.tvlookPager, "查看试卷")
                        .setGone(R.id.llDetails, true)
                        .setGone(R.id.llStatus, false)
                        .setVisible(R.id.ivCountDown, false);
            } else {
                holder.getView(R.id.tvToAnswer).setBackground(getContext().getDrawable(R.drawable.shape_maincolor_80r));
                holder.setGone(R.id.tvDownloadPager, true)
                        .setText(R.id.tvDownloadPager, "名师批改")
                        .setText(R.id.tvToAnswer, "查看解析")
                        .setGone(R.id.tvDownloadPagerCard, status != 3)
                        .setGone(R.id.tvlookPager, false)
                        .setText(R.id.tvlookPager, "查看试卷")
                        .setGone(R.id.llDetails, false)
                        .setGone(R.id.llStatus, true)
                        .setVisible(R.id.ivCountDown, false);
            }
            // As in type 1, this removes the card view, and ranking goes on tvDownloadPager.
            holder.setGone(R.id.tvDownloadPagerCard, true);
            if (item.is_ranking == 1 && item.is_correct_complete_time == 0) {//判断是否显示模考排行
                holder.setText(R.id.tvDownloadPager, "模考排行")
                        .setGone(R.id.tvDownloadPager, false);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(MyViewHold holder) {
        // Countdowns are driven from attach rather than from convert, so only rows on screen tick;
        // onViewDetachedFromWindow stops them again.
        super.onViewAttachedToWindow(holder);
        CountdownView countdownView = holder.getView(R.id.tvCountdown);
        // A negative position means the holder is not bound to a data position, so there is no
        // item to read.
        int pos = holder.getAdapterPosition();
        if (pos < 0) {
            return;
        }
        MockListBean.DataBean.DataBean1 item = getData().get(pos);
        // setCountDown picks its branch from djs_time > 0 alone. The checks below then compare
        // both timestamps with the clock and, when either is still ahead, overwrite its title and
        // listener and restart the view with the remaining milliseconds.
        setCountDown(countdownView, item, holder, pos);
        // Example: djs_time 90,000 ms ahead of now gives interval 90000, so the sign-up branch
        // runs and the view counts down from about 90 seconds.
        long interval = item.djs_time - System.currentTimeMillis();
        if (interval > 0) {
            holder.setGone(R.id.llCountDown, false);
            // is_bm picks the title: 0 gets the sign-up-remaining text, any other value gets the
            // exam-start text.
            if (item.is_bm == 0) {
                holder.setText(R.id.tvCountDownTitle, "报名剩余：");
            } else {
                holder.setText(R.id.tvCountDownTitle, "模考开始：");
            }
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // Zeroing djs_time makes both this check and getStatus treat that window as
                    // over, so the rebind of pos moves on to the mock_djs phase; pos is the
                    // position captured at attach.
                    item.djs_time = 0;
                    notifyItemChanged(pos);
                }
            });
            // Folding days into hours means a remainder of 2 days 3 hours shows as 51 hours.
            countdownView.dynamicShow(new DynamicConfig.Builder()
                    .setConvertDaysToHours(true)
                    .build());
            // Takes a fresh difference from the clock instead of reusing interval, so the start
            // value is slightly smaller.
            countdownView.start(item.djs_time - System.currentTimeMillis());
        } else {
            // Reached when djs_time is not ahead of now; a mock_djs still ahead gives the exam-end
            // countdown.
            if (item.mock_djs - System.currentTimeMillis() > 0) {
                holder.setGone(R.id.llCountDown, false);
                holder.setText(R.id.tvCountDownTitle, "模考结束：");
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        item.mock_djs = 0;
                        notifyItemChanged(pos);
                    }
                });
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setConvertDaysToHours(true)
                        .build());
                countdownView.start(item.mock_djs - System.currentTimeMillis());
            } else {
                // With neither timestamp ahead, the countdown row is removed and any running count
                // stopped, because holders are reused from other rows that may have had one.
                holder.setGone(R.id.llCountDown, true);
                countdownView.stop();
            }
        }
    }

    /**
     * Chooses among the same three outcomes as the attach code, but its first test is djs_time > 0
     * rather than a comparison with now, and it passes djs_time and mock_djs to start as they are,
     * without subtracting the clock.
     */
    private void setCountDown(CountdownView countdownView, MockListBean.DataBean.DataBean1 item, MyViewHold holder, int pos) {
        if (item.djs_time > 0) {
            holder.setGone(R.id.llCountDown, false);
            holder.setText(R.id.tvCountDownTitle, "报名结束：");
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    item.djs_time = 0;
                    notifyItemChanged(pos);
                }
            });
            countdownView.start(item.djs_time);
        } else if (item.mock_djs - System.currentTimeMillis() > 0) {
            holder.setGone(R.id.llCountDown, false);
            holder.setText(R.id.tvCountDownTitle, "模考结束：");
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    item.mock_djs = 0;
                    notifyItemChanged(pos);
                }
            });
            countdownView.start(item.mock_djs);
        } else {
            holder.setGone(R.id.llCountDown, true);
            countdownView.stop();
        }
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHold holder) {
        // Stopping halts the count once the row leaves the screen; the next attach starts it again
        // from the current timestamps.
        CountdownView view = holder.getView(R.id.tvCountdown);
        view.stop();
    }

    //根据用户id、报名情况和时间判断模考状态，无匹配时返回-1
    public static int getStatus(MockListBean.DataBean.DataBean1 item, String usrID) {
        // The tests run in order and the first match wins, so the two cases with djs_time still
        // ahead take precedence over every mock_djs case.
        if (item.is_bm == 0 && item.djs_time - System.currentTimeMillis() > 0) {
            return 0;
        }
        if (item.is_bm == 1 && item.djs_time - System.currentTimeMillis() > 0) {
            return 1;
        }
        // Once djs_time has passed and mock_djs is ahead, is_bm 0 is split by hierarchy against
        // is_vip: below gives 2, equal or above gives 5.
        if (item.mock_djs - System.currentTimeMillis() > 0 && item.is_bm == 0 && item.hierarchy < item.is_vip) {
            return 2;
        }
        if (item.mock_djs - System.currentTimeMillis() > 0 && item.is_bm == 1 && item.is_zd == 0) {
            return 3;
        }
        if (item.mock_djs - System.currentTimeMillis() > 0 && item.is_bm == 1 && item.is_zd == 1) {
            return 4;
        }
        if (item.mock_djs - System.currentTimeMillis() > 0 && item.is_bm == 0 && item.hierarchy >= item.is_vip) {
            return 5;
        }
        // After mock_djs has passed, is_zd 1 gives 6 before is_bm is looked at.
        if (item.mock_djs - System.currentTimeMillis() <= 0 && item.is_zd == 1) {
            return 6;
        }
        if (item.mock_djs - System.currentTimeMillis() <= 0 && item.is_bm == 1 && item.is_zd == 0) {
            return 7;
        }
        // Example: mock_djs passed, is_zd 0, is_bm 0, hierarchy 2, is_vip 1 gives 7 here. With
        // hierarchy 1, is_vip 2, a non-empty usrID and is_finish 0, the item falls through to 8
        // below.
        if (item.mock_djs - System.currentTimeMillis() <= 0 && item.is_zd == 0 && item.hierarchy >= item.is_vip) {
            return 7;
        }
        // usrID is used only in 8 and 9, where an empty id meets the second condition without the
        // hierarchy test.
        if (item.mock_djs - System.currentTimeMillis() <= 0 && item.is_finish == 0 && (TextUtils.isEmpty(usrID) || item.hierarchy < item.is_vip)) {
            return 8;
        }
        if (item.mock_djs - System.currentTimeMillis() <= 0 && (TextUtils.isEmpty(usrID) || item.hierarchy < item.is_vip) && (item.is_finish == 1 || item.is_finish == 2)) {
            return 9;
        }
        // Covers anything no test above matches. For example, with mock_djs passed, is_zd 0, is_bm
        // 0 and hierarchy below is_vip, an is_finish of 3 fails both 8 and 9.
        return -1;

    }

    /**
     * Read from Prefs on each call, so a change to the stored userId shows on the next bind.
     */
    private String getUseId() {
        return Prefs.with(getContext()).read("userId");
    }

    /**
     * BaseQuickAdapter creates holders of this type from its generic argument, which it can do
     * because the class is public, static and has a View constructor.
     */
    public static class MyViewHold extends BaseViewHolder {
        public MyViewHold(View view) {
            super(view);
        }
    }
}
