/*
 * Drives the recording pen's activities with ServedApp's helpers: serve chooses the folder of
 * replies in force, open starts an activity, run lets queued work finish, and nextStarted reads
 * the next started intent. Before each test a login is made, and once an OkGo interceptor rewrites
 * port 8049 requests to ServedApp.server, so the cloud's replies come from the same served
 * folders. The tests follow each screen from a tap to what it shows or starts: the Bluetooth
 * request and the scan, a transcription refused for lack of minutes, a transcript exported as a
 * shared text file, and templates added, chosen and handed back in a result intent. They also
 * cover the BLE manager's download and connect paths on shadow Bluetooth objects.
 */
package com.talvoria.aitape;

import static com.talvoria.ServedApp.nextStarted;
import static com.talvoria.ServedApp.open;
import static com.talvoria.ServedApp.run;
import static com.talvoria.ServedApp.serve;
import static com.talvoria.ServedApp.tap;
import static com.talvoria.ServedApp.text;
import static com.talvoria.ServedApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.aitape.adapter.TemplateCardAdapter;
import com.talvoria.aitape.tapemanager.BLEManagerUtil;

import com.lorrero.blesdk.models.BLEDevice;
import com.lzy.okgo.OkGo;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The recording pen's screens. No pen is near (the pen's ids stand for the nil UUID), so the jobs
 * are the search that finds none and what the pen maker's cloud keeps: the file list, the
 * transcription and its export.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class AITapeJobsTest {

    /**
     * Keeps the OkGo singleton from getting a second copy of the interceptor on each test's setup;
     * the flag is static, so it outlives one test instance.
     */
    private static boolean cloudServed;

    /**
     * The pen maker's cloud (the hosts on port 8049 that the code names) can't be had: its requests
     * go to the API server's stand-in, as an entry in the hosts file would send them.
     */
    @Before
    public void logInWithTheCloudServed() {
        ServedApp.logIn("7", "t7");
        if (!cloudServed) {
            cloudServed = true;
            // Requests on any port but 8049 pass unchanged. The rest keep their path and query but
            // take http and the host and port of ServedApp.server: a request to port 8049 for /x?y
            // goes to that server's host and port for /x?y.
            OkGo.getInstance().addInterceptor(chain -> {
                HttpUrl url = chain.request().url();
                if (url.port() != 8049) {
                    return chain.proceed(chain.request());
                }
                // Read on each request, so the rewrite follows the server's current address.
                HttpUrl server = HttpUrl.get(ServedApp.server.baseUrl());
                return chain.proceed(chain.request().newBuilder()
                        .url(url.newBuilder().scheme("http").host(server.host()).port(server.port()).build()).build());
            });
        }
    }

    @Test
    public void theFileListShowsRecordingsAndTheSearchFindsNoPen() throws Exception {
        serve("study/tape");
        AITapeMainActivity main = open(AITapeMainActivity.class, null);
        View root = main.getWindow().getDecorView();
        assertNotNull(withText(root, "Note-早会.mp3"));

        // The location and Bluetooth permissions are granted first, so the tap gets past them to
        // the check of whether Bluetooth is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // With the adapter off, the first tap must ask for Bluetooth to be turned on rather than
        // open the search.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        root.findViewById(R.id.ll_add_card).performClick();
        run();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted().getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        root.findViewById(R.id.ll_add_card).performClick();
        run();
        // Only with Bluetooth on does the same tap start the scan activity.
        Intent search = nextStarted();
        assertEquals(AITapeScanActivity.class.getName(), search.getComponent().getClassName());

        // The scan screen is opened with the very intent the main screen started.
        View scan = open(AITapeScanActivity.class, search).getWindow().getDecorView();
        assertEquals("搜索中...", text(scan, R.id.tv_title));
        assertEquals("停止扫描", text(scan, R.id.btn_scan_state));
        // Stopping with nothing found flips the title and button to the finished state and leaves
        // the device list empty.
        scan.findViewById(R.id.btn_scan_state).performClick();
        assertEquals("扫描完成", text(scan, R.id.tv_title));
        assertEquals("重新扫描", text(scan, R.id.btn_scan_state));
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) scan.findViewById(R.id.rv_devices)).getAdapter().getItemCount());
    }

    @Test
    public void stoppingTheSearchStopsThePensScanWhenNoPenIsConnected() throws Exception {
        serve("study/tape");
        View root = open(AITapeMainActivity.class, null).getWindow().getDecorView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        root.findViewById(R.id.ll_add_card).performClick();
        run();
        AITapeScanActivity scan = open(AITapeScanActivity.class, nextStarted());
        // Opening the scan screen starts the BLE manager's own scan, not just its label.
        assertTrue(BLEManagerUtil.getInstance().getBLEManager().isScanning());

        // the tap as ButterKnife hands it on: its debounce stays shut after a test that ends on a tap
        scan.onClick(scan.findViewById(R.id.btn_scan_state));
        assertEquals("扫描完成", text(scan, R.id.tv_title));
        // The stop tap also stops the manager's scan, which is checked apart from the title.
        assertFalse(BLEManagerUtil.getInstance().getBLEManager().isScanning());
    }

    @Test
    public void aRecordingIsTranscribedOnlyWithTimeLeftAndItsTranscriptExports() throws Exception {
        serve("study/tape");
        View root = open(AITranscriptionActivity.class, new Intent().putExtra("audio_id", "a1")).getWindow().getDecorView();
        // After run, the start tap shows the template dialog, whose card names come from the
        // served replies.
        root.findViewById(R.id.start_transcribe_btn).performClick();
        run();
        Dialog templates = ShadowDialog.getLatestDialog();
        assertNotNull(withText(templates.getWindow().getDecorView(), "会议纪要"));
        // Generating with the first served replies is refused: the error line shows the message
        // for too few minutes.
        templates.findViewById(R.id.btn_generate).performClick();
        run();
        assertEquals("转写时长不足，请购买时长", text(root, R.id.tv_err));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_err).getVisibility());
        // untranscribed, the recording can only be downloaded
        root.findViewById(R.id.rlRightTwo).performClick();
        Dialog export = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, export.findViewById(R.id.tv_export_download).getVisibility());
        assertEquals(View.GONE, export.findViewById(R.id.ll_trans_success).getVisibility());
        export.dismiss();

        // The finished transcription's replies are served before a new screen for the same
        // recording opens, so its first load already has the transcript.
        serve("study/tape-done");
        AITranscriptionActivity done = open(AITranscriptionActivity.class, new Intent().putExtra("audio_id", "a1"));
        root = done.getWindow().getDecorView();
        assertNotNull(withText(root, "今天讨论项目进度。"));
        assertEquals(View.GONE, root.findViewById(R.id.aiLdl).getVisibility());

        root.findViewById(R.id.rlRightTwo).performClick();
        // Export transcript, then the text type; run lets that work finish before the share intent
        // is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_export_transcript).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_txt).performClick();
        run();
        Intent share = nextStarted();
        // The file goes out through a chooser whose inner intent carries the text/plain type and
        // the file's content URI.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent file = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", file.getType());
        Uri uri = file.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is not opened; instead, the file under getExternalFilesDir(null) is read back as
        // UTF-8 and must hold exactly the transcript.
        assertEquals("今天讨论项目进度。", new String(Files.readAllBytes(new File(done.getExternalFilesDir(null), "早会.txt").toPath()), StandardCharsets.UTF_8));
        // The URI uses the com.talvoria.fileprovider authority and the external_files path, with
        // the file's non-ASCII name percent-encoded.
        assertEquals("content://com.talvoria.fileprovider/external_files/%E6%97%A9%E4%BC%9A.txt", uri.toString());
    }

    @Test
    public void aTemplateAddedAmongTheMoreTemplatesIsListedOnceTheCloudHasWrittenIt() throws Exception {
        serve("study/tape");
        View root = open(MoreTemplateActivity.class, null).getWindow().getDecorView();
        // Served only after the screen has loaded, so the first list comes from study/tape and the
        // reload after saving comes from study/tape-template.
        serve("study/tape-template");
        tap(root, "+ 新建模板");
        Dialog add = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) add.findViewById(R.id.et_template_name)).setText("周报");
        // Once run, the save must leave the new name in the list.
        add.findViewById(R.id.btn_save).performClick();
        run();
        assertNotNull(withText(root, "周报"));
    }

    /** Serves folder, opens recording a1's transcription and taps its start: the template dialog. */
    private static Dialog templates(String folder) throws InterruptedException {
        serve(folder);
        open(AITranscriptionActivity.class, new Intent().putExtra("audio_id", "a1")).findViewById(R.id.start_transcribe_btn).performClick();
        run();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCustomTemplateChosenOnTheTranscriptionIsHandedBackFromTheMoreTemplates() throws Exception {
        // The dialog's custom tab is chosen, then the grid is scrolled to its second position and
        // given 100 ms, so that row is laid out before 日报 is tapped.
        View templates = templates("study/tape-custom").getWindow().getDecorView();
        tap(templates, "自定义");
        ((RecyclerView) templates.findViewById(R.id.rv_template_grid)).scrollToPosition(1);
        run(Duration.ofMillis(100));
        tap(templates, "日报");
        // More templates opens with the choice made on the dialog; generating there at once
        // finishes the screen with RESULT_OK and temp_id t8.
        templates.findViewById(R.id.tv_more_template).performClick();
        MoreTemplateActivity more = open(MoreTemplateActivity.class, nextStarted());
        more.onClicked(more.findViewById(R.id.btn_generate));
        assertTrue(more.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertEquals("t8", shadowOf(more).getResultIntent().getStringExtra("temp_id"));
    }

    @Test
    public void aCategoryRowReusedForAnotherCategoryShowsAndChoosesThatCategorysTemplates() throws Exception {
        View templates = templates("study/tape").getWindow().getDecorView();
        tap(templates, "课堂");
        templates.findViewById(R.id.tv_more_template).performClick();
        MoreTemplateActivity more = open(MoreTemplateActivity.class, nextStarted());
        tap(more.getWindow().getDecorView(), "会议");
        // both categories are open; the row of the first is bound to the second, as the list does with a row it recycles
        RecyclerView list = more.findViewById(R.id.rv_category_list);
        RecyclerView.Adapter rows = list.getAdapter();
        // One holder of the row type at position 1 is bound to position 1 and then to 2, so the
        // second bind must replace the first category's cards.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(row, 1);
        rows.bindViewHolder(row, 2);
        TemplateCardAdapter cards = (TemplateCardAdapter) ((RecyclerView) row.itemView.findViewById(R.id.rv_inner_templates)).getAdapter();
        // After the rebind, the inner adapter holds position 2's templates, whose first is 课堂笔记.
        assertEquals("课堂笔记", cards.getItem(0).templateName);
        // The inner listener is called with that card, so a choice made on a recycled row must be
        // the one passed on as t2.
        cards.getOnItemClickListener().onItemClick(cards, row.itemView, 0);
        more.onClicked(more.findViewById(R.id.btn_generate));
        assertEquals("t2", shadowOf(more).getResultIntent().getStringExtra("temp_id"));
    }

    @Test
    public void aTemplateAddedOnTheTranscriptionIsAskedForAgainHalfASecondLaterWithoutHoldingTheScreen() throws Exception {
        View templates = templates("study/tape").getWindow().getDecorView();
        tap(templates, "自定义");
        tap(templates, "+ 新建模板");
        Dialog add = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) add.findViewById(R.id.et_template_name)).setText("周报");
        // The save's answers come from study/tape-template-pending, where the new template is not
        // listed yet, so the screen keeps asking.
        serve("study/tape-template-pending");
        add.findViewById(R.id.btn_save).performClick();
        // Three hundred ms pass, then the grid is scrolled while the asking goes on; the scroll
        // works only if the main looper is not held between requests.
        run(Duration.ofMillis(300));
        ((RecyclerView) templates.findViewById(R.id.rv_template_grid)).scrollToPosition(1);
        // the cloud has written it now, but the last empty reply asks again only half a second later
        serve("study/tape-template");
        // 250 ms later is still within half a second of the last empty reply, so the placeholder
        // text stays.
        run(Duration.ofMillis(250));
        assertNotNull(withText(templates, "初始化中"));
        // A further second reaches the next request, which gets study/tape-template: the name
        // shows and the placeholder is gone.
        run(Duration.ofSeconds(1));
        assertNotNull(withText(templates, "周报"));
        assertNull(withText(templates, "初始化中"));
    }

    @Test
    public void aDownloadResumedAtAnOffsetKeepsTheFilesBeginning() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec.wav");
        // "first" is five bytes, matching the offset, so starting at offset 5 must leave those
        // five bytes and the file's length as they are.
        Files.write(file.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        BLEManagerUtil.getInstance().getBLEManager().startDownloadingFile("rec.wav", file.getPath(), 5);
        assertEquals(5, file.length());
        // no pen took the request, so that download is over and the next one starts
        File next = new File(RuntimeEnvironment.getApplication().getFilesDir(), "next.wav");
        // Offset 0 on a new path creates the file.
        BLEManagerUtil.getInstance().getBLEManager().startDownloadingFile("next.wav", next.getPath(), 0);
        assertTrue(next.exists());
        // Stopping at the end leaves the singleton manager with no download running for later
        // tests.
        BLEManagerUtil.getInstance().getBLEManager().stopDownloadingFile();
    }

    @Test
    public void aPenWhoseServicesAreNotFoundEndsTheConnectingAndIsLetGo() throws Exception {
        serve("study/tape");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AITapeScanActivity scan = open(AITapeScanActivity.class, null);
        // as the bind does before it connects
        scan.loadingDialog.show();
        // A well-formed device address is enough for Robolectric's adapter to return a device.
        BluetoothDevice pen = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        assertTrue(BLEManagerUtil.getInstance().getBLEManager().connectDevice(new BLEDevice(pen, "pen", null, null, null, null, null, null)));
        // Each connect adds a gatt to the shadow device's list, so index 0 is this first
        // connection and index 1 the next.
        BluetoothGatt gatt = shadowOf(pen).getBluetoothGatts().get(0);

        // A services-discovered status other than GATT_SUCCESS must close both the loading dialog
        // and the gatt.
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, 129);
        run();
        assertFalse(scan.loadingDialog.isShowing());
        assertTrue(shadowOf(gatt).isClosed());

        // a pen that lacks the tape's service
        scan.loadingDialog.show();
        assertTrue(BLEManagerUtil.getInstance().getBLEManager().connectDevice(new BLEDevice(pen, "pen", null, null, null, null, null, null)));
        gatt = shadowOf(pen).getBluetoothGatts().get(1);
        // Success without the pen's service must also close the loading dialog.
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        run();
        assertFalse(scan.loadingDialog.isShowing());
    }

    @Test
    public void transcriptionMinutesArePaidForInThePaymentAppAndNoneComeUnpaid() throws Exception {
        serve("study/minutes");
        MyMemoCardActivity card = open(MyMemoCardActivity.class, null);
        View root = card.getWindow().getDecorView();
        assertEquals("剩余时长：30", text(root, R.id.tv_remaining));
        root.findViewById(R.id.btn_recharge).performClick();
        // With no package chosen, recharge only asks for one by toast.
        assertEquals("请选择时长包", ShadowToast.getTextOfLatestToast());

        tap(root, "60分钟");
        root.findViewById(R.id.btn_recharge).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // After 60分钟 is picked, the payment dialog names it with its price.
        assertEquals("购买：60分钟，共19.9元", text(pay.getWindow().getDecorView(), R.id.tv_purchase_info));
        pay.findViewById(R.id.card_wechat).performClick();
        // WeChat is chosen and the order confirmed; run lets its reply arrive.
        pay.findViewById(R.id.btn_confirm).performClick();
        run();
        // The order goes to WeChat Pay, which isn't there to pay it: no minutes are added.
        assertEquals("请选择时长包", ShadowToast.getTextOfLatestToast());
        assertEquals("剩余时长：30", text(root, R.id.tv_remaining));
    }
}
