/*
 * Lists a book's chapter entries as rows, each showing the entry's name, its size in M and a
 * duration read by preparing a MediaPlayer on the entry's file URL. In normal mode each row has a
 * delete icon and a row click asks the listener to play that entry. In delete mode the rows show
 * checkboxes instead. Their checked rows are tracked as adapter positions in a list that the
 * caller hands in through setDetele or setAllChecked, and that same list is passed back through
 * deleteVideo after every change. songNum marks which row is drawn in orange.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownLoadBookEpisodesAdapter extends RecyclerView.Adapter<DownLoadBookEpisodesAdapter.ViewHolder> {
    private static final String TAG = "DownLoadBookEpisodesAdapter";
    private final Context mContext;
    private boolean isDelete;
    private boolean isAllChecked;
    private List<BookInfoResponse.DataBean.ZjListBean> tasks;
    private String[] urls;
    /**
     * Selected adapter positions; once a setter has run, this is the caller's own list, so both
     * sides read and change the same object.
     */
    private List<Integer> positions = new ArrayList<>();
    private DeleteListener listener;
    //正在播放的音频的位置
    private int songNum = -1;

    /**
     * No refresh is triggered here, so the new highlight shows only on rows bound after this call.
     */
    public void setSongNum(int songNum) {
        this.songNum = songNum;
    }

    public DownLoadBookEpisodesAdapter(Context context, List<BookInfoResponse.DataBean.ZjListBean> tasks) {
        this.mContext = context;
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_book_episodes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BookInfoResponse.DataBean.ZjListBean downLoadCourseBean = tasks.get(position);
        holder.tv_name.setText(downLoadCourseBean.name);
        holder.tv_size.setText(downLoadCourseBean.fileLength + "M");
        // Preparing synchronously gives getDuration in milliseconds, so 185000 ms becomes 185
        // seconds for Util.getTime; on IOException the duration text is not set for this bind.
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(downLoadCourseBean.file_url);
            mediaPlayer.prepare();
            int length = mediaPlayer.getDuration();
            holder.tv_time.setText("时长：" + Util.getTime(length / 1000));
            mediaPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every case other than the playing row resets to text2, so a recycled holder never keeps
        // an earlier orange.
        if (songNum != -1) {
            if (songNum == position) {
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text2));
            }
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text2));
        }
        if (isDelete) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            holder.img_delete.setVisibility(View.GONE);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
            holder.img_delete.setVisibility(View.VISIBLE);
        }

        // With select-all on, each row adds its position once as it is bound. Otherwise the
        // shared selection list is left as it is.
        if (isAllChecked && !positions.contains(position)) {
            positions.add(position);
        }

        // The tag is an Integer object, so the contains check below matches list entries by value.
        holder.cb_delete.setTag(new Integer(position));
        // Any checked-change listener is dropped before the check state is set by code, so that
        // setChecked fires no callback.
        holder.cb_delete.setOnCheckedChangeListener(null);

        if (positions.contains(holder.cb_delete.getTag())) {
            holder.cb_delete.setChecked(true);
        } else {
            holder.cb_delete.setChecked(false);
        }

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the listener to delete just this row, independent of the checkbox
                // selection.
                listener.deleteOneVideo(position);
            }
        });

        holder.cb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // new state; with no listener set, the click changes nothing in positions.
                if (listener != null) {
                    boolean checked = ((CheckBox) v).isChecked();
                    if (!checked) {
                        for (int i = 0; i < positions.size(); i++) {
                            // The Integer from the list unboxes for this comparison, so it matches
                            // by value; only the first matching entry is removed.
                            if (positions.get(i) == position) {
                                positions.remove(i);
                                break;
                            }
                        }
                    } else {
                        positions.add(position);
                    }
                    // The shared list itself is handed over, not a copy.
                    listener.deleteVideo(positions);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelete) {
                    // A row click in delete mode flips the checkbox by hand and then mirrors the
                    // new state into positions.
                    if (holder.cb_delete.isChecked()) {
                        holder.cb_delete.setChecked(false);
                    } else {
                        holder.cb_delete.setChecked(true);
                    }
                    if (holder.cb_delete.isChecked()) {
                        positions.add(position);
                    } else {
                        // Walking backward lets every copy of this position be removed without
                        // skipping the element that follows a removed one.
                        for (int i = positions.size() - 1; i >= 0; i--) {
                            if (positions.get(i) == position) {
                                positions.remove(i);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.deleteVideo(positions);
                    }
                } else {
                    // Outside delete mode a row click starts playback of this entry.
                    listener.musicPlay(downLoadCourseBean, position);
                }
            }
        });
    }


    /**
     * Only swaps the mode and the list; the caller has to refresh the rows for the checkboxes to
     * appear or hide.
     */
    public void setDetele(boolean isDelete, List<Integer> positions) {
        this.isDelete = isDelete;
        this.positions = positions;
    }

    /**
     * The list is cleared only on a switch from select-all on to off. Turning it on keeps the
     * list, and rows add their positions as they are bound. For example, true followed by false
     * empties the caller's list.
     */
    public void setAllChecked(boolean isAllChecked, List<Integer> positions) {
        boolean wasAllChecked = this.isAllChecked;
        this.isAllChecked = isAllChecked;
        this.positions = positions;
        if (wasAllChecked && !isAllChecked) {
            positions.clear();
        }
    }

    /**
     * Replaces the rows and redraws them all; the selection list is left unchanged.
     */
    public void setData(List<BookInfoResponse.DataBean.ZjListBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cb_delete;
        private ImageView img_delete;
        private TextView tv_name;
        private TextView tv_size;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
            cb_delete = (CheckBox) itemView.findViewById(R.id.cb_delete);
        }
    }

    /**
     * Callbacks for selection changes, single-row deletes and playback requests.
     */
    public interface DeleteListener {
        void deleteVideo(List<Integer> positions);

        void deleteOneVideo(int position);

        void musicPlay(BookInfoResponse.DataBean.ZjListBean downLoadCourseBean, int position);
    }
}
