/*
 * Renders one row per recording file. Each row gets a title built from the record type and a line
 * with date and duration. It also gets a status area, chosen first by whether the file is uploaded
 * and then by transcript status or by download and upload state. The only state held by the
 * adapter is the recording flag, and it matters only for rows whose download status is IDLE. Each
 * branch sets just the views it needs, so any view a branch leaves alone keeps whatever an earlier
 * bind of the recycled holder put there.
 */
package com.talvoria.aitape.adapter;

import com.talvoria.R;
import com.talvoria.aitape.bean.BLEAudioFileItem;
import com.talvoria.aitape.utils.TimeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorrero.blesdk.models.BLEAudioFile;

import java.text.SimpleDateFormat;
import java.util.List;

public class AITapeListAdapter extends BaseQuickAdapter<BLEAudioFileItem, BaseViewHolder> {
    private static final String TAG = "AITapeListAdapter";
    private boolean isRecording = false;

    public AITapeListAdapter(List<BLEAudioFileItem> data) {
        super(R.layout.item_ai_tape, data);
    }

    /**
     * No rows are notified here, so the recording label changes only when affected rows are bound
     * again.
     */
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    @Override
    protected void convert(BaseViewHolder holder, BLEAudioFileItem item) {
        // With no record type, the title is the fileType enum name plus the nickname, so a
        // constant named X and nickname 003 give "X-003.mp3". Type "01" gives "Note-" plus the
        // nickname. Any other type gives "Call-" plus the record name rather than the nickname.
        if (StringUtils.isEmpty(item.recordType)) {
            holder.setText(R.id.tvTitle, String.format("%s-%s.mp3", item.fileType.name(), item.recordNickName));
        } else {
            if (StringUtils.equals(item.recordType, "01")) {
                holder.setText(R.id.tvTitle, String.format("Note-%s.mp3", item.recordNickName));
            } else {
                holder.setText(R.id.tvTitle, String.format("Call-%s.mp3", item.recordName));
            }
        }
        // A zero timestamp blanks the line. Otherwise it reads like "03-14 09:05", and " · " plus
        // the formatted duration is appended only when the duration is non-zero.
        if (item.recordTimestamp == 0) {
            holder.setText(R.id.tvTime, "");
        } else {
            holder.setText(R.id.tvTime,
                    com.blankj.utilcode.util.TimeUtils.millis2String(item.recordTimestamp, new SimpleDateFormat("MM-dd HH:mm"))
                            + (item.duration != 0 ? " · " + TimeUtils.formatTimeSecond(item.duration) : ""));
        }

        // Uploaded rows ("1") show only transcript state, with the transfer block hidden. Status 0
        // or 2 also hides the status block, 1 shows transcribing and 3 shows failure. Any other
        // value sets neither block.
        if (StringUtils.equals(item.isUploaded, "1")) {
            if (item.transcriptStatus == 0 || item.transcriptStatus == 2) {
                holder.setGone(R.id.llTransfering, true)
                        .setGone(R.id.llUploadStatus, true);
            } else if (item.transcriptStatus == 1) {
                holder.setGone(R.id.llTransfering, true)
                        .setGone(R.id.llUploadStatus, false)
                        .setImageResource(R.id.ivUploadStatus, R.mipmap.ic_transcripting)
                        .setText(R.id.tvUploadStatus, "转写中");
            } else if (item.transcriptStatus == 3) {
                holder.setGone(R.id.llTransfering, true)
                        .setGone(R.id.llUploadStatus, false)
                        .setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_faile)
                        .setText(R.id.tvUploadStatus, "转写失败");
            }
        } else {
            // Rows not yet uploaded start from a common base: transfer block, status block and
            // progress shown, download icon hidden. The download-status branches below then adjust
            // this base.
            holder.setGone(R.id.llTransfering, false)
                    .setGone(R.id.llUploadStatus, false)
                    .setVisible(R.id.cdProgress, true)
                    .setGone(R.id.ivDownload, true);
            // Only this branch writes the percent text. COMPLETED and IDLE leave the progress
            // label as it was last bound.
            if (item.downloadStatus == BLEAudioFile.DownloadStatus.DOWNLOADING) {
                holder.setText(R.id.tvProgress, item.transferProgress + "%")
                        .setVisible(R.id.tvProgress, true)
                        .setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_wait)
                        .setText(R.id.tvUploadStatus, "等待上传")
                        .setGone(R.id.ivDownload, true);
            } else if (item.downloadStatus == BLEAudioFile.DownloadStatus.FAILED) {
                holder.setVisible(R.id.tvProgress, false)
                        .setGone(R.id.ivDownload, true)
                        .setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_faile)
                        .setText(R.id.tvUploadStatus, "上传失败");
            } else if (item.downloadStatus == BLEAudioFile.DownloadStatus.COMPLETED) {
                // uploadState values 0 to 3 map to waiting, uploading, done and failed. Any other
                // value keeps the icon and text from the previous bind, while the status block is
                // still made visible below.
                switch (item.uploadState) {
                    case 0:
                        holder.setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_wait)
                                .setText(R.id.tvUploadStatus, "等待上传");
                        break;
                    case 1:
                        holder.setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_transfering)
                                .setText(R.id.tvUploadStatus, "上传中");
                        break;
                    case 2:
                        holder.setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_complete)
                                .setText(R.id.tvUploadStatus, "上传完成");
                        break;
                    case 3:
                        holder.setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_faile)
                                .setText(R.id.tvUploadStatus, "上传失败");
                        break;
                }
                holder.setVisible(R.id.llUploadStatus, true);
            } else if (item.downloadStatus == BLEAudioFile.DownloadStatus.IDLE) {
                // The shared recording flag chooses between the animated recording icon and the
                // waiting label.
                if (isRecording) {
                    // 录音中，显示"录音中"状态
                    holder.setImageResource(R.id.ivUploadStatus, R.drawable.icon_tape_voice_dance)
                            .setText(R.id.tvUploadStatus, "录音中");
                } else {
                    // 未录音，显示"等待上传"状态
                    holder.setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_wait)
                            .setText(R.id.tvUploadStatus, "等待上传");
                }
            } else if (item.downloadStatus == null) {
                // A null status swaps the progress view for the download icon and shows the
                // failure label. This is the only branch that reveals ivDownload.
                holder.setVisible(R.id.cdProgress, false)
                        .setVisible(R.id.ivDownload, true);
                holder.setImageResource(R.id.ivUploadStatus, R.mipmap.ic_tape_trasfer_faile)
                        .setText(R.id.tvUploadStatus, "上传失败");
            }
        }
    }

}
