/*
 * Builds the list of finished live-class downloads and lets the user open or delete a course.
 * Tasks with Finish status are copied from App.downloadManager into completeDownTask, then getList
 * groups them into course, chapter and section beans in the static downloadsCourse list, which the
 * adapter shows. Grouping keys come either from a course&chapter&section video name or, when extra
 * info is present, from JSON parsed as ZbDownloadInfo and limited to the current user. setRefresh
 * repeats both steps, and it runs on resume and after each swipe delete, so the shown list is
 * rebuilt from the download manager each time.
 */
package com.talvoria.fragment.download;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.mine.DownYdyZbJieActivity;
import com.talvoria.activity.mine.DownZbZhangJieActivity;
import com.talvoria.adapter.DownLoadZbCompleteAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.DownLoadZbCourseBean;
import com.talvoria.mode.ZbDownloadInfo;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DownLoadCompleteZbFragment extends BaseFragment implements DownLoadZbCompleteAdapter.DeleteListener  {

    private static final String TAG = "DownLoadCompleteZbFragment";
    /**
     * Grouped result of getList. It is cleared and refilled in place on every call, so the list
     * given to the adapter in init and the one returned later are the same object. Being static,
     * it is shared by every instance of this fragment.
     */
    public static List<DownLoadZbCourseBean> downloadsCourse = new ArrayList<>();
    private DownLoadZbCompleteAdapter downLoadCompleteAdapter;
    private List<DownloadTask> allTask;
    /**
     * Finished tasks taken from the download manager. getList reads only this list, so
     * getCompleteTask must run before it.
     */
    private List<DownloadTask> completeDownTask = new ArrayList<>();
    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @Override
    protected void init() {
        // Finished tasks must be loaded before getList groups them.
        getCompleteTask();
        List<DownLoadZbCourseBean> list = getList();

        downLoadCompleteAdapter = new DownLoadZbCompleteAdapter(getActivity(), list, new DownLoadZbCompleteAdapter.ItemClickListener() {
            @Override
            public void itemClickListener(DownLoadZbCourseBean downLoadCourse, int postion) {
                // Drops taps that FastClickUtil reports as too quick, so one tap does not open two
                // screens.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Reads the first chapter, so every course here needs at least one chapter. A
                // first chapter with no sections makes the tap do nothing.
                if(downLoadCourse.zhibo.get(0).sections.size()>0) {
                    // A first section title that is blank after trimming sends the user to
                    // DownYdyZbJieActivity, and any other title opens DownZbZhangJieActivity. Both
                    // get the same title, course id, type, date and position extras.
                    if(TextUtils.isEmpty(downLoadCourse.zhibo.get(0).sections.get(0).title.trim())){
                        Intent intent = new Intent(mContext, DownYdyZbJieActivity.class);
                        intent.putExtra("title", downLoadCourse.title);
                        intent.putExtra("courseId",downLoadCourse.courseId);
                        intent.putExtra("courseType",downLoadCourse.courseType);
                        intent.putExtra("courseTime", downLoadCourse.date);
                        intent.putExtra("index", postion);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, DownZbZhangJieActivity.class);
                        intent.putExtra("title", downLoadCourse.title);
                        intent.putExtra("index", postion);
                        intent.putExtra("courseId",downLoadCourse.courseId);
                        intent.putExtra("courseType",downLoadCourse.courseType);
                        intent.putExtra("courseTime", downLoadCourse.date);
                        mContext.startActivity(intent);
                    }

                }


            }
        });
        // Adapter delete callbacks come back to deleteVideo and deleteOneVideo below.
        downLoadCompleteAdapter.setListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Gives every row one right-side swipe button labelled 删除, 180 pixels wide and as tall as
        // the row.
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity()).
                        setBackgroundColor(getResources().getColor(R.color.tv5)).setText("删除").setTextColor(Color.WHITE)
                        .setWidth(180).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            }
        });
        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Closes the open swipe menu, then delete removes the course files and rebuilds
                // downloadsCourse in place. list is that same object, so its size here already
                // reflects the rebuild.
                menuBridge.closeMenu();
                delete(adapterPosition);
                if(list.size()>0){
                    ldl.showSuccess();
                }else {
                    ldl.showEmpty();
                }
            }
        });
        rv.setAdapter(downLoadCompleteAdapter);
        // Spaces rows with a 10 dp divider drawn in the bg1 color.
        rv.addItemDecoration(new RecycleViewDivider1(mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(10), mContext.getColor(R.color.bg1)));

        // Picks the list or the empty view for the first load from the number of grouped courses.
        if (list != null) {
            if(list.size()>0){
                ldl.showSuccess();
            }else {
                ldl.showEmpty();
            }
        }

    }

    /**
     * Keeps only tasks whose status is TaskStatus.Finish, in the manager's order. getAllTasks is
     * queried again for the bound and for each check.
     */
    private void getCompleteTask() {
        completeDownTask.clear();
        for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
            if (App.downloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                completeDownTask.add(App.downloadManager.getAllTasks().get(i));
            }

        }

    }


    //      删除该课程下所有已下载的文件
    public void delete(int postion) {
        // Rebuilds the groups first, so the position indexes the same list the adapter shows; a
        // position past its end throws IndexOutOfBoundsException. Each section of each chapter of
        // that course then has deleteFiles called on its task, and setRefresh reloads finished
        // tasks and resets the adapter.
        List<DownLoadZbCourseBean.ChaptersBean> zhibo = getList().get(postion).zhibo;

        for (int i = 0; i <zhibo.size() ; i++) {
            for (DownLoadZbCourseBean.ChaptersBean chapter : zhibo) {
                for (DownLoadZbCourseBean.ChaptersBean.SectionsBean section : chapter.sections) {
                    section.downloadTask.deleteFiles();
                }

            }

        }

        setRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the download manager each time the fragment returns to the foreground, so
        // downloads finished meanwhile appear.
        setRefresh();
    }



    /**
     * 重新读取已完成的任务并刷新列表
     */
    public void setRefresh() {

        // The empty view follows the number of finished tasks rather than the number of grouped
        // courses. Tasks that getList leaves out, such as another user's JSON tasks, still count
        // here.
        getCompleteTask();
        downLoadCompleteAdapter.setData(getList());
        if (completeDownTask != null) {
            if(completeDownTask.size()>0){
                ldl.showSuccess();
            }else {
                ldl.showEmpty();
            }
        }

    }


    //将已完成的下载任务按课程、章节、小节分组
    public List<DownLoadZbCourseBean> getList() {
        // Starts from an empty shared list. Each finished task is then placed under a course, a
        // chapter and a section, and any level not there yet is created.
        downloadsCourse.clear();
        for (int all = 0; all < completeDownTask.size(); all++) {

            DownloadModel videoDownloadInfo = completeDownTask.get(all).getVideoDownloadInfo();
            String extraInfo = videoDownloadInfo.extraInfo;
            // The name-based branch runs when Util.isEmptyString returns the literal "extraInfo".
            // Any other result is parsed as JSON.
            String s = Util.isEmptyString(extraInfo);
            if (s.equals("extraInfo")) {
                // 没有附加信息时，视频名称格式为 课程&章节&小节
                String videoName = videoDownloadInfo.videoName;
                // Only names with exactly three parts are grouped. For example, "Math&Ch1&Lesson2"
                // gives course Math, chapter Ch1 and section Lesson2, while a name with two or
                // four parts is skipped.
                if (videoName.split("&").length == 3) {
                    String courseName = videoName.split("&")[0];
                    String chapterName = videoName.split("&")[1];
                    String SectionName = videoName.split("&")[2];
                    // With courses already present, every existing course is visited in turn. A
                    // title match reuses it, and any other title appends a new course for this
                    // name and passes the list to Util.removeZbDuplicate1. Appending grows the
                    // list, so the loop bound moves while the loop runs.
                    if (downloadsCourse.size()>0) {
                        for (int i = 0; i < downloadsCourse.size(); i++) {
                            DownLoadZbCourseBean downLoadCourse;
                            if (courseName.equals(downloadsCourse.get(i).title)) {
                                downLoadCourse = downloadsCourse.get(i);
                            } else {
                                downLoadCourse=new DownLoadZbCourseBean();
                                downLoadCourse.title = courseName;
                                // Without JSON, photo and date are looked up from the course name
                                // through Util.
                                downLoadCourse.photo = Util.getUrl(mContext, courseName);
                                downLoadCourse.date = Util.getDate(mContext, courseName);
                                downLoadCourse.zhibo = new ArrayList<>();
                                downloadsCourse.add(downLoadCourse);
                                Util.removeZbDuplicate1(downloadsCourse);

                            }
                                // A course that has chapters gets the same treatment one level
                                // down. Each chapter is visited: a title match takes its sections,
                                // and a mismatch appends a new chapter. Either way, a new section
                                // for this task is added and the sections go to
                                // Util.removeZbDuplicate.
                                if (downLoadCourse.zhibo.size() > 0) {
                                    for (int j = 0; j < downLoadCourse.zhibo.size(); j++) {
                                        DownLoadZbCourseBean.ChaptersBean chapters = downLoadCourse.zhibo.get(j);

                                        // Marks each visited chapter as coming from a plain video
                                        // name.
                                        chapters.extraInfo="extraInfo";
                                        List<DownLoadZbCourseBean.ChaptersBean.SectionsBean> video;
                                        if (chapterName.equals(chapters.title)) {
                                            video = downLoadCourse.zhibo.get(j).sections;
                                        } else {
                                            DownLoadZbCourseBean.ChaptersBean chapter = new DownLoadZbCourseBean.ChaptersBean();
                                            chapter.title = videoName.split("&")[1];
                                            chapter.photo = Util.getUrl(getActivity(), courseName);
                                            chapter.sections = new ArrayList<>();
                                            video = chapter.sections;
                                            downLoadCourse.zhibo.add(chapter);
                                            Util.removeZbDuplicate2(downLoadCourse.zhibo);
                                        }
                                        DownLoadZbCourseBean.ChaptersBean.SectionsBean section = new DownLoadZbCourseBean.ChaptersBean.SectionsBean();
                                        section.title = videoName.split("&")[2];
                                        section.downloadTask = completeDownTask.get(all);
                                        video.add(section);
                                        Util.removeZbDuplicate(video);
                                    }
                                } else {
                                    // A course with no chapters yet receives one chapter holding
                                    // this task's single section.
                                    DownLoadZbCourseBean.ChaptersBean chapter = new DownLoadZbCourseBean.ChaptersBean();
                                    chapter.title = chapterName;
                                    chapter.extraInfo="extraInfo";
                                    chapter.photo = Util.getUrl(getActivity(), courseName);
                                    chapter.sections = new ArrayList<>();

                                    DownLoadZbCourseBean.ChaptersBean.SectionsBean section = new DownLoadZbCourseBean.ChaptersBean.SectionsBean();
                                    section.title = SectionName;
                                    section.downloadTask = completeDownTask.get(all);
                                    chapter.sections.add(section);
                                    Util.removeZbDuplicate(chapter.sections);
                                    downLoadCourse.zhibo.add(chapter);
                                    Util.removeZbDuplicate2(downLoadCourse.zhibo);

                                }



                        }
                    } else {
                        // The first finished task starts the list with a full course, chapter and
                        // section chain.
                        DownLoadZbCourseBean downLoadCourse = new DownLoadZbCourseBean();
                        downLoadCourse.title = courseName;
                        downLoadCourse.photo = Util.getUrl(getActivity(), courseName);
                        downLoadCourse.date = Util.getDate(getActivity(), courseName);
                        downLoadCourse.zhibo = new ArrayList<>();
                        DownLoadZbCourseBean.ChaptersBean chapter = new DownLoadZbCourseBean.ChaptersBean();
                        chapter.title = chapterName;
                        chapter.extraInfo="extraInfo";
                        chapter.photo = Util.getUrl(getActivity(), courseName);
                        chapter.sections = new ArrayList<>();
                        DownLoadZbCourseBean.ChaptersBean.SectionsBean section = new DownLoadZbCourseBean.ChaptersBean.SectionsBean();
                        section.title = SectionName;
                        section.downloadTask = completeDownTask.get(all);
                        chapter.sections.add(section);
                        downLoadCourse.zhibo.add(chapter);
                        downloadsCourse.add(downLoadCourse);
                    }
                }
            } else {
                // 附加信息为 JSON，只显示当前用户的下载
                ZbDownloadInfo zbDownloadInfo = GsonFactory.getSingletonGson().fromJson(extraInfo, ZbDownloadInfo.class);
                // Only tasks whose useId equals the current user id are grouped, and others are
                // left out. useId must not be null, or equals throws here.
                if (zbDownloadInfo.useId.equals(getUserId())) {


                String courseName = zbDownloadInfo.courseName;
                String chapterName = zbDownloadInfo.chapterName;
                String SectionName = zbDownloadInfo.sectionName;
                // Same course lookup as the name-based branch, but new courses take photo, date,
                // ids and type straight from the JSON.
                if (downloadsCourse.size()>0) {
                    for (int i = 0; i < downloadsCourse.size(); i++) {
                        DownLoadZbCourseBean downLoadCourse;
                        if (courseName.equals(downloadsCourse.get(i).title)) {
                            downLoadCourse = downloadsCourse.get(i);
                        } else {
                            downLoadCourse=new DownLoadZbCourseBean();
                            downLoadCourse.title = courseName;
                            downLoadCourse.photo = zbDownloadInfo.img;
                            downLoadCourse.date = zbDownloadInfo.validate;
                            downLoadCourse.courseId = zbDownloadInfo.courseId;
                            downLoadCourse.sectionId = zbDownloadInfo.sectionId;
                            downLoadCourse.courseType = zbDownloadInfo.courseType;
                            downLoadCourse.zhibo = new ArrayList<>();
                            downloadsCourse.add(downLoadCourse);
                            Util.removeZbDuplicate1(downloadsCourse);

                        }

                            if (downLoadCourse.zhibo.size() > 0) {
                                for (int j = 0; j < downLoadCourse.zhibo.size(); j++) {
                                    DownLoadZbCourseBean.ChaptersBean chapters = downLoadCourse.zhibo.get(j);
                                    List<DownLoadZbCourseBean.ChaptersBean.SectionsBean> video;
                                    if (chapterName.equals(chapters.title)) {
                                        video = downLoadCourse.zhibo.get(j).sections;
                                    } else {
                                        DownLoadZbCourseBean.ChaptersBean chapter = new DownLoadZbCourseBean.ChaptersBean();
                                        chapter.title = chapterName;
                                        // sectionId must be a decimal integer string.
                                        // Integer.parseInt throws NumberFormatException otherwise,
                                        // here and in every id assignment below.
                                        chapter.id = Integer.parseInt(zbDownloadInfo.sectionId);
                                        chapter.photo = Util.getUrl(getActivity(), courseName);
                                        chapter.sections = new ArrayList<>();
                                        video = chapter.sections;
                                        downLoadCourse.zhibo.add(chapter);
                                        Util.removeZbDuplicate2(downLoadCourse.zhibo);
                                    }
                                    // Each visited chapter overwrites the course type and id with
                                    // this task's values. The id of the chapter at index j, the
                                    // one being visited, is set from sectionId; a newly appended
                                    // chapter gets its id where it is built.
                                    downLoadCourse.courseType = zbDownloadInfo.courseType;
                                    downLoadCourse.courseId = zbDownloadInfo.courseId;
                                    downLoadCourse.zhibo.get(j).id=Integer.parseInt(zbDownloadInfo.sectionId);
                                    DownLoadZbCourseBean.ChaptersBean.SectionsBean section = new DownLoadZbCourseBean.ChaptersBean.SectionsBean();
                                    section.title = SectionName;
                                    section.id=Integer.parseInt(zbDownloadInfo.sectionId);
                                    section.downloadTask = completeDownTask.get(all);
                                    video.add(section);
                                    Util.removeZbDuplicate(video);
                                }
                            }else {
                                // The first chapter of a JSON course uses the JSON image, while
                                // chapters added later take their photo from Util.getUrl.
                                DownLoadZbCourseBean.ChaptersBean chapter = new DownLoadZbCourseBean.ChaptersBean();
                                chapter.title = chapterName;
                                chapter.photo = zbDownloadInfo.img;
                                chapter.id=Integer.parseInt(zbDownloadInfo.sectionId);
                                chapter.sections = new ArrayList<>();

                                DownLoadZbCourseBean.ChaptersBean.SectionsBean section = new DownLoadZbCourseBean.ChaptersBean.SectionsBean();
                                section.title = SectionName;
                                section.id=Integer.parseInt(zbDownloadInfo.sectionId);
                                section.downloadTask = completeDownTask.get(all);
                                chapter.sections.add(section);
                                Util.removeZbDuplicate(chapter.sections);
                                downLoadCourse.zhibo.add(chapter);
                                Util.removeZbDuplicate2(downLoadCourse.zhibo);

                            }

                    }
                } else {
                    // The first grouped task of the JSON branch creates the whole chain, with
                    // every field taken from ZbDownloadInfo.
                    DownLoadZbCourseBean downLoadCourse = new DownLoadZbCourseBean();
                    downLoadCourse.title = courseName;
                    downLoadCourse.photo = zbDownloadInfo.img;
                    downLoadCourse.date = zbDownloadInfo.validate;
                    downLoadCourse.courseId = zbDownloadInfo.courseId;
                    downLoadCourse.sectionId = zbDownloadInfo.sectionId;
                    downLoadCourse.courseType = zbDownloadInfo.courseType;
                    downLoadCourse.zhibo = new ArrayList<>();
                    DownLoadZbCourseBean.ChaptersBean chapter = new DownLoadZbCourseBean.ChaptersBean();
                    chapter.title = chapterName;
                    chapter.photo = zbDownloadInfo.img;
                    chapter.id=Integer.parseInt(zbDownloadInfo.sectionId);
                    chapter.sections = new ArrayList<>();
                    DownLoadZbCourseBean.ChaptersBean.SectionsBean section = new DownLoadZbCourseBean.ChaptersBean.SectionsBean();
                    section.title = SectionName;
                    section.id=Integer.parseInt(zbDownloadInfo.sectionId);
                    section.downloadTask = completeDownTask.get(all);
                    chapter.sections.add(section);
                    downLoadCourse.zhibo.add(chapter);
                    downloadsCourse.add(downLoadCourse);
                }
            }
            }

        }

        // Returns the shared static list itself, not a copy.
        return downloadsCourse;
    }


    @Override
    public void deleteVideo(List<Integer> positions) {

    }

    @Override
    public void deleteOneVideo(int position) {

    }

    @Override
    protected void addListeners() {

    }

    /**
     * Uses the same layout as DownLoadingFragment, which supplies the rv and ldl views bound
     * above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_down_loaded;
    }


}
