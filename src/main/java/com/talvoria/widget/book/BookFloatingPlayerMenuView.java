/*
 * Inflates a small floating player menu and forwards taps on its close, detail, play and
 * chapter-list views to one optional listener. Callers register that listener with
 * setOnMenuActionListener and push the current state with bind. bind loads the album cover with
 * Glide, shows the track title, swaps the play icon and hides the close button while playing. Taps
 * made while no listener is set are ignored.
 */
package com.talvoria.widget.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;

public final class BookFloatingPlayerMenuView extends FrameLayout {

    /**
     * Each callback belongs to exactly one tappable view in the inflated layout.
     */
    public interface OnMenuActionListener {
        void onClose();

        void onOpenDetail();

        void onTogglePlay();

        void onOpenChapterList();
    }

    private final ImageView closeView;

    private final ImageView coverView;

    private final TextView titleView;

    private final ImageView playView;

    /**
     * The click lambdas read this field at tap time, so replacing the listener later takes effect
     * without rewiring the views.
     */
    @Nullable
    private OnMenuActionListener actionListener;

    public BookFloatingPlayerMenuView(@NonNull Context context) {
        this(context, null);
    }

    public BookFloatingPlayerMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_book_floating_player_menu, this, true);

        closeView = findViewById(R.id.iv_close_book_floating_menu);
        coverView = findViewById(R.id.iv_book_floating_cover);
        titleView = findViewById(R.id.tv_book_floating_title);
        playView = findViewById(R.id.iv_book_floating_play);
        // The list and detail views are kept only as locals because nothing after construction
        // needs them.
        ImageView listView = findViewById(R.id.iv_book_floating_list);
        LinearLayout detailLayout = findViewById(R.id.ll_book_floating_detail);

        closeView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClose();
            }
        });
        detailLayout.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onOpenDetail();
            }
        });
        playView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onTogglePlay();
            }
        });
        listView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onOpenChapterList();
            }
        });
    }

    public void setOnMenuActionListener(@Nullable OnMenuActionListener listener) {
        actionListener = listener;
    }

    /**
     * A null album leaves whatever cover was shown before, and a null music clears the title to an
     * empty string. For example, isPlaying true sets ic_book_play_black and hides the close button
     * (GONE), while false shows ic_book_push_black and the close button.
     */
    public void bind(@Nullable BookAlbumItem album,
                     @Nullable BookAlbumItem.Music music,
                     boolean isPlaying) {
        if (album != null) {
            Glide.with(getContext())
                    .load(album.coverImg)
                    .into(coverView);
        }
        titleView.setText(music == null ? "" : Util.isEmptyString(music.title));
        playView.setImageResource(isPlaying
                ? R.mipmap.ic_book_play_black
                : R.mipmap.ic_book_push_black);
        closeView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }
}
