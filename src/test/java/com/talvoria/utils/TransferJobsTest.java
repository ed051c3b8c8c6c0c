/*
 * Drives the app's download and upload code end to end under Robolectric. Each test writes reply
 * bodies into a temporary folder that ServedApp.server serves, then starts a transfer through the
 * real dialog, screen, adapter or JavaScript bridge. It then polls with runUntil until
 * FileDownloader's worker threads and the main looper have carried the result into the task
 * managers' databases. setUp logs in user "7", binds FileDownloader's service, points the server
 * at this test's folder and builds a bare activity to host dialogs and adapters. course() builds
 * the one-chapter, two-section course that several tests share, and its ids (course 12, chapter 3,
 * sections 45 and 46) reappear in file names and progress rows.
 */
package com.talvoria.utils;

import static com.talvoria.ServedApp.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.mine.DownZhangJieActivity;
import com.talvoria.activity.news.JsInterface;
import com.talvoria.adapter.BookZjListAdapter;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.dialog.DownLoadDialog;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.CourseDetailResponse.DataBean.ChaptersBean;
import com.talvoria.service.ALiveService;
import com.talvoria.utils.courseprogress.CourseProgressDBController;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.downbook.TasksBookManagerModel;
import com.talvoria.utils.download.TaskItemAdapter;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.utils.download.TasksManagerModel;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.talvoria.utils.downpdf.TasksPdfManagerModel;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadUtil;
import com.talvoria.utils.uploadutils.upload.upload.TaskState;
import com.talvoria.widget.MyJzvdStd;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import es.dmoral.prefs.Prefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Course videos, audio book chapters and documents download from the API server's stand-in over
 * FileDownloader, and what is unfinished comes back after a restart; a paused lesson's progress
 * shows in the downloaded list; a picture's upload fails cleanly where the OSS service can't be had.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class)
public class TransferJobsTest {

    /**
     * The folder the server serves. setUp serves the folder of the current test, so replies
     * written in one test are not read by another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Static, so the service object is created once and its binder outlives each test's
     * application; setUp registers it again for every new application.
     */
    private static IBinder downloadService;
    private Application app;
    private AppCompatActivity activity;

