/*
 * Shows course chapters as collapsible groups of sections in a grouped RecyclerView, where each
 * chapter's own mExpanded flag decides whether its sections count as children. Chapters whose
 * isPlayType is 1 have no header row and a short live-style child row. All other chapters get a
 * header with an arrow and a fuller child row with times, teacher, a watch button and an exercise
 * badge. Taps are not acted on here but passed to the ClickCallBack given at construction. The
 * adapter holds the caller's chapter list by reference, so expanding or collapsing writes straight
 * into those beans.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.sqlite.bean.ZhiboItemRead;
import com.talvoria.utils.Util;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;

import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CourseZhiboExpandleAdapter extends GroupedRecyclerViewAdapter {

    private static final String TAG = "CourseZhiboExpandleAdap";
    /**
     * Group list shared with the caller; setData swaps it for a new reference.
     */
    private List<CourseDetailResponse.DataBean.ChaptersBean> mCourseList;
    private ClickCallBack mClickCallBack;
    private CourseDetailResponse.DataBean dataBean;
    private ZhiboItemRead zhiboItemRead;


    /**
     * mZhibo becomes the group list by reference. zhiboItemRead may be null; when present it marks
     * the last-watched section.
     */
    public CourseZhiboExpandleAdapter(Context context, CourseDetailResponse.DataBean dataBean, List<CourseDetailResponse.DataBean.ChaptersBean> mZhibo, ZhiboItemRead zhiboItemRead, ClickCallBack clickCallBack) {
        super(context);
        mClickCallBack = clickCallBack;
        this.mContext = context;
        this.mCourseList = mZhibo;
        this.dataBean = dataBean;
        this.zhiboItemRead = zhiboItemRead;
    }

    /**
     * Receives taps from child rows. For every watch-button tap the three-argument toPlay runs
     * first and then the single-section toPlay, so an implementer that overrides the default gets
     * both calls. toLianxi fires only from the exercise badge of non-live rows.
     */
    public interface ClickCallBack {
        void toPlay(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean sectionsBean);

        /**
         * Does nothing by default, so implementers that only need the tapped section can ignore
         * it.
         */
        default void toPlay(List<CourseDetailResponse.DataBean.ChaptersBean> mCourseList, int groupPostion, int childPosition) {

        }

        void toLianxi(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean sectionsBean);
    }


    @Override
    public int getGroupCount() {
        return mCourseList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report no children, which is how collapsing hides sections without
        // touching the data; an expanded group with null sections also counts as empty.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> sections = mCourseList.get(groupPosition).sections;
        return sections == null ? 0 : sections.size();
    }


    @Override
    public boolean hasHeader(int groupPosition) {
        // Groups with isPlayType 1 get no header, so their sections sit directly in the list and
        // appear only while their mExpanded flag is true.
        if(mCourseList.get(groupPosition).isPlayType!=1){
            return true;
        }
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    public boolean isExpand(int groupPosition) {
        return mCourseList.get(groupPosition).mExpanded;
    }

    /**
     * 关闭一个一级项
     *
     * @param groupPosition
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * Clears the flag before notifying, so any later child count for this group is 0.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        mCourseList.get(groupPosition).setExpanded(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyChildrenRemoved(groupPosition);
        }
    }

    /**
     * 展开一个一级项
     *
     * @param groupPosition
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * Sets the flag first, so getChildrenCount reports the group's sections from this point on.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        mCourseList.get(groupPosition).setExpanded(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyChildrenInserted(groupPosition);
        }
    }

    /**
     * 绑定显示一级View的数据
     *
     * @param holder
     * @param groupPosition
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CourseDetailResponse.DataBean.ChaptersBean groupItem = mCourseList.get(groupPosition);
        holder.setText(R.id.tv_text1, Util.isEmptyString(groupItem.title));

        ImageView ivImg1 = holder.get(R.id.iv_img1);
        ImageView ivArrow = holder.get(R.id.iv_arrow);
        View dive1 = holder.get(R.id.divide1);
        // While expanded, the arrow turns 90 degrees and the divider hides; collapsed restores 0
        // degrees and shows the divider. Both branches set both views, so a recycled header never
        // keeps another group's state.
        if (groupItem.mExpanded) {
            ivArrow.setRotation(90);
            dive1.setVisibility(View.GONE);
        } else {
            ivArrow.setRotation(0);
            dive1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 绑定显示二级View的数据
     *
     * @param holder
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Reads sections directly, relying on getChildrenCount having counted this child from a
        // non-null list.
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data = mCourseList.get(groupPosition).sections.get(childPosition);
        CardView cd = holder.get(R.id.cd);
        // 直播
        if (mCourseList.get(groupPosition).isPlayType == 1) {
            // Live rows hide the time container and show the live container with a single play
            // button.
            cd.setCardBackgroundColor(mContext.getColor(R.color.bg38));
            holder.setVisible(R.id.llTimeContanier, false);
            holder.setVisible(R.id.llZhiboContanier, true);
            holder.setVisible(R.id.clContanier, View.GONE);
            holder.setText(R.id.tvSection, Util.isEmptyString(data.title));
            // start_time is treated as seconds and turned into the milliseconds Date expects. The
            // L suffix makes the multiply happen in long, so an int value such as 1,700,000,000
            // becomes 1,700,000,000,000 without overflowing.
            holder.setText(R.id.tvZhiboTime, String.format("直播：%s", Util.getDate(new Date(data.start_time * 1000L))));
            GifImageView ivZhiBoToLook = holder.get(R.id.ivZhiboToLook);
            ivZhiBoToLook.setImageResource(R.mipmap.iv_course_play);
            // The listener captures groupPosition, childPosition and the section as bound, not as
            // looked up at click time.
            holder.get(R.id.cdZhiBoToLook).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.toPlay(mCourseList, groupPosition, childPosition);
                    mClickCallBack.toPlay(data);
                }
            });
        } else {
            // Non-live rows show times, teacher, a last-watched tag, a watch button and an
            // exercise badge.
            cd.setCardBackgroundColor(mContext.getColor(R.color.bg27));
            holder.setVisible(R.id.llTimeContanier, true);
            holder.setVisible(R.id.llZhiboContanier, false);
            holder.setVisible(R.id.clContanier, true);
            holder.setText(R.id.tvSection, Util.isEmptyString(data.title));
            holder.setText(R.id.tvZbTime, String.format("直播时间：%s", Util.getDate(new Date(data.start_time * 1000L))));
            holder.setText(R.id.tvZyTime, String.format("作业截止：%s", Util.isEmptyString(data.zy_validate)));

            if (data.zy_remind == 0) {
                holder.setTextColor(R.id.tvZyTime, mContext.getColor(R.color.tv22));
            } else {
                holder.setTextColor(R.id.tvZyTime, mContext.getColor(R.color.tv14));
            }
            holder.setVisible(R.id.tvZyTime, View.GONE);
            // Marks the last-watched section by comparing the stored sectionId with the string
            // form of data.id; for example, sectionId "42" matches id 42. Otherwise the tag is
            // made INVISIBLE, so it keeps its space in the layout.
            if (zhiboItemRead != null && zhiboItemRead.sectionId.equals(String.valueOf(data.id))) {
                holder.setVisible(R.id.tvLastLook, true);
            } else {
                holder.get(R.id.tvLastLook).setVisibility(View.INVISIBLE);
            }
            holder.setText(R.id.tvTeacherName, Util.isEmptyString(data.teacher_name));
            GifImageView ivToLook = holder.get(R.id.ivToLook);
            CardView cdToLook = holder.get(R.id.cdToLook);
            // is_zhibo is compared as the string "1", so any other value, including null, falls
            // through to the replay or video choice driven by is_finish.
            if ("1".equals(data.is_zhibo)) {
                holder.setText(R.id.tvLookStatus, "观看直播");
                ivToLook.setImageResource(R.mipmap.iv_course_play);
                cdToLook.setCardBackgroundColor(mContext.getColor(R.color.tv14));
            } else {
                // is_finish 1 chooses the replay label and icon, and any other value the plain
                // video ones. Both use mainColor; only the live case uses tv14.
                if (data.is_finish == 1) {
                    holder.setText(R.id.tvLookStatus, "观看回放");
                    ivToLook.setImageResource(R.mipmap.ic_look_record);
                    cdToLook.setCardBackgroundColor(mContext.getColor(R.color.mainColor));
                } else {
                    holder.setText(R.id.tvLookStatus, "观看视频");
                    ivToLook.setImageResource(R.mipmap.iv_course_notplay);
                    cdToLook.setCardBackgroundColor(mContext.getColor(R.color.mainColor));
                }
            }

            // 练习、作业、未提交
            TextView tvLianxi = holder.get(R.id.tv_lianxi);
            if (data.zy_count != 0) {
                tvLianxi.setVisibility(View.GONE);
                // zy_done 0 picks the badge style from zy_expire; any other zy_done picks the
                // label from zy_state.
                if (data.zy_done == 0) {
                    // 未作业
                    if (data.zy_expire == 1) {
                        // 已过期
                        tvLianxi.setBackgroundDrawable(mContext.getDrawable(R.drawable.solid_5radius_lightblack));
                        tvLianxi.setTextColor(mContext.getColor(R.color.tv3));
                    } else {
                        tvLianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tvLianxi.setTextColor(mContext.getColor(R.color.tv5));
                    }
                    tvLianxi.setText("作业");
                } else {
                    // Only zy_state 0 to 3 are handled; any other value leaves whatever text and
                    // style this recycled badge had from its previous binding.
                    if (data.zy_state == 0) {
                        tvLianxi.setTextColor(mContext.getColor(R.color.tv5));
                        tvLianxi.setText("待批阅");
                        tvLianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                    } else if (data.zy_state == 1) {
                        tvLianxi.setText("已批阅");
                        tvLianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tvLianxi.setTextColor(mContext.getColor(R.color.tv5));
                    } else if (data.zy_state == 2) {
                        tvLianxi.setText("已驳回");
                        tvLianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tvLianxi.setTextColor(mContext.getColor(R.color.tv5));
                    } else if (data.zy_state == 3) {
                        tvLianxi.setText("待审核");
                        tvLianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tvLianxi.setTextColor(mContext.getColor(R.color.tv5));
                    }
                }
            } else {
                tvLianxi.setVisibility(View.GONE);
            }

            // The watch button shows for any non-zero zb_btn_state_zf and is removed from the
            // layout for 0.
            if (data.zb_btn_state_zf != 0) {
                cdToLook.setVisibility(View.VISIBLE);
            } else{
                cdToLook.setVisibility(View.GONE);
            }

            // Same two-step callback as the live button: first the list-and-position toPlay, then
            // the section toPlay.
            cdToLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.toPlay(mCourseList, groupPosition, childPosition);
                    mClickCallBack.toPlay(data);
                }
            });
            // Badge taps always hand the bound section to toLianxi, whatever state the badge
            // shows.
            tvLianxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.toLianxi(data);
                }
            });
        }
    }

    /**
     * Replaces the group list reference and refreshes the whole adapter; the new beans' own
     * mExpanded flags decide which groups are open.
     */
    public void setData(List<CourseDetailResponse.DataBean.ChaptersBean> mZhibo) {
        this.mCourseList = mZhibo;
        notifyDataChanged();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_expend_curse_first;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // No footer layout, matching hasFooter returning false for every group.
        return 0;
    }

    /**
     * One child layout serves both live and non-live rows; onBindChildViewHolder switches its
     * containers.
     */
    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_expend_zhibo_course_second;
    }

}
