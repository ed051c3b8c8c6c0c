/*
 * Binds single rows of AITapeListAdapter by hand, without a layout pass, and reads the texts and
 * visibilities that each file item produces. Three items cover the cases: a note uploaded and
 * being transcribed, a call whose upload failed, and a note still copying from the pen. The
 * assertions show how recordType, nickname or name, upload and transcript state, and transfer
 * progress map onto the title, the time line and the status views.
 */
package com.talvoria.aitape.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorrero.blesdk.models.BLEAudioFile;
import com.talvoria.R;
import com.talvoria.aitape.bean.BLEAudioFileItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pen's file list: each row names the recording and tells where its upload and transcription
 * stand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AITapeListAdapterTest {

    /**
     * Creates and binds one holder directly for a position. The RecyclerView serves only as the
     * parent for inflation, and the context is wrapped in an AppCompat light theme for the row
     * layout.
     */
    private static BaseViewHolder bind(AITapeListAdapter adapter, int position) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Asking the adapter for the position's view type makes the holder the same kind the
        // adapter would create for that row.
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void rowsNameTheRecordingAndShowUploadAndTranscriptionState() {
        // recordType "01" with a nickname gives a "Note-" title built from the nickname;
        // transcriptStatus 1 reads as transcribing and hides the transfer bar.
        BLEAudioFileItem transcribing = new BLEAudioFileItem("a.mp3", BLEAudioFile.AudioFileType.NOTE, BLEAudioFile.DownloadStatus.COMPLETED);
        transcribing.recordType = "01";
        transcribing.recordNickName = "早会";
        transcribing.isUploaded = "1";
        transcribing.transcriptStatus = 1;
        // recordType "02" builds the title from recordName with a "Call-" prefix, and uploadState
        // 3 shows as upload failed with the transfer bar visible.
        BLEAudioFileItem uploadFailed = new BLEAudioFileItem("b.mp3", BLEAudioFile.AudioFileType.CALL, BLEAudioFile.DownloadStatus.COMPLETED);
        uploadFailed.recordType = "02";
        uploadFailed.recordName = "13800000000";
        uploadFailed.uploadState = 3;
        uploadFailed.recordTimestamp = 1L;
        // 125 seconds formats as 02m:05s, since 125 = 2 × 60 + 5.
        uploadFailed.duration = 125;
        // No recordType is set here, so the title falls back to the NOTE type name. DOWNLOADING
        // shows transferProgress 40 as "40%", the status waits for upload, and the download icon
        // is gone.
        BLEAudioFileItem copying = new BLEAudioFileItem("c.mp3", BLEAudioFile.AudioFileType.NOTE, BLEAudioFile.DownloadStatus.DOWNLOADING);
        copying.recordNickName = "课堂";
        copying.transferProgress = 40;
        AITapeListAdapter adapter = new AITapeListAdapter(new ArrayList<>(Arrays.asList(transcribing, uploadFailed, copying)));

        BaseViewHolder row = bind(adapter, 0);
        assertEquals("Note-早会.mp3", text(row, R.id.tvTitle));
        // Neither a timestamp nor a duration is set, so the time line is empty.
        assertEquals("", text(row, R.id.tvTime));
        assertEquals("转写中", text(row, R.id.tvUploadStatus));
        assertEquals(View.GONE, row.getView(R.id.llTransfering).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.llUploadStatus).getVisibility());

        row = bind(adapter, 1);
        assertEquals("Call-13800000000.mp3", text(row, R.id.tvTitle));
        // Only the end is checked; the part before it is formatted from recordTimestamp.
        assertEquals(true, text(row, R.id.tvTime).endsWith(" · 02m:05s"));
        assertEquals("上传失败", text(row, R.id.tvUploadStatus));
        assertEquals(View.VISIBLE, row.getView(R.id.llTransfering).getVisibility());

        row = bind(adapter, 2);
        assertEquals("NOTE-课堂.mp3", text(row, R.id.tvTitle));
        assertEquals("40%", text(row, R.id.tvProgress));
        assertEquals("等待上传", text(row, R.id.tvUploadStatus));
        assertEquals(View.GONE, row.getView(R.id.ivDownload).getVisibility());
    }
}