    @Before
    public void signedInUserWhoAgreed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The assertions read downloaded rows for user "7", the id logged in here.
        ServedApp.logIn("7", "t7");
        // Android connects FileDownloader's service (declared by its library) when it is bound;
        // it runs once for the test JVM, as its process does for the device.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Only the first test in the JVM builds the service; later tests reuse its binder.
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        }
        // Each test gets a new application, so the binding must be registered again or
        // FileDownloader's bind would not reach the service.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), downloadService);
        // FileDownloader gathers its callbacks for the main thread and posts them every 10 ms; a
        // test's end drops the posted batch with the main looper's messages, and later callbacks
        // would wait behind it: here they go to the main thread one by one
        FileDownloader.setGlobalPost2UIInterval(0);
        // This comes before the activity is built and before any download starts, so every request
        // made during the test is answered from this test's folder.
        ServedApp.server.serve(data.getRoot());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs the main looper while FileDownloader's threads work, until the condition holds or
     * fifteen seconds pass.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 10 ms of virtual time and then sleeps 50 ms of
        // real time so the worker threads can progress; 300 rounds of 50 ms make the fifteen
        // seconds. On timeout it just returns, so each caller asserts the condition again
        // afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
    }

    /**
     * True once the task whose URL ends with the given path has a final status and the service no
     * longer downloads it. False while no task in TasksManager matches that path.
     */
    private static boolean over(String url) {
        SparseArray<BaseDownloadTask> tasks = TasksManager.getImpl().getTaskSparseArray();
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.valueAt(i).getUrl().endsWith(url)) {
                // FileDownloader's service reports the end before its thread lets the task go,
                // and takes the same task again only after that
                BaseDownloadTask task = tasks.valueAt(i);
                return FileDownloadStatus.isOver(task.getStatus())
                        && !FileDownloadServiceProxy.getImpl().isDownloading(task.getUrl(), task.getPath());
            }
        }
        return false;
    }

    /**
     * Reads a downloaded file back as UTF-8 so it can be compared with the reply body.
     */
    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void courseVideosDownloadAndTheUnfinishedOneComesBackAfterARestart() throws Exception {
        // The click's download takes its video address from the update_oss_url.html reply, which
        // here points at files/lesson.mp4 on the same server.
        reply(data.getRoot(), "update_oss_url.html", "{\"status\":1,\"msg\":\"\",\"data\":{\"url\":\"" + ServedApp.server.baseUrl() + "files/lesson.mp4\"}}");
        reply(data.getRoot(), "files/lesson.mp4", "video bytes");
        DownLoadDialog dialog = new DownLoadDialog(activity, course());
        dialog.show();
        ExpandableListView list = dialog.findViewById(R.id.lv);
        ExpandableListAdapter sections = list.getExpandableListAdapter();
        // Child (0, 0) is the first section, id 45; clicking its row starts its download.
        sections.getChildView(0, 0, false, null, list).performClick();
        runUntil(() -> TasksManager.getImpl().getDbDownloadedDatas("7").size() == 1);

        List<TasksManagerModel> done = TasksManager.getImpl().getDbDownloadedDatas("7");
        assertEquals(1, done.size());
        // The stored name carries the ids in play: user 7, course 12, chapter 3 and section 45
        // give 7-12-3-45.
        assertEquals("7-12-3-45.bclx", new File(done.get(0).getPath()).getName());
        assertEquals("video bytes", text(new File(done.get(0).getPath())));

        // the second section's video is not there: its download stops unfinished
        reply(data.getRoot(), "update_oss_url.html", "{\"status\":1,\"msg\":\"\",\"data\":{\"url\":\"" + ServedApp.server.baseUrl() + "files/lesson2.mp4\"}}");
        // Section 46 now resolves to lesson2.mp4, which has no reply yet, so this task ends
        // without a file and is not counted below.
        sections.getChildView(0, 1, false, null, list).performClick();
        runUntil(() -> over("files/lesson2.mp4"));
        assertEquals(1, TasksManager.getImpl().getDbDownloadedDatas("7").size());

        // recoverDownLoad reloads unfinished tasks as a restart would. Only the second section
        // comes back, and isDownLoadDb gives 0 for its path because it never finished.
        App.recoverDownLoad();
        assertEquals(1, TasksManager.getImpl().getTaskCounts());
        assertEquals("第二节", TasksManager.getImpl().get(0).getSection());
        assertEquals(0, TasksManager.getImpl().isDownLoadDb("7", TasksManager.getImpl().get(0).getPath()));

        // the downloading list's button starts it again, once the video is there
        reply(data.getRoot(), "files/lesson2.mp4", "second video");
        // The adapter lists TasksManager's tasks, so position 0 is the recovered second section.
        TaskItemAdapter downloading = new TaskItemAdapter(activity);
        TaskItemAdapter.ViewHolder row = downloading.onCreateViewHolder(new FrameLayout(activity), 0);
        downloading.onBindViewHolder(row, 0);
        assertEquals("第二节", row.taskNameTv.getText().toString());
        // Its first button restarts the task, which now finds lesson2.mp4 served.
        row.taskActionBtn1.performClick();
        // the row shows the end once FileDownloader's callbacks reach the main thread
        runUntil(() -> row.taskStatusTv.getText().toString().equals("完成"));
        assertEquals("完成", row.taskStatusTv.getText().toString());
        // Both sections are now among the downloaded rows.
        assertEquals(2, TasksManager.getImpl().getDbDownloadedDatas("7").size());
    }

    @Test
    public void aPausedLessonShowsHowMuchOfItWasWatchedInTheDownloadedList() {
        MyJzvdStd player = new MyJzvdStd(activity);
        player.setUp("lesson0.mp4", "", "12", "45", "ms", 0, JZMediaSystem.class);
        // the engine stands at half a minute of two
        player.mediaInterface = new JZMediaSystem(player) {
            @Override
            public long getCurrentPosition() {
                return 30_000;
            }

            @Override
            public long getDuration() {
                return 120_000;
            }
        };
        player.state = Jzvd.STATE_PLAYING;
        // Pausing at 30 000 of 120 000 ms stores a quarter, which the downloaded list shows for
        // course 12, section 45 as 25%.
        player.onStatePause();

        // the lesson screen keeps its notification through the app's own service
        ServedApp.bindable(ALiveService.class);
        // The screen takes the course id and the chapter list as extras; chapter 0, section 0 is
        // the lesson paused above.
        Intent lessons = new Intent(app, DownZhangJieActivity.class)
                .putExtra("courseId", "12")
                .putExtra("zhangjielist", new ArrayList<>(course().lubo));
        DownZhangJieActivity downloaded = Robolectric.buildActivity(DownZhangJieActivity.class, lessons).setup().get();
        ExpandableListView list = downloaded.findViewById(R.id.lv);
        View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("25%", ((TextView) first.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void aSectionNextToAChapterWithoutSectionsPlaysAndARecycledRowShowsItsOwnProgress() {
        // Stores 30 out of 120 for section 45, the first section, so its row shows 25%.
        new CourseProgressDBController().addProgress("45", "7", "30", "120");
        ArrayList<ChaptersBean> chapters = new ArrayList<>(course().lubo);
        chapters.add(new ChaptersBean()); // a chapter without sections
        // the service keeps the lesson playing through a silent clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServedApp.bindable(ALiveService.class);
        // The chapter without sections sits after the one with sections, so the list has to build
        // a group with no children next to a full one.
        Intent lessons = new Intent(app, DownZhangJieActivity.class).putExtra("courseId", "12").putExtra("zhangjielist", chapters);
        DownZhangJieActivity downloaded = Robolectric.buildActivity(DownZhangJieActivity.class, lessons).setup().get();
        ExpandableListView list = downloaded.findViewById(R.id.lv);
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("25%", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());

        // the list hands the row on to the second section, which was never watched
        row = list.getExpandableListAdapter().getChildView(0, 1, false, row, list);
        // The recycled row must have its progress overwritten: section 46 has no saved progress,
        // so it shows 0% and not the 25% left from section 45.
        assertEquals("0%", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
        row.performClick();
        // Clicking the row plays that section in the screen's own player, which becomes visible.
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.jz_video).getVisibility());
    }

    @Test
    public void bookChapterDownloadsOnMobileDataOnlyOnceTheUserAllowsIt() throws Exception {
        reply(data.getRoot(), "files/chapter1.m4a", "audio bytes");
        BookZjListAdapter adapter = new BookZjListAdapter(activity);
        adapter.setData(1, 0, "三体", "9", "", "0");
        BookInfoResponse.DataBean.ZjListBean chapter = new BookInfoResponse.DataBean.ZjListBean();
        chapter.id = "101";
        chapter.name = "第一章";
        // The chapter's file_url points straight at the served audio file, with no address lookup
        // in between.
        chapter.file_url = ServedApp.server.baseUrl() + "files/chapter1.m4a";
        adapter.setData(new ArrayList<>(Collections.singletonList(chapter)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder((BookZjListAdapter.ViewHolder) row, 0);

        // While mobile-data downloads are not allowed, the click only opens the confirmation
        // dialog and queues nothing.
        row.itemView.findViewById(R.id.img_down).performClick();
        assertEquals("是否允许移动网络下载", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_context)).getText().toString());
        assertEquals(0, TasksBookManager.getImpl().getTaskCounts());

        // Once this preference is true, the same click skips the dialog and queues the chapter.
        Prefs.with(app).writeBoolean("allow_4G_dowmload", true);
        row.itemView.findViewById(R.id.img_down).performClick();
        runUntil(() -> TasksBookManager.getImpl().getDownloadDatas("7").size() == 1);
        List<TasksBookManagerModel> done = TasksBookManager.getImpl().getDownloadDatas("7");
        assertEquals(1, done.size());
        assertEquals("第一章", done.get(0).getChapterName());
        assertEquals("audio bytes", text(new File(done.get(0).getPath())));
    }

    @Test
    public void documentDownloadsWhenTheWebPageAsksForIt() throws Exception {
        // Set beforehand so the bridge call downloads without asking about mobile data.
        Prefs.with(app).writeBoolean("allow_4G_dowmload", true);
        // downloadPdf.html returns the document's address as data, pointing at the served PDF.
        reply(data.getRoot(), "downloadPdf.html", "{\"status\":1,\"msg\":\"\",\"data\":\"" + ServedApp.server.baseUrl() + "files/paper.pdf\"}");
        reply(data.getRoot(), "files/paper.pdf", "%PDF-1.4 paper");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "http://127.0.0.1:1/papers")).setup().get();
        // The object the activity registered as androidEvent, which page script would call.
        JsInterface bridge = (JsInterface) shadowOf((WebView) page.findViewById(R.id.wb)).getJavascriptInterface("androidEvent");

        // The group name 真题 passed here is the key that getGroupChildDownLoaded is queried by
        // below.
        bridge.downPdf("31", "2", "真题", "2023年真题.pdf");
        runUntil(() -> TasksPdfManager.getImpl().getGroupChildDownLoaded("7", "真题").size() == 1);

        assertEquals("已添加到下载任务", ShadowToast.getTextOfLatestToast());
        List<TasksPdfManagerModel> done = TasksPdfManager.getImpl().getGroupChildDownLoaded("7", "真题");
        assertEquals(1, done.size());
        assertEquals("%PDF-1.4 paper", text(new File(done.get(0).getPath())));
    }

    @Test
    public void pictureUploadFailsCleanlyWithoutTheStorageCredentialsAndOffersARetry() throws Exception {
        File picture = data.newFile("answer.jpg");
        // Queues an empty picture file as an upload task, stored through TaskDaoManager.
        UploadUtil.addUploadTask(111, 1, Collections.singletonList(picture.getPath()));
        PictureAddUpLoadAdapter pictures = new PictureAddUpLoadAdapter(activity, 3, () -> { });
        pictures.setOnItemClickListener((position, v) -> { });
        List<TaskEntity> tasks = TaskDaoManager.instance().getAll();
        // The adapter shows the stored tasks, so cell 0 belongs to this picture.
        pictures.replaceData(tasks);
        PictureAddUpLoadAdapter.ViewHolder cell = pictures.onCreateViewHolder(new FrameLayout(activity), PictureAddUpLoadAdapter.TYPE_PICTURE);
        pictures.onBindViewHolder(cell, 0);
        // Lets the upload's background work and its main-thread callbacks run for two seconds
        // before the state is read.
        ServedApp.run(Duration.ofSeconds(2));

        TextView progress = cell.itemView.findViewById(R.id.tvProgress);
        assertEquals(TaskState.TASK_STATUS_ERROR, TaskDaoManager.instance().getById(tasks.get(0).getTaskId()).getTaskStatus());
        assertEquals("点击重试", progress.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Clicking a failed cell retries. It fails the same way, and the stored task keeps its id
        // instead of a second task being added.
        cell.itemView.performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals(TaskState.TASK_STATUS_ERROR, TaskDaoManager.instance().getById(tasks.get(0).getTaskId()).getTaskStatus());
        assertEquals(Arrays.asList(tasks.get(0).getTaskId()), Collections.singletonList(TaskDaoManager.instance().getAll().get(0).getTaskId()));
    }

    /**
     * Builds two sections, ids 45 and 46 titled 第一节 and 第二节, in chapter 3 of course 12. Every call
     * returns new objects, so a test may add to its lists without affecting another test.
     */
    private static CourseDetailResponse.DataBean course() {
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> sections = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
            section.id = 45 + i;
            section.title = i == 0 ? "第一节" : "第二节";
            section.sub_title = "";
            section.video_link = "lesson" + i + ".mp4";
            sections.add(section);
        }
        ChaptersBean chapter = new ChaptersBean();
        chapter.id = 3;
        chapter.title = "第一章";
        chapter.sections = sections;
        CourseDetailResponse.DataBean course = new CourseDetailResponse.DataBean();
        course.course = new CourseDetailResponse.DataBean.CourseBean();
        course.course.id = 12;
        course.course.title = "申论";
        course.course.type = "ms";
        course.zhibo = new ArrayList<>();
        course.lubo = new ArrayList<>(Collections.singletonList(chapter));
        return course;
    }
}
