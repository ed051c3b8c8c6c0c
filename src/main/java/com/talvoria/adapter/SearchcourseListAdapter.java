/*
 * Lists course search results in one of two row layouts, chosen by a single flag that applies to
 * every row. In compact rows the highlighted title is shown, and a tap records that title through
 * ItemClickAddHistory before opening the course details. Detail rows show tags, view count, price,
 * cover image and an action card. The card's text and colour come from live_state, type, prebook
 * and the time left before down_time. A row's countdown starts when it attaches to the window and
 * stops when it detaches; when the countdown finishes, the item is changed to the live state and
 * that row is bound again. Call showDetailList before setData, because only setData triggers a
 * rebind.
 */
package com.talvoria.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.widget.homePage.HomeCourseTagView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SearchcourseListAdapter extends RecyclerView.Adapter<SearchcourseListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference from setData and returned as-is by getDatas; setCountDown writes
     * live_state and down_time back into these items.
     */
    private List<CourseListBean.DataBean.ListBean> mDatas;
    private String searchString;
    ItemClickAddHistory itemClickAddHistory;
    private static final String TAG = "SearchcourseListAdapter";
    private ItemChildClickListener itemChildClickListener;
    /**
     * Picks the layout for every row, and it is read only when rows are created or bound, so a
     * change is not visible until the next notify.
     */
    private boolean showDetailList;

    public SearchcourseListAdapter(Context context, ItemClickAddHistory itemClickAddHistory,ItemChildClickListener itemChildClickListener) {
        this.context = context;
        this.itemChildClickListener=itemChildClickListener;
        this.itemClickAddHistory=itemClickAddHistory;
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so setData(null) empties the list without failing.
        return mDatas == null ? 0 : mDatas.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type: 2 for the detail layout, 1 for the compact one.
        if (showDetailList)return 2;
        return 1;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder=null;
        // Both layouts share one ViewHolder, so ids that the inflated layout lacks come back null
        // from findViewById; each bind branch touches only the fields of its own layout.
        if (viewType==2){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_of_course_list, parent, false);
            viewHolder=new ViewHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_searchresult, parent, false);
            viewHolder=new ViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CourseListBean.DataBean.ListBean dataBean = mDatas.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            // The output of Util.matcherSearchTitle for the title and keywords is rendered as HTML
            // rather than as plain text.
            holder.tv_title.setText(Html.fromHtml(Util.matcherSearchTitle(dataBean.title, dataBean.keywords)));
            // Default visibilities: the live row shows for live_state 1 and 2, and the timer row
            // shows for every state except 0. The branches below then override them; for example,
            // live_state 2 with down_time 0 reaches the final else and keeps both rows visible.
            holder.llPlaying.setVisibility((dataBean.live_state != 0&&dataBean.live_state!=3) ? View.VISIBLE : View.GONE);
            holder.llTimeDown.setVisibility(dataBean.live_state == 0?View.GONE:View.VISIBLE);
            setTagsData(holder.llTags,dataBean.tags);
            // The view count is shown with the suffix "人", for example 120 becomes "120人".
            holder.tvCurseCount.setText(String.format("%s人",dataBean.view));
            setText(holder.tv_price,dataBean.money);
            holder.gif.setImageResource(R.mipmap.iv_course_play);
            // State 1 hides the timer row; only type "gk" keeps the card, labelled "观看" on tv5,
            // and every other type hides it.
            if (dataBean.live_state == 1){
                holder.tvCouseTime.setText("直播中");
                holder.llTimeDown.setVisibility(View.GONE);
                if ("gk".equals(dataBean.type)){//预约课程
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.cdLook.setVisibility(View.VISIBLE);
                    holder.tvYYstatus.setText("观看");
                    holder.cdLook.setCardBackgroundColor(context.getColor(R.color.tv5));
                }else{
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.cdLook.setVisibility(View.GONE);
                }
            }else if (dataBean.live_state == 2&&dataBean.down_time>0){
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.cdLook.setVisibility(View.GONE);
                holder.llPlaying.setVisibility(View.GONE);
                holder.llTimeDown.setVisibility(View.VISIBLE);
                holder.tvCouseDownTime.setVisibility(View.VISIBLE);
                CardView cardView = holder.cdLook;
                // For "gk" the label starts as "预约" and is then refined by prebook: 1 gives "已预约"
                // on bg13 and 2 gives "预约" on tv5.
                if ("gk".equals(dataBean.type)) {//预约课程
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.tvYYstatus.setText("预约");
                    cardView.setVisibility(View.VISIBLE);
                    if (dataBean.prebook == 1){
                        holder.tvYYstatus.setText("已预约");
                        cardView.setCardBackgroundColor(context.getColor(R.color.bg13));
                    }else if (dataBean.prebook == 2){
                        holder.tvYYstatus.setText("预约");
                        cardView.setCardBackgroundColor(context.getColor(R.color.tv5));
                    }
                    // down_time is an epoch time in milliseconds and enter_lead_time is in
                    // seconds. For example, with enter_lead_time 300, any row less than 300000 ms
                    // before down_time, or already past it, switches to "观看" whatever prebook
                    // says.
                    if (dataBean.down_time - System.currentTimeMillis() < dataBean.enter_lead_time * 1000){
                        holder.tv_price.setVisibility(View.VISIBLE);
                        holder.tvYYstatus.setText("观看");
                        holder.cdLook.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(context.getColor(R.color.tv5));
                    }
                } else {
                    holder.tv_price.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.GONE);
                }
            }else if (dataBean.live_state == 3){
                Log.e(TAG, "onBindViewHolder: "+position );
                holder.llPlaying.setVisibility(View.GONE);
                holder.llTimeDown.setVisibility(View.GONE);
                holder.tvCouseDownTime.setVisibility(View.GONE);
                CardView cardView = holder.cdLook;
                if ("gk".equals(dataBean.type)) {//预约课程
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.tvYYstatus.setText("预约");
                    cardView.setVisibility(View.VISIBLE);
                    if (dataBean.prebook == 1){
                        holder.tvYYstatus.setText("已预约");
                        cardView.setCardBackgroundColor(context.getColor(R.color.bg13));
                    }else if (dataBean.prebook == 2){
                        holder.tvYYstatus.setText("预约");
                        cardView.setCardBackgroundColor(context.getColor(R.color.tv5));
                    }
                }else{
                    holder.tv_price.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.GONE);
                }
            }else {
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.cdLook.setVisibility(View.GONE);
            }

            // The same drawable serves as placeholder while loading and as the image on error.
            Glide.with(context).load(dataBean.photo)
                    .apply(new RequestOptions().error(R.mipmap.ic_zhanweitu_coursehome)
                            .placeholder(R.mipmap.ic_zhanweitu_coursehome))
                    .into(holder.iv_img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come too soon after the previous one are ignored, so the detail
                    // screen is not opened twice.
                    if (FastClickUtil.isFastClick()) return;
                    // The details screen gets a bean carrying only id and type. The context is
                    // cast to Activity for the shared-image transition, so detail rows need an
                    // Activity context.
                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                    coursesBean.id = dataBean.id;
                    coursesBean.type = dataBean.type;
                    CourseDetailsActivity.goCourseDetailWithAnimal((Activity) context,holder.iv_img,dataBean.photo,coursesBean);
                }
            });
            holder.cdLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card only reports the tap, with the row's countdown view and item; any
                    // change of state is left to the listener.
                    itemChildClickListener.click(holder.tvCouseDownTime,dataBean);
                }
            });
        } else {
            holder.tv_name.setText(Html.fromHtml(Util.matcherSearchTitle(dataBean.title, dataBean.keywords)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In compact rows the history callback runs first, then the details screen
                    // opens without a transition.
                    itemClickAddHistory.addHistory(dataBean.title);
                    CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                    bean.id = dataBean.id;
                    bean.type = dataBean.type;
                    CourseDetailsActivity.goCourseDetail(context, bean);
                }
            });
        }
    }
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition returns -1 when the holder no longer maps to an item, and without
        // this check mDatas.get would throw.
        final int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            // Countdowns are started on attach rather than on bind, so only rows on screen keep a
            // timer running.
            setCountDown(holder.tvCouseDownTime, mDatas.get(position), holder, position);
        }
    }
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stopping the timer on detach keeps an off-screen view from ticking and from firing its
        // end callback.
        final int position = holder.getAdapterPosition();
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            holder.tvCouseDownTime.stop();
        }
    }
    /**
     * Only state 2 with a future down_time starts a timer; every other item stops the view so that
     * a recycled holder drops the previous item's countdown.
     */
    private void setCountDown(CountdownView tvCouseDownTime, CourseListBean.DataBean.ListBean listBean, SearchcourseListAdapter.ViewHolder holder, int position) {
        if (listBean.live_state == 2&&listBean.down_time>0) {
            tvCouseDownTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // When the countdown ends, the item becomes live with down_time 0 and the row
                    // is bound again, so it moves into the state-1 branch. The position used is
                    // the one captured at attach time.
                    listBean.down_time = 0;
                    listBean.live_state = 1;
                    notifyItemChanged(position);
                }
            });
            // Each second, while the label is not yet "观看", the remaining time is checked against
            // the lead window; with enter_lead_time 60, the label flips once remainTime drops
            // below 60000 ms and is still above 0.
            tvCouseDownTime.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    CharSequence cs = holder.tvYYstatus.getText();
                    if (cs != null && !Util.isEmptyString(cs.toString()).equals("观看")) {
                        if (remainTime>0&&remainTime < listBean.enter_lead_time * 1000) {
                            holder.tvYYstatus.setText("观看");
                            holder.cdLook.setCardBackgroundColor(context.getColor(R.color.tv5));
                        }
                    }
                }
            });
            // The duration is the milliseconds left: a down_time 90000 ms ahead of now starts a
            // 90-second countdown.
            tvCouseDownTime.start(listBean.down_time - System.currentTimeMillis());
        } else {
            tvCouseDownTime.stop();
        }
    }

    /**
     * A null or empty price, "0" and "0.00" show "免费". Other text, including "0.0", is formatted
     * by Util.setShowMoney in the BIG style.
     */
    private void setText(TextView textView, String str) {
        if (TextUtils.isEmpty(str)) {
            textView.setText("免费");
        } else if (str.equals("0") || str.equals("0.00")) {
            textView.setText("免费");
        } else {
            Util.setShowMoney(context,textView, str, Util.TEXT.BIG);
        }
    }
    private void setTagsData(LinearLayout llTags, List<HomeBean.DataBean.RqCourseBean.CourseTag> tags) {
        // Holders are reused, so the old tags are cleared first; otherwise each bind would append
        // more tag views. An empty or null list leaves the row with no tags.
        llTags.removeAllViews();
        if (tags == null || tags.isEmpty()) return;
        for (int i = 0; i < tags.size(); i++) {
            HomeCourseTagView tagView = new HomeCourseTagView(context);
            tagView.setCourseTag(tags.get(i));
            llTags.addView(tagView);
        }
    }
    public List<CourseListBean.DataBean.ListBean> getDatas() {
        return mDatas;
    }

    public void setSearchString(String searchString){
        this.searchString=searchString;
    }

    /**
     * Receives the tapped title; only compact rows call it.
     */
    public interface ItemClickAddHistory{
        void addHistory(String title);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private LinearLayout llPlaying;
        private LinearLayout llTags;
        private CountdownView tvCouseDownTime;
        private TextView tvCurseCount;
        private RoundedImageView iv_img;
        private TextView tv_price;
        private GifImageView gif;
        private CardView cdLook;
        private final LinearLayout llTimeDown;
        private final TextView tvYYstatus;
        private TextView tvCouseTime;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            llPlaying = (LinearLayout) itemView.findViewById(R.id.llPlaying);
            llTags = (LinearLayout)itemView.findViewById(R.id.ll_tags);
            tvCouseDownTime = (CountdownView)itemView.findViewById(R.id.tv_couseDownTime);
            tvCurseCount = (TextView)itemView.findViewById(R.id.tv_curse_count);
            iv_img = (RoundedImageView)itemView.findViewById(R.id.iv_img);
            tv_price = (TextView)itemView.findViewById(R.id.tv_price);
            gif = (GifImageView)itemView.findViewById(R.id.gif);
            cdLook = (CardView)itemView.findViewById(R.id.cdLook);
            llTimeDown = (LinearLayout)itemView.findViewById(R.id.llTimeDown);
            tvYYstatus = (TextView) itemView.findViewById(R.id.tvYYstatus);
            tvCouseTime = (TextView) itemView.findViewById(R.id.tv_couseTime);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Replaces the list reference and rebinds every row, which also applies a changed
     * showDetailList.
     */
    public void setData(List<CourseListBean.DataBean.ListBean> data) {
        this.mDatas=data;
        notifyDataSetChanged();
    }
    /**
     * Only stores the flag and does not notify; call it before setData.
     */
    public void showDetailList(boolean showDetailList) {
        this.showDetailList=showDetailList;
    }

    public boolean getShowDetail() {
        return showDetailList;
    }


    /**
     * Receives the row's CountdownView and item when the action card is tapped in a detail row.
     */
    public interface ItemChildClickListener{
        void click(CountdownView cv, CourseListBean.DataBean.ListBean item);

    }
}
