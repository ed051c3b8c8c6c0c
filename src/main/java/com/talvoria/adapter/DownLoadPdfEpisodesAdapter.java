/*
 * Lists downloaded PDF episodes, showing each one's child name and time. In delete mode, set
 * through setDetele, every row also shows a checkbox that reflects the model's isCheck.
 */
package com.talvoria.adapter;

import android.widget.CheckBox;

import com.talvoria.R;
import com.talvoria.mode.PdfInfoResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.downpdf.TasksPdfManagerModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DownLoadPdfEpisodesAdapter extends BaseQuickAdapter<TasksPdfManagerModel, BaseViewHolder> {
    private static final String TAG = "DownLoadPdfEpisodesAdap";
    private boolean isDelete;
    private List<PdfInfoResponse.DataBean.ZjListBean> tasks;

    public DownLoadPdfEpisodesAdapter(List<TasksPdfManagerModel> databean) {
        super(R.layout.item_download_pdf_episodes, databean);
    }

    /**
     * Switching the mode redraws all rows, so checkboxes appear or disappear at once.
     */
    public void setDetele(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TasksPdfManagerModel zjListBean) {
        baseViewHolder.setText(R.id.tv_name, zjListBean.getChildName());
        // The checkbox state comes from isCheck on each bind, so a recycled row shows its own
        // model's selection.
        if (isDelete) {
            CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.cb_delete);
            checkBox.setChecked(zjListBean.isCheck);
            baseViewHolder.setGone(R.id.cb_delete, false);
        } else {
            baseViewHolder.setGone(R.id.cb_delete, true);
        }
        // The time text is passed through Util.isEmptyString before it is shown.
        baseViewHolder.setText(R.id.tvTime, Util.isEmptyString(zjListBean.getTimeTemp()));
    }
}
