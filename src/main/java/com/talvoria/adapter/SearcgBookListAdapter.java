/*
 * Lists book search results in one of two modes chosen by showDetailList. Detail mode (view type
 * 2) shows a cover, a highlighted title, a viewer count and a price. Plain mode (view type 1)
 * shows only the title, marked up through Util.matcherSearchTitle and rendered as HTML. Detail
 * taps open the book through BookDetailActivity.goBookDetail with the cover view. Plain taps first
 * record the title through ItemClickAddHistory, then open BookDetailActivity with book_id.
 * showDetailList and setSearchString do not notify the adapter, so bound rows keep their old mode
 * and highlight until a refresh such as setData.
 */
package com.talvoria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.mode.SearchBookResponse;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearcgBookListAdapter extends RecyclerView.Adapter<SearcgBookListAdapter.ViewHolder> {
    private static final String TAG = "SearcgBookListAdapter";
    private final Context context;
    private addCartListener listener;
    private List<SearchBookResponse.DataBean.ListBean> books;
    private String searchString;
    private boolean showDetailList;
    private final ItemClickAddHistory itemClickAddHistory;

    @Override
    public int getItemViewType(int position) {
        // The type ignores position, so every row shares the current mode.
        if (showDetailList) {
            return 2;
        } else {
            return 1;
        }
    }

    public SearcgBookListAdapter(Context context, ItemClickAddHistory itemClickAddHistory) {
        this.context = context;
        this.itemClickAddHistory = itemClickAddHistory;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return books == null ? 0 : books.size();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One ViewHolder class serves both layouts, and each bind branch uses only the views it
        // needs.
        if (viewType == 2) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gv_bookhome, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_searchresult, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final SearchBookResponse.DataBean.ListBean booksBean = books.get(position);
        if (getItemViewType(position) == 2) {
            Glide.with(context).load(booksBean.photo).apply(new RequestOptions().placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into(holder.iv_photo);
            // The title is highlighted only when the search string is non-empty and appears in it.
            // Ebooks, marked by is_ebook 1, go through Util.setEbook, and other books through
            // Util.setHighLight.
            if (!TextUtils.isEmpty(searchString) && booksBean.title.contains(searchString)) {
                if (booksBean.is_ebook == 1) {
                    Util.setEbook(context, booksBean.title, searchString, 11, holder.tv_name);
                } else {
                    Util.setHighLight(context, booksBean.title, searchString, holder.tv_name);
                }
            } else {
                holder.tv_name.setText(booksBean.title);
            }
            holder.tvViewCount.setText(String.format("%s人", booksBean.view));

            Util.setShowMoney(context, holder.tv_price, Util.isEmptyString(booksBean.price), Util.TEXT.BIG);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casts the context to Activity, so detail mode requires the adapter to be
                    // built with an Activity.
                    BookDetailActivity.goBookDetail((Activity) context, holder.iv_photo, booksBean.photo, String.valueOf(booksBean.book_id));
                }
            });
        } else {
            // The title is rendered as HTML from the result of Util.matcherSearchTitle.
            holder.tv_name.setText(Html.fromHtml(Util.matcherSearchTitle(booksBean.title, searchString)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title goes to the search history before the detail screen opens.
                    itemClickAddHistory.addHistory(booksBean.title);
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("book_id", booksBean.book_id + "");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Only stores the flag; getItemViewType reads it on the next layout pass.
     */
    public void showDetailList(boolean showDetailList) {
        this.showDetailList = showDetailList;
    }

    public boolean getShowDetail() {
        return showDetailList;
    }

    /**
     * Read during binding for highlighting, so the change shows only on rows bound afterwards.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_price;
        private final TextView tvViewCount;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tvViewCount = itemView.findViewById(R.id.tvViewCount);
        }

    }

    /**
     * Returns the list object held by the adapter, not a copy.
     */
    public List<SearchBookResponse.DataBean.ListBean> getDatas() {
        return books;
    }

    /**
     * Replaces the list and redraws every row, which also applies any pending mode or search
     * string change.
     */
    public void setData(List<SearchBookResponse.DataBean.ListBean> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    public void setListener(addCartListener listener) {
        this.listener = listener;
    }


    public interface addCartListener {
        void addCart(int type, int book_id);
    }

    /**
     * Called with the tapped book's title before plain-mode navigation.
     */
    public interface ItemClickAddHistory {
        void addHistory(String title);
    }
}
