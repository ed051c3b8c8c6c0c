/*
 * Builds the list of completed video downloads grouped by course, and lets the user open a course
 * or delete it by swiping. setRefresh reads the downloaded file names. getList parses each
 * &-separated name into a course, chapter and section tree, and addFromDb merges the download-task
 * database rows into the same tree. The rebuilt list goes to DownLoadCompleteAdapter, and
 * LoadDataLayout switches between content and the empty view by its size. Deleting passes every
 * section of the swiped course to Util.deleteFile and TasksManager.removeDB, then refreshes, so
 * the list is rebuilt from disk and database rather than edited in place.
 */
package com.talvoria.fragment.download;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.history.PlayHistoryVideoActivity;
import com.talvoria.activity.mine.DownZhangJieActivity;
import com.talvoria.adapter.DownLoadCompleteAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.DownLoadCourseBean;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.utils.download.TasksManagerModel;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownLoadCompleteFragment extends BaseFragment implements DownLoadCompleteAdapter.DeleteListener {


    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    private static final String TAG = "DownLoadCompleteFragment";
    private DownLoadCompleteAdapter downLoadCompleteAdapter;
    /**
     * Raw &-separated names of downloaded video files, reloaded by setRefresh; while it is null,
     * getList yields an empty list.
     */
    private List<String> filesAllName;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Shared result of getList, which clears it, refills it and returns this same instance on
     * every call, so any reference taken earlier sees each later rebuild.
     */
    private List<DownLoadCourseBean> downloadsCourse = new ArrayList<>();
    @Override
    protected void init() {
        // getList returns the downloadsCourse field itself, so this local list is the one the
        // swipe callback checks below, and it follows every later refresh.
        List<DownLoadCourseBean> list = getList();
        downLoadCompleteAdapter = new DownLoadCompleteAdapter(mContext, list, new DownLoadCompleteAdapter.ItemClickListener() {
            @Override
            public void clickListener(DownLoadCourseBean downLoadCourseBean) {
                    // Closes any open course detail, play history and chapter-list screens first,
                    // so the chapter list opened next replaces an existing one instead of stacking
                    // on it.
                    ActivityUtils.finishActivity(CourseDetailsActivity.class);
                    ActivityUtils.finishActivity(PlayHistoryVideoActivity.class);
                    ActivityUtils.finishActivity(DownZhangJieActivity.class);
                    Intent it = new Intent(mContext, DownZhangJieActivity.class);
                    it.putExtra("title", downLoadCourseBean.title);
                    it.putExtra("courseId", Util.isEmptyString(downLoadCourseBean.courseId));
                    it.putExtra("courseType", Util.isEmptyString(downLoadCourseBean.courseType));
                    it.putExtra("courseTime", Util.isEmptyString(downLoadCourseBean.date));
                    // lubo is the chapter list built by getList or addFromDb, created there as an
                    // ArrayList, which is what makes this Serializable cast hold.
                    it.putExtra("zhangjielist", (Serializable) downLoadCourseBean.lubo);
                    it.putExtra("courseImg", Util.isEmptyString(downLoadCourseBean.photo));
                    startActivity(it);
            }
        });
        downLoadCompleteAdapter.setListener(this);
        //设置布局管理器
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // A single right-side delete item ("删除"), 180 px wide and as tall as the row.
                SwipeMenuItem item = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.tv5))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(180)
                        .setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(item);
            }
        });
        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before delete rebuilds the data, because afterwards the row
                // at this position may show a different course.
                menuBridge.closeMenu();
                delete(position);
                // list is the same object as downloadsCourse, which delete has just rebuilt
                // through setRefresh, so its size counts the remaining courses.
                if (list.size() > 0) {
                    ldl.showSuccess();
                } else {
                    ldl.showEmpty();

                }
            }
        });

