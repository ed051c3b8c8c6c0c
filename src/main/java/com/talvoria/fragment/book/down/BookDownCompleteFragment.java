/*
 * Lists audio books whose chapters are already downloaded, grouping chapters under their book, and
 * lets a swipe menu delete a whole book. getList clears and refills the shared downloadsCourse
 * list. It reads encoded file names from the music directory first, matching them to books by
 * name, and then reads the current user's download task records, matching them by id. init creates
 * the adapter over that same list. onResume and setRefresh reload filesAllName before rebuilding,
 * and getList returns null while it is unset; a delete removes each chapter file and its task,
 * refreshes, and posts "bookDelete".
 */
package com.talvoria.fragment.book.down;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.adapter.DownLoadBookCompleteAdapter;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SortComparator;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.downbook.TasksBookManagerModel;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已经完成的fragment
 */
public class BookDownCompleteFragment extends BaseFragment {
    private static final String TAG = "BookDownCompleteFragment";

    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    private DownLoadBookCompleteAdapter downLoadCompleteAdapter;
    private List<Integer> positions = new ArrayList<>();
    /**
     * Grouped names of the files in the music directory, reloaded by onResume and setRefresh;
     * while it is null, getList returns null without touching the list.
     */
    private List<String> filesAllName;
    /**
     * Book list handed to the adapter in addDelete; getList clears and refills this same instance
     * instead of replacing it.
     */
    private List<BookInfoResponse.DataBean> downloadsCourse = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_down_load;
    }

    @Override
    protected void init() {
        addDelete();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Names must be reloaded first, because getList builds everything from filesAllName plus
        // the task records.
        filesAllName = Util.getGroupBookMusicFileAllName(FileUtils.getMusicFileName(App.CONTEXT));
        List<BookInfoResponse.DataBean> downloads = getList();
        // Sorting has to come after getList, because getList clears the list and recreates every
        // book and every chapter list.
        for (int i = 0; i < downloadsCourse.size(); i++) {
            Collections.sort(downloadsCourse.get(i).section, new SortComparator(SortComparator.SortEnum.ASC));
        }

        // Here the empty state follows the rebuilt list, so books known only from task records
        // still count as content.
        if (downloads != null) {
            if (downloads.size() > 0) {
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }
        } else {
            ldl.showEmpty();
        }
        // Setting the adapter again makes the view bind every row afresh against the rebuilt list.
        rv.setAdapter(downLoadCompleteAdapter);
    }

    private void addDelete() {
        rv.setLongPressDragEnabled(false);//是否可拖拽
        rv.setItemViewSwipeEnabled(false);//是否可侧滑
        rv.setAutoLoadMore(false); //设置自动加载更多

        // Every row gets the same single right-side delete item, 180 wide and as tall as the row,
        // whatever its view type.
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                            .setBackgroundColor(getResources().getColor(R.color.tv5))
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(180)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
                }

            }

        });
        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                // The player is touched only when it holds an album with at least one track whose
                // file still exists and whose album id equals the deleted book's id; then playback
                // is cleared, its track list emptied and the show_book_menu flag set to false.
                if (PlayerManager.getInstance().getAlbum() != null && PlayerManager.getInstance().getAlbumMusics() != null && PlayerManager.getInstance().getAlbumMusics().size() > 0) {
                    String url = ((BookAlbumItem.Music) PlayerManager.getInstance().getAlbumMusics().get(0)).url;
                    boolean exists = new File(url).exists();
                    if (downloadsCourse.get(adapterPosition).id.equals(PlayerManager.getInstance().getAlbum().albumId) && exists) {

                        PlayerManager.getInstance().clear();
                        PlayerManager.getInstance().getAlbumMusics().clear();
                    }
                    if (downloadsCourse.get(adapterPosition).id.equals(PlayerManager.getInstance().getAlbum().albumId) && exists) {
                        SharePrefenceUtils.with(mContext).writeBoolean("show_book_menu", false);
                    }

                }


                // getList rebuilds the list before it is indexed, so adapterPosition is read
                // against the current disk and task state. The chapter list is kept locally, so
                // the rebuilds that setRefresh does inside the loop create new book objects and
                // leave this iteration alone.
                List<BookInfoResponse.DataBean.ZjListBean> courseDownLoadInfos = getList().get(adapterPosition).section;
                for (BookInfoResponse.DataBean.ZjListBean courseDownLoadInfo : courseDownLoadInfos) {
                    String path = courseDownLoadInfo.file_url;
                    Util.deleteFile(path);
                    TasksBookManager.getImpl().removeTask(userId,path);
                    setRefresh();
                }
                // Other screens learn of the deletion through the event bus, with the plain string
                // "bookDelete" as the event.
                EventBus.getDefault().post("bookDelete");

            }
        });


        downLoadCompleteAdapter = new DownLoadBookCompleteAdapter(getActivity(), downloadsCourse);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));



        rv.setAdapter(downLoadCompleteAdapter);
    }

    /**
     * Unlike onResume, the empty state here follows only the number of disk file names, so books
     * that come only from task records do not count; when the names are null, the shown state is
     * left as it was.
     */
    public void setRefresh() {
        this.filesAllName = Util.getGroupBookMusicFileAllName(FileUtils.getMusicFileName(App.CONTEXT));

        downLoadCompleteAdapter.setData(getList());
        if (filesAllName != null) {
            if (filesAllName.size() > 0) {
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * File names are split as bookId,chapterId&bookName&chapterName&p1&p2&p3. For
     * "7,12&Tales&Ch1&p1&p2&p3" this gives book id "7", chapter id "12", book "Tales", chapter
     * "Ch1" and file path "p1&p2&p3".
     */
    public List<BookInfoResponse.DataBean> getList() {
        if (filesAllName == null) {
            return null;
        }
        // Each call starts from an empty list, so repeated calls rebuild the list instead of
        // appending to it.
        downloadsCourse.clear();
        for (int i = 0; i < filesAllName.size(); i++) {
            String fileName = filesAllName.get(i);
            String id = fileName.split(",")[0];
            String bookName = fileName.split("&")[1];
            String zjName = fileName.split("&")[2];
            BookInfoResponse.DataBean downloadCourse = null;
            if (downloadsCourse.size() > 0) {
                // Disk entries match books by name; a book is created only when none matches.
                for (int j = 0; j < downloadsCourse.size(); j++) {
                    if (bookName.equals(downloadsCourse.get(j).name)) {
                        downloadCourse = downloadsCourse.get(j);
                        break;
                    }
                }
                if (downloadCourse == null) {
                    downloadCourse = new BookInfoResponse.DataBean();
                    downloadCourse.id = id;
                    downloadCourse.name = bookName;
                    String url = Util.getUrl(getActivity(), bookName);
                    downloadCourse.picture = url;
                    downloadCourse.section = new ArrayList<>();
                    downloadsCourse.add(downloadCourse);
                    Util.removeBookDuplicate1(downloadsCourse);
                }
                BookInfoResponse.DataBean.ZjListBean downLoadCompleteInfo = new BookInfoResponse.DataBean.ZjListBean();
                downLoadCompleteInfo.id = fileName.split(",")[1].split("&")[0];
                downLoadCompleteInfo.name = fileName.split("&")[2];
                String path = fileName.split("&")[3] + "&" + fileName.split("&")[4] + "&" + fileName.split("&")[5];
                downLoadCompleteInfo.file_url = path;


                //MB
                downLoadCompleteInfo.fileLength = new File(path).length() / 1024 / 1024;


                // Each added chapter is followed by Util.removeBookDuplicate2 on that book's
                // chapters; a book created in the else branch starts with a single chapter and
                // gets no such call.
                downloadCourse.section.add(downLoadCompleteInfo);
                Util.removeBookDuplicate2(downloadCourse.section);

            } else {

                // Only the first book, created while the list is still empty, gets
                // single_book_status and read_vip_status set to 1; books created in the branch
                // above do not set them.
                downloadCourse = new BookInfoResponse.DataBean();
                downloadCourse.id = id;
                downloadCourse.name = bookName;
                downloadCourse.picture = Util.getUrl(getActivity(), bookName);
                downloadCourse.single_book_status = 1;
                downloadCourse.read_vip_status = 1;
                downloadCourse.section = new ArrayList<>();
                BookInfoResponse.DataBean.ZjListBean downLoadCompleteInfo = new BookInfoResponse.DataBean.ZjListBean();
                downLoadCompleteInfo.id = fileName.split(",")[1].split("&")[0];
                downLoadCompleteInfo.name = zjName;
                String path = fileName.split("&")[3] + "&" + fileName.split("&")[4] + "&" + fileName.split("&")[5];
                downLoadCompleteInfo.file_url = path;

                //MB
                downLoadCompleteInfo.fileLength = new File(path).length() / 1024 / 1024;
                downloadCourse.section.add(downLoadCompleteInfo);

                downloadsCourse.add(downloadCourse);
            }
        }

        // Task records are merged after the disk entries, so a task chapter joins a book built
        // from a file name when their ids match.
        addFromDb(downloadsCourse);

        return downloadsCourse;
    }

    /**
     * 添加数据库中的数据
     *
     * @param downloadsCourse
     */
    private void addFromDb(List<BookInfoResponse.DataBean> downloadsCourse) {

        // Records come from TasksBookManager for getUserId(). Unlike the file pass, books are
        // matched by id here, and a new book takes its picture from the task image.
        List<TasksBookManagerModel> downloadDatas = TasksBookManager.getImpl().getDownloadDatas(getUserId());
        for (int i = 0; i < downloadDatas.size(); i++) {
            TasksBookManagerModel taskBJ = downloadDatas.get(i);
            String bookName = taskBJ.getBookName();
            String nongzuoName = taskBJ.getChapterName();
            BookInfoResponse.DataBean downloadCourse = null;
            if (downloadsCourse.size() > 0) {
                // Task records match books by id; a book is created only when none matches.
                for (int k = 0; k < downloadsCourse.size(); k++) {
                    if (taskBJ.getBookId().equals(downloadsCourse.get(k).id)) {
                        downloadCourse = downloadsCourse.get(k);
                        break;
                    }
                }
                if (downloadCourse == null) {
                    downloadCourse = new BookInfoResponse.DataBean();
                    downloadCourse.id = taskBJ.getBookId();
                    downloadCourse.name = bookName;
                    String url = taskBJ.getImg();
                    downloadCourse.picture = url;
                    downloadCourse.section = new ArrayList<>();
                    downloadsCourse.add(downloadCourse);
                    Util.removeBookDuplicate1(downloadsCourse);
                }
                BookInfoResponse.DataBean.ZjListBean downLoadCompleteInfo = new BookInfoResponse.DataBean.ZjListBean();
                downLoadCompleteInfo.id = taskBJ.getChapterId();
                downLoadCompleteInfo.name = taskBJ.getChapterName();
                downLoadCompleteInfo.file_url = taskBJ.getPath();
                //MB
                downLoadCompleteInfo.fileLength = new File(taskBJ.getPath()).length() / 1024 / 1024;
                downloadCourse.section.add(downLoadCompleteInfo);
                Util.removeBookDuplicate2(downloadCourse.section);

            } else {
                // This branch runs only when no disk entry produced a book and this is the first
                // task. The new book also gets is_ai set to 1 and takes its picture from
                // Util.getUrl instead of the task image.
                downloadCourse = new BookInfoResponse.DataBean();
                downloadCourse.id = taskBJ.getBookId();
                downloadCourse.name = bookName;
                downloadCourse.picture = Util.getUrl(getActivity(), bookName);
                downloadCourse.single_book_status = 1;
                downloadCourse.read_vip_status = 1;
                downloadCourse.is_ai = 1;
                downloadCourse.section = new ArrayList<>();
                BookInfoResponse.DataBean.ZjListBean downLoadCompleteInfo = new BookInfoResponse.DataBean.ZjListBean();
                downLoadCompleteInfo.id = taskBJ.getChapterId();
                downLoadCompleteInfo.name = nongzuoName;
                String path = taskBJ.getPath();
                downLoadCompleteInfo.file_url = path;

                //MB
                downLoadCompleteInfo.fileLength = new File(path).length() / 1024 / 1024;
                downloadCourse.section.add(downLoadCompleteInfo);
                downloadsCourse.add(downloadCourse);
            }
        }
    }

    /**
     * Nothing to register here; the swipe listeners are attached in addDelete during init.
     */
    @Override
    protected void addListeners() {

    }
}
