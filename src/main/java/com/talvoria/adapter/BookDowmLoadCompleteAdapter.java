/*
 * Lists downloaded episodes through BaseQuickAdapter, each row showing a name, a size in MB and a
 * duration read by opening the file URL in a MediaPlayer. The toPlay flag picks the row layout:
 * when it is true the checkbox is hidden and img_delete is shown, and when false the reverse.
 * setItemPlay switches the flag and redraws. Toggling a checkbox stores the choice in that
 * episode's isChecked and tells the ListenerCallBack whether every episode is now checked. songNum
 * holds the adapter position whose name gets the highlight colour, and -1 means no row is
 * highlighted.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talvoria.R;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

public class BookDowmLoadCompleteAdapter extends BaseQuickAdapter<BookInfoResponse.DataBean.ZjListBean, BaseViewHolder> {
    private boolean toPlay = true;

    /**
     * Stored for the host through setCheckAll and getIsCheckAll; convert does not read it when
     * drawing rows.
     */
    private boolean isCheckAll;
    public ListenerCallBack mListenerCallBack;
    private int songNum = -1;
    private Context mContext;

    public BookDowmLoadCompleteAdapter(Context context, List<BookInfoResponse.DataBean.ZjListBean> data) {
        super(R.layout.item_download_book_episodes, data);
        this.mContext = context;

    }

    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
    }

    public boolean getIsCheckAll() {
        return isCheckAll;
    }

    public void setItemPlay(boolean flag) {

        toPlay = flag;
        notifyDataSetChanged();
    }

    public boolean isItemPlay() {

        return toPlay;
    }

    /**
     * No redraw happens here, so the caller has to refresh the rows before a new highlight
     * appears.
     */
    public void setSongNum(int num) {
        this.songNum = num;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookInfoResponse.DataBean.ZjListBean zjListBean) {
        baseViewHolder.setText(R.id.tv_name, zjListBean.name).setText(R.id.tv_size, zjListBean.fileLength + "M");
        // The duration is worked out in a Runnable posted to the time view, so it runs after
        // binding on the UI thread. prepare() blocks until the source is ready.
        baseViewHolder.getView(R.id.tv_time).post(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(zjListBean.file_url);
                    player.prepare();
                    //音频时长，单位毫秒
                    int dur = player.getDuration();

                    // getDuration returns milliseconds, so dividing by 1000 gives whole seconds
                    // for Util.getTime. For example, 185400 ms becomes 185.
                    baseViewHolder.setText(R.id.tv_time, "时长：" + Util.getTime(dur / 1000));
                    player.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        // A value of -1 means nothing is playing, so every row falls back to the normal tv0
        // colour.
        if (songNum != -1) {
            if (songNum == baseViewHolder.getAdapterPosition()) {
                baseViewHolder.setTextColor(R.id.tv_name, mContext.getColor(R.color.tv5));
            } else {
                baseViewHolder.setTextColor(R.id.tv_name, mContext.getColor(R.color.tv0));
            }
        } else {
            baseViewHolder.setTextColor(R.id.tv_name, mContext.getColor(R.color.tv0));
        }
        if (toPlay) {
            baseViewHolder.setGone(R.id.cb_delete, true).setGone(R.id.img_delete, false);
        } else {
            baseViewHolder.setGone(R.id.cb_delete, false).setGone(R.id.img_delete, true);
        }
        CheckBox cb_delete = (CheckBox) baseViewHolder.getView(R.id.cb_delete);
        /**
         * 复用 checkBox 设置状态之前 先清空状态
         */
        cb_delete.setOnCheckedChangeListener(null);
        // Because the old listener is detached while the bean's value is restored, a recycled row
        // cannot write this state into the episode it showed before.
        cb_delete.setChecked(zjListBean.isChecked);
        cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                zjListBean.isChecked = isChecked;
                // Starts true and is cleared at the first unchecked episode, and the loop stops
                // there.
                boolean dataBeanisCheck = true;

                //检查是否全部选中
                for (int i = 0; i < getData().size(); i++) {
                    if (!getData().get(i).isChecked) {
                        dataBeanisCheck = false;
                        break;
                    }
                }
                // Called with no null check, so setmListenerCallBack must be called before any
                // checkbox can be toggled.
                mListenerCallBack.isCheckAll(dataBeanisCheck);

            }
        });

    }

    public void setmListenerCallBack(ListenerCallBack mListenerCallBack) {
        this.mListenerCallBack = mListenerCallBack;
    }

    public interface ListenerCallBack {
        void isCheckAll(boolean isCheck);
    }
}