//设置适配器

        rv.setAdapter(downLoadCompleteAdapter);
        // 设置Item分割线
        rv.addItemDecoration(new RecycleViewDivider1(mContext, LinearLayoutManager.VERTICAL,
                ConvertUtils.dp2px(10),
                mContext.getColor(R.color.bg1)));
        // filesAllName is filled only by setRefresh, so if init runs before it this list is empty
        // and the empty view shows until onResume refreshes.
        if (list != null) {
            if (list.size() > 0) {
                ldl.showSuccess();
            } else {
                ldl.showEmpty();

            }
        } else {
            ldl.showEmpty();

        }
    }

    /**
     * Calls getList first to rebuild the list in the order the adapter was given, so postion only
     * points at the swiped course if disk and database haven't changed since the last refresh. A
     * position past the end throws IndexOutOfBoundsException. Each section is handled for every
     * chapter of that course, and setRefresh then reloads the list and the adapter.
     */
    public void delete(int postion) {
        List<CourseDetailResponse.DataBean.ChaptersBean> lubo=getList().get(postion).lubo;

        for (int i = 0; i < lubo.size(); i++) {
            Iterator<CourseDetailResponse.DataBean.ChaptersBean> iterator = lubo.iterator();
            while (iterator.hasNext()) {
                // For database rows video_link is the stored path. For file-derived sections it is
                // the joined "downPath&videoSize&videotime" string built in getList.
                List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> sections = iterator.next().sections;
                for (CourseDetailResponse.DataBean.ChaptersBean.SectionsBean bean : sections) {
                    String video_link = bean.video_link;
                    Util.deleteFile(video_link);
                    TasksManager.getImpl().removeDB(userId, video_link);
                }
            }
        }

        setRefresh();

    }

    @Override
    protected void addListeners() {

    }

    @Override
    public void deleteOneVideo(int postion) {

    }

    @Override
    public void deleteVideo(List<Integer> postion) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_down_loaded;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up downloads that finished or were removed while another
        // screen was in front.
        setRefresh();

    }

    public void setRefresh() {
        // Has to be set before getList runs, because getList returns an empty list while
        // filesAllName is null.
        filesAllName = Util.getGroupVideoFileAllName(FileUtils.getMp4FileName(App.CONTEXT));
        downLoadCompleteAdapter.setData(getList());
        // downloadsCourse is the list getList just returned, so this tests the same data the
        // adapter received.
        if (downloadsCourse.size() > 0) {
            ldl.showSuccess();
        } else {
            ldl.showEmpty();

        }
    }

    /**
     * 获取视频课程名称   name&zhagnaji&title&downPath&videoSize&videotime
     */
    public List<DownLoadCourseBean> getList() {
        // Clearing and reusing the shared list means a caller holding an earlier result sees it
        // emptied and refilled.
        downloadsCourse.clear();
        // This early return also skips addFromDb, so database rows don't appear until file names
        // have been loaded once.
        if (filesAllName == null) {
            return downloadsCourse;
        }
        // Each name needs at least six &-separated parts, or the indexing below throws
        // ArrayIndexOutOfBoundsException. For example, "Math&Ch1&Intro&/d/a.mp4&2048&90" gives
        // course Math, chapter Ch1, section Intro and video_link "/d/a.mp4&2048&90".
        for (int j = 0; j < filesAllName.size(); j++) {
            DownLoadCourseBean bean;

            //课程名
            String name = filesAllName.get(j).split("&")[0];
            //章节
            String zhangjiname = filesAllName.get(j).split("&")[1];
            //小节
            String xiaojiename = filesAllName.get(j).split("&")[2];

            // When courses already exist, each one is visited in turn. A title match selects that
            // course. Every non-matching course appends a new bean for this name, which is then
            // passed through Util.removeDuplicate1, and the section is added under the chapters of
            // whichever bean was selected.
            if (downloadsCourse.size() > 0) {

                for (int i1 = 0; i1 < downloadsCourse.size(); i1++) {
                    List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> videoListBeans;

                    if (name.equals(downloadsCourse.get(i1).title)) {
                        bean = downloadsCourse.get(i1);

                    } else {
                        bean = new DownLoadCourseBean();
                        bean.title = name;
                        bean.photo = Util.getUrl(getActivity(), name);
                        bean.date = Util.getDate(getActivity(), name);
                        bean.lubo = new ArrayList<>();
                        downloadsCourse.add(bean);
                        Util.removeDuplicate1(downloadsCourse);

                    }
                    // For each chapter visited, a matching title receives the section. A
                    // non-matching one appends a new chapter named after this file, runs
                    // Util.removeDuplicate2 on the chapters and sends the section there. A new
                    // SectionsBean is added on every visit, and Util.removeDuplicate is run on
                    // that section list after each add.
                    if (bean.lubo.size() > 0) {
                        for (int i2 = 0; i2 < bean.lubo.size(); i2++) {
                            if (zhangjiname.equals(bean.lubo.get(i2).title)) {

                                videoListBeans = bean.lubo.get(i2).sections;
                            } else {

                                CourseDetailResponse.DataBean.ChaptersBean videoListBean = new CourseDetailResponse.DataBean.ChaptersBean();

                                videoListBean.title = filesAllName.get(j).split("&")[1];
                                videoListBean.photo = Util.getUrl(getActivity(), name);
                                videoListBean.sections = new ArrayList<>();
                                videoListBeans = videoListBean.sections;
                                bean.lubo.add(videoListBean);

                                Util.removeDuplicate2(bean.lubo);

                            }
                            CourseDetailResponse.DataBean.ChaptersBean.SectionsBean lubo1 = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();

                            lubo1.title = filesAllName.get(j).split("&")[2];
                            // Parts 3 to 5 are joined back with &, so path, size and time travel
                            // as one string in video_link.
                            lubo1.video_link = filesAllName.get(j).split("&")[3] + "&" + filesAllName.get(j).split("&")[4] + "&" + filesAllName.get(j).split("&")[5];
                            videoListBeans.add(lubo1);
                            Util.removeDuplicate(videoListBeans);

                        }


                    } else {
                        // A course with no chapters yet gets one chapter holding only this
                        // section.
                        CourseDetailResponse.DataBean.ChaptersBean videoListBean = new CourseDetailResponse.DataBean.ChaptersBean();
                        videoListBean.title = zhangjiname;
                        videoListBean.photo = Util.getUrl(getActivity(), name);
                        videoListBean.sections = new ArrayList<>();

                        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean lubo1 = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();

                        lubo1.title = xiaojiename;
                        lubo1.video_link = filesAllName.get(j).split("&")[3] + "&" + filesAllName.get(j).split("&")[4] + "&" + filesAllName.get(j).split("&")[5];
                        videoListBean.sections.add(lubo1);

                        Util.removeDuplicate(videoListBean.sections);
                        bean.lubo.add(videoListBean);
                        Util.removeDuplicate2(bean.lubo);
                    }
                }
            } else {
                // First name of the pass: the course is created with one chapter and one section
                // directly. Courses built from file names get photo and date from Util lookups by
                // name but no courseId or courseType; addFromDb fills those when a database row
                // adds sections to one of its existing chapters.
                bean = new DownLoadCourseBean();
                bean.title = name;
                bean.photo = Util.getUrl(getActivity(), name);
                bean.date = Util.getDate(getActivity(), name);
                bean.lubo = new ArrayList<>();

                CourseDetailResponse.DataBean.ChaptersBean videoListBean = new CourseDetailResponse.DataBean.ChaptersBean();
                videoListBean.title = zhangjiname;
                videoListBean.photo = Util.getUrl(getActivity(), name);
                videoListBean.sections = new ArrayList<>();

                CourseDetailResponse.DataBean.ChaptersBean.SectionsBean lubo1 = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
                lubo1.title = xiaojiename;
                lubo1.video_link = filesAllName.get(j).split("&")[3] + "&" + filesAllName.get(j).split("&")[4] + "&" + filesAllName.get(j).split("&")[5];

                videoListBean.sections.add(lubo1);
                bean.lubo.add(videoListBean);
                downloadsCourse.add(bean);
            }
        }
        // Database rows are merged after the files, into the same list, so they can extend courses
        // already built from file names.
        addFromDb(downloadsCourse);
        return downloadsCourse;
    }

    /**
     * Runs the same merge as getList, driven by TasksManager's downloaded rows for getUserId().
     * These rows also carry the image, time, course id and type, and numeric chapter and section
     * ids. Integer.parseInt throws NumberFormatException when a stored chapter or section id is
     * null or not a plain integer.
     */
    private void addFromDb(List<DownLoadCourseBean> downloadsCourse) {

        List<TasksManagerModel> dbDownloadedDatas = TasksManager.getImpl().getDbDownloadedDatas(getUserId());
        for (int k = 0; k < dbDownloadedDatas.size(); k++) {

            //课程名
            String couseName = dbDownloadedDatas.get(k).getCouseName();
            //章节
            String chapter = dbDownloadedDatas.get(k).getChapter();
            //小节
            String section = dbDownloadedDatas.get(k).getSection();
            DownLoadCourseBean bean;
            if (downloadsCourse.size() > 0) {

                for (int i1 = 0; i1 < downloadsCourse.size(); i1++) {
                    List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> videoListBeans;

                    if (couseName.equals(downloadsCourse.get(i1).title)) {
                        bean = downloadsCourse.get(i1);

                    } else {
                        bean = new DownLoadCourseBean();
                        bean.title = couseName;
                        bean.photo = dbDownloadedDatas.get(k).getImg();
                        bean.date = dbDownloadedDatas.get(k).getTime();
                        bean.courseId = dbDownloadedDatas.get(k).getCourseNameId();
                        bean.courseType = dbDownloadedDatas.get(k).getCourseType();
                        bean.lubo = new ArrayList<>();
                        downloadsCourse.add(bean);
                        Util.removeDuplicate1(downloadsCourse);

                    }
                    if (bean.lubo.size() > 0) {
                        for (int i2 = 0; i2 < bean.lubo.size(); i2++) {
                            if (chapter.equals(bean.lubo.get(i2).title)) {

                                videoListBeans = bean.lubo.get(i2).sections;
                            } else {

                                CourseDetailResponse.DataBean.ChaptersBean videoListBean = new CourseDetailResponse.DataBean.ChaptersBean();

                                videoListBean.title = dbDownloadedDatas.get(k).getChapter();
                                videoListBean.photo = dbDownloadedDatas.get(k).getImg();
                                videoListBean.id = Integer.parseInt(dbDownloadedDatas.get(k).getChapterId());
                                videoListBean.sections = new ArrayList<>();
                                videoListBeans = videoListBean.sections;
                                bean.lubo.add(videoListBean);

                                Util.removeDuplicate2(bean.lubo);

                            }
                            CourseDetailResponse.DataBean.ChaptersBean.SectionsBean lubo1 = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
                            // Every section added into existing chapters overwrites the course's
                            // courseType and courseId with this row's values, which is how a
                            // course first built from file names gets them.
                            bean.courseType = dbDownloadedDatas.get(k).getCourseType();
                            bean.courseId = dbDownloadedDatas.get(k).getCourseNameId();

                            lubo1.title = dbDownloadedDatas.get(k).getSection();
                            lubo1.id = Integer.parseInt(dbDownloadedDatas.get(k).getSectionId());
                            // Here video_link is the plain stored path, not the joined string
                            // built from file names.
                            lubo1.video_link = dbDownloadedDatas.get(k).getPath();
                            videoListBeans.add(lubo1);
                            Util.removeDuplicate(videoListBeans);

                        }


                    } else {
                        CourseDetailResponse.DataBean.ChaptersBean videoListBean = new CourseDetailResponse.DataBean.ChaptersBean();
                        videoListBean.title = chapter;
                        videoListBean.photo = dbDownloadedDatas.get(k).getImg();
                        videoListBean.sections = new ArrayList<>();
                        videoListBean.id = Integer.parseInt(dbDownloadedDatas.get(k).getChapterId());
                        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean lubo1 = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();

                        lubo1.title = section;
                        lubo1.id = Integer.parseInt(dbDownloadedDatas.get(k).getSectionId());
                        lubo1.video_link = dbDownloadedDatas.get(k).getPath();
                        videoListBean.sections.add(lubo1);

                        Util.removeDuplicate(videoListBean.sections);
                        bean.lubo.add(videoListBean);
                        Util.removeDuplicate2(bean.lubo);
                    }
                }
            } else {
                // The list is still empty, so no file-based courses were found, and this row
                // creates the first course.
                bean = new DownLoadCourseBean();
                bean.title = couseName;
                bean.photo = dbDownloadedDatas.get(k).getImg();
                bean.date = dbDownloadedDatas.get(k).getTime();
                bean.courseId = dbDownloadedDatas.get(k).getCourseNameId();
                bean.courseType = dbDownloadedDatas.get(k).getCourseType();
                bean.lubo = new ArrayList<>();

                CourseDetailResponse.DataBean.ChaptersBean videoListBean = new CourseDetailResponse.DataBean.ChaptersBean();
                videoListBean.title = chapter;
                videoListBean.id = Integer.parseInt(dbDownloadedDatas.get(k).getChapterId());
                // The chapter photo here comes from Util.getUrl by course name, while the course
                // photo above is the row's own image.
                videoListBean.photo = Util.getUrl(getActivity(), couseName);
                videoListBean.sections = new ArrayList<>();

                CourseDetailResponse.DataBean.ChaptersBean.SectionsBean lubo1 = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
                lubo1.title = section;
                lubo1.id = Integer.parseInt(dbDownloadedDatas.get(k).getSectionId());
                lubo1.video_link = dbDownloadedDatas.get(k).getPath();

                videoListBean.sections.add(lubo1);
                bean.lubo.add(videoListBean);
                downloadsCourse.add(bean);
            }
        }

    }

}
