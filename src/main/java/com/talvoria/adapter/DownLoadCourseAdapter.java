/*
 * Shows a course's chapters as expandable groups and their sections as child rows, each child with
 * an icon for not downloaded, downloading or downloaded. For every section it builds a display
 * file name and a taskId from the user, course, chapter and section ids. Sections with no
 * video_link are playback items, checked against the tasks in App.downloadManager. Sections with a
 * video_link are checked against local files, TasksManager's database state and a FileDownloader
 * task. A click either calls listener.downLoad directly, or calls getHfData, which asks the server
 * for the playback room and then calls listener.downLoadZb.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.download.TasksManager;
import com.hjq.gson.factory.GsonFactory;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The views read the chapters list by position, so the list handed to the constructor must keep
 * its order and contents while the adapter shows it.
 */
public class DownLoadCourseAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "DownLoadCourseAdapter";
    private LayoutInflater mInflate;
    private Context context;
    private List<CourseDetailResponse.DataBean.ChaptersBean> chapters;
    private DownLoadCourseListener listener;
    private CourseDetailResponse.DataBean course;
    /**
     * Read once from Prefs in the constructor, so every taskId and file path this adapter builds
     * uses the user stored at construction time.
     */
    private final String userId;
    /**
     * One dialog per adapter. getHfData hands it to DialogCallback and passes it on to downLoadZb,
     * so the listener receives the same dialog.
     */
    protected LoadingDialog loadingDialog;

    /**
     * downLoad is used for sections that have a direct video_link. downLoadZb is used for playback
     * sections after the server returns a room id and token.
     */
    public interface DownLoadCourseListener {
        void downLoad(String uri, String pTitle, String childTitle, String chapterId, String sectionId);

        void downLoadZb(String roomId, String roomToken, String fileName, String pTitle, String childTitle, LoadingDialog loadingDialog, String sectionId);
    }


    public DownLoadCourseAdapter(Context context, CourseDetailResponse.DataBean course, List<CourseDetailResponse.DataBean.ChaptersBean> chapters) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        this.chapters = chapters;
        this.course = course;
        this.context = context;
        mInflate = LayoutInflater.from(context);
        userId = Prefs.with(context).read("userId");
    }


    @Override
    public int getGroupCount() {
        // A null chapter list gives zero groups, so the list never asks for group or child views.
        return (chapters == null) ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose sections list is null is shown as a group with no children.
        return (chapters.get(groupPosition).sections == null) ? 0 : chapters.get(groupPosition).sections.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Row views read chapters directly by position, so no item object is returned.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is returned, so the same id repeats across groups; hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 一级列表
        final FirstHolder firstHolder;
        // Recycled views keep their holder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            firstHolder = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_expend_curse_first, parent, false);
            firstHolder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            firstHolder.iv_img1 = convertView.findViewById(R.id.iv_img1);
            firstHolder.text1 = convertView.findViewById(R.id.tv_text1);
            firstHolder.divide = convertView.findViewById(R.id.divide);
            firstHolder.divide1 = convertView.findViewById(R.id.divide1);
            convertView.setTag(firstHolder);
        } else { // 有缓存的情况下, 取出holder再用
            firstHolder = (FirstHolder) convertView.getTag();
        }
        // The top divider is hidden on the first chapter only.
        if (groupPosition == 0) {
            firstHolder.divide.setVisibility(View.GONE);
        } else {
            firstHolder.divide.setVisibility(View.VISIBLE);

        }
        // The bottom divider shows only under the last chapter while it is collapsed. With 5
        // chapters, group 4 shows it when collapsed and hides it when expanded, because its
        // children are then drawn below it.
        if (chapters.size() - 1 == groupPosition && !isExpanded) {
            firstHolder.divide1.setVisibility(View.VISIBLE);

        } else {
            firstHolder.divide1.setVisibility(View.GONE);

        }
        // The arrow and the leading icon both change with the expanded state.
        if (isExpanded) {
            firstHolder.iv_arrow.setImageResource(R.drawable.ic_down);
            firstHolder.iv_img1.setImageResource(R.mipmap.ic_course_expandle);
        } else {
            firstHolder.iv_arrow.setImageResource(R.drawable.ic_right);
            firstHolder.iv_img1.setImageResource(R.mipmap.ic_course_oval);
        }
        firstHolder.text1.setText(chapters.get(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SecondHolder holder;
        // Child rows recycle their holder the same way as group rows.
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expend_curse_second_1, parent, false);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.iv_img2 = convertView.findViewById(R.id.iv_img2);
            holder.text2 = convertView.findViewById(R.id.tv_text2);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_lianxi = convertView.findViewById(R.id.tv_lianxi);
            holder.ll_content = convertView.findViewById(R.id.ll_content);
            holder.divide = convertView.findViewById(R.id.divide);

            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }

        //拼接文件名

        final String fileName;
        // File name is "courseTitle&chapterTitle&sectionTitle+sub_title". The section part is cut
        // to 39 chars plus "...", so a 45-char title becomes 42 chars. onClick and getHfData
        // rebuild this name the same way, and lookups only match if all three stay identical.
        if ((chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title).length() > 39) {
            String substring = (chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title).substring(0, 39) + "...";
            fileName = course.course.title + "&" + chapters.get(groupPosition).title + "&" + substring;
        } else {
            fileName = course.course.title + "&" + chapters.get(groupPosition).title + "&" + chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title;
        }
        // Ids are joined with "-". For example, user "7", course 12, chapter 3 and section 40 give
        // "7-12-3-40", which is also the file name stem used for .bclx paths.
        final String taskId = userId + "-" + course.course.id + "-" + chapters.get(groupPosition).id + "-" + chapters.get(groupPosition).sections.get(childPosition).id;


        // Resets the icon to not downloaded first, because the row may be recycled. If no task
        // matches below, it would otherwise keep the previous section's state.
        holder.iv_img2.setImageResource(R.mipmap.ic_book_xz);
        if (TextUtils.isEmpty(chapters.get(groupPosition).sections.get(childPosition).video_link)) {
            // Tasks are scanned in the order getAllTasks returns them, and the first match decides
            // the icon.
            for (int i = 0, len = App.downloadManager.getAllTasks().size(); i < len; i++) {
                DownloadModel downloadData = App.downloadManager.getAllTasks().get(i).getVideoDownloadInfo();
                String extraInfo = downloadData.extraInfo;
                String vi = downloadData.videoName;
                // Tasks marked with the extraInfo value "extraInfo" are matched by the sanitized
                // display name, and only when that name has exactly three "&" parts. Any other
                // task is matched by taskId, which is the name downLoadZb receives from getHfData.
                if (extraInfo.equals("extraInfo")) {
                    if (vi.equals(FileUtils.replacelllegalChar(fileName)) && vi.split("&").length == 3) {
                        // A Finish status shows the downloaded icon. Any other status of a
                        // matching task counts as in progress.
                        if (App.downloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                            holder.iv_img2.setImageResource(R.mipmap.ic_book_yxz);
                        } else {
                            holder.iv_img2.setImageResource(R.mipmap.ic_downloading);
                        }
                        break;
                    }
                } else {
                    if (vi.equals(taskId)) {
                        if (App.downloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                            holder.iv_img2.setImageResource(R.mipmap.ic_book_yxz);
                        } else {
                            holder.iv_img2.setImageResource(R.mipmap.ic_downloading);
                        }
                        break;
                    }
                }

            }

        } else {
            // Same path form as fileNewPathName in onClick: the directory from getMp4NewFileName,
            // then taskId, then ".bclx".
            String fileNewName = FileUtils.getMp4NewFileName(context) + taskId + ".bclx";
            boolean fileIsExists = Util.fileIsExists(fileName);
            // An existing file counts only when the name has at most three "&" parts. A course or
            // chapter title that itself contains "&" adds parts and makes this false.
            if (fileIsExists && fileName.split("&").length <= 3) {
                fileIsExists = true;
            } else {
                fileIsExists = false;
            }
            // 0为下载中，1为下载完毕 -1为未下载
            int isDownLoadDb = TasksManager.getImpl().isDownLoadDb(userId, fileNewName);
            // The id comes from the video URL and the target path, so the same section and user
            // map to the same FileDownloader id. That id is then used to look up a task in
            // TasksManager.
            int download_downid = FileDownloadUtils.generateId(chapters.get(groupPosition).sections.get(childPosition).video_link, fileNewName);
            BaseDownloadTask task = TasksManager.getImpl().id(download_downid);
            if (task != null) {
                // When a task exists, its listener is replaced with one that writes into this
                // row's holder. This moves the icon to downloading when the task is pending and to
                // downloaded when it completes.
                task.setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        holder.iv_img2.setImageResource(R.mipmap.ic_downloading);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        holder.iv_img2.setImageResource(R.mipmap.ic_book_yxz);
                    }

                });
            }
            // A file on disk or a finished database entry wins. Otherwise the database value picks
            // the icon, and any value other than -1, 0 or 1 leaves the default set above.
            if (fileIsExists || isDownLoadDb == 1) {
                holder.iv_img2.setImageResource(R.mipmap.ic_book_yxz);
            } else {
                if (isDownLoadDb == -1) {
                    holder.iv_img2.setImageResource(R.mipmap.ic_book_xz);
                } else if (isDownLoadDb == 0) {
                    holder.iv_img2.setImageResource(R.mipmap.ic_downloading);
                } else if (isDownLoadDb == 1) {
                    holder.iv_img2.setImageResource(R.mipmap.ic_book_yxz);

                }
            }
        }


        // The practice label is always hidden in this list.
        holder.tv_lianxi.setVisibility(View.GONE);

        holder.text2.setText(chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title);
        // Shows the section's video_length after a fixed duration label.
        holder.tv_time.setText("时长：" + chapters.get(groupPosition).sections.get(childPosition).video_length);
        final String finalFileName = fileName;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastClickUtil.isFastClickTime(100) flags the click as a
                // too-quick repeat.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                // Until setListener has been called, clicks do nothing.
                if (listener != null) {
                    //拼接文件名
                    String fileNewPathName = FileUtils.getMp4NewFileName(context) + userId + "-"
                            + course.course.id + "-" + chapters.get(groupPosition).id + "-"
                            + chapters.get(groupPosition).sections.get(childPosition).id + ".bclx";

                    // Here the file check uses the name after removeDuplicatedChars, and it counts
                    // only with exactly three "&" parts.
                    boolean fileIsExists = Util.fileIsExists(FileUtils.removeDuplicatedChars(finalFileName));
                    boolean isDownLoadFile = fileIsExists && finalFileName.split("&").length == 3;

                    // If either the file or a finished database entry exists, a toast says the
                    // video is already local and no download starts.
                    if (isDownLoadFile || TasksManager.getImpl().isDownLoadDb(userId, fileNewPathName) == 1) {
                        Util.showToast("视频在本地已经存在,无需下载");
                        return;
                    }

                    // Playback sections have no direct link, so the room has to be fetched from
                    // the server first.
                    if (TextUtils.isEmpty(chapters.get(groupPosition).sections.get(childPosition).video_link)) {
                        getHfData(chapters.get(groupPosition), course.course.type, groupPosition, childPosition);
                    } else {
                        //存在备课大师文件,删除重下
                        boolean isDownLoad = Util.fileIsExists(FileUtils.removeDuplicatedChars(finalFileName));
                        if (isDownLoad) {
                            Util.deleteFile(finalFileName);
                        }


                        String fileName;
                        // The title passed to downLoad is only the section part, cut the same way
                        // (39 chars plus "..."), without the course and chapter prefix.
                        if ((chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title).length() > 39) {
                            String substring = (chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title).substring(0, 39) + "...";
                            fileName = substring;
                        } else {
                            fileName = chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title;
                        }
                        // The section is flagged as clicked before the listener takes over the
                        // download.
                        chapters.get(groupPosition).sections.get(childPosition).isClick = true;
                        listener.downLoad(chapters.get(groupPosition).sections.get(childPosition).video_link, chapters.get(groupPosition).title, fileName, String.valueOf(chapters.get(groupPosition).id), String.valueOf(chapters.get(groupPosition).sections.get(childPosition).id));
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Compares the bare file name of each TasksManager task path with fileName. For example,
     * "/a/b/7-12-3-40.bclx" becomes "7-12-3-40" after cutting at the last "/" and the last ".".
     */
    private boolean isDownLoad(String fileName) {
        for (int i = 0, len = TasksManager.getImpl().getTaskCounts(); i < len; i++) {
            String path = TasksManager.getImpl().get(i).getPath();
            path = path.substring(path.lastIndexOf("/"));
            path = path.substring(1, path.lastIndexOf("."));
            if (path.equals(fileName)) return true;
        }

        return false;
    }

    /**
     * Posts a signed request for the section's playback data. On success it either reports that
     * the video already exists, or calls downLoadZb with the room id and token.
     */
    public void getHfData(final CourseDetailResponse.DataBean.ChaptersBean chaptersBean, String type, final int groupPosition, final int childPosition) {
        loadingDialog.setMessage("添加中");
        final CourseDetailResponse.DataBean.ChaptersBean.SectionsBean sections = chaptersBean.sections.get(childPosition);
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", Prefs.with(context).read("userId"));
        map.put("section_id", sections.id + "");
        // The chapter's column takes priority as the type. The course type passed in is used only
        // when column is empty.
        if (!TextUtils.isEmpty(chaptersBean.column)) {
            map.put("type", chaptersBean.column);
        } else {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(sections.get_hf_data_check)) {
            map.put("get_hf_data_check", Util.isEmptyString(sections.get_hf_data_check));
        }
        // The sign is added last, after every other parameter, so it is computed over the full map
        // that is sent.
        map.put("sign", SignUtil.sign(map, context));
        // DialogCallback receives loadingDialog, which was given the adding message just above.
        OkGo.post(Url.GET_HF_DATA).params(map).execute(new DialogCallback(context, loadingDialog) {
            @Override
            public void onSuccess(String response, Call call, Response okGoResponse) {
                // The response is parsed twice: first as BaseMode to read status, then as
                // LiveOrHfResponse for the playback data.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);
                if (baseMode.status == 1) {
                    LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(response, LiveOrHfResponse.class);

                    if (liveOrHfResponse.data.hf_data != null) {
                        LiveOrHfResponse.DataBean.HfDataBean hfData = liveOrHfResponse.data.hf_data;
                        int status = hfData.hf_status;
                        String roomId = hfData.hf_room_id;
                        // A playback download starts only when hf_status is 100 and a room id is
                        // present.
                        if (status == 100 && !TextUtils.isEmpty(roomId)) {
                            //拼接文件名
                            String fileName;
                            if ((chaptersBean.sections.get(childPosition).title + chaptersBean.sections.get(childPosition).sub_title).length() > 39) {
                                String substring = (chaptersBean.sections.get(childPosition).title + chaptersBean.sections.get(childPosition).sub_title).substring(0, 39) + "...";
                                fileName = course.course.title + "&" + chaptersBean.title + "&" + substring;
                            } else {
                                fileName = course.course.title + "&" + chaptersBean.title + "&" + chaptersBean.sections.get(childPosition).title + chaptersBean.sections.get(childPosition).sub_title;
                            }
                            final String taskId = userId + "-" + course.course.id + "-" + chaptersBean.id + "-" + chaptersBean.sections.get(childPosition).id;
                            //判断视频是否在本地存
                            for (int i = 0, len = App.downloadManager.getAllTasks().size(); i < len; i++) {
                                DownloadTask downloadTask = App.downloadManager.getAllTasks().get(i);
                                DownloadModel downloadData = downloadTask.getVideoDownloadInfo();
                                String vi = downloadData.videoName;

                                //如果有文档标题任务判断
                                if (vi.equals(FileUtils.replacelllegalChar(fileName)) && fileName.split("&").length == 3) {
                                    Util.showToast("视频在本地已经存在,无需下载");
                                    return;
                                }

                                if (vi.equals(taskId)) {
                                    Util.showToast("视频在本地已经存在,无需下载");
                                    return;
                                }

                                //同名的旧任务,删除后重下
                                if ((vi.equals(FileUtils.replacelllegalChar(fileName)) && downloadData.videoName.split("&").length > 3) && (downloadData.extraInfo.equals("extraInfo"))) {
                                    downloadTask.deleteFiles();
                                    break;
                                }
                            }
                            // The section is flagged as clicked just before the download is handed
                            // to the listener.
                            chaptersBean.sections.get(childPosition).isClick = true;
                            // The fileName argument is taskId, so new playback tasks get taskId as
                            // their videoName. This is what the taskId comparison in getChildView
                            // looks for.
                            listener.downLoadZb(hfData.hf_room_id, hfData.hf_token, taskId, chaptersBean.title, chaptersBean.sections.get(childPosition).title, loadingDialog, String.valueOf(sections.id));
                        } else {
                            // For a course whose type is "gk" and whose is_buyed is not 1, the
                            // user is asked to join the course; in every other case the message is
                            // that no playback exists.
                            if (course != null && course.course != null && course.course.is_buyed != 1
                                    && "gk".equals(course.course.type)) {
                                Util.showToast("请加入学习");
                            } else {
                                Util.showToast("暂无回放");
                            }

                        }
                    } else {
                        // A missing hf_data gives the same no playback message as a non-1 status
                        // below.
                        Util.showToast("暂无回放");

                    }
                } else {
                    Util.showToast("暂无回放");
                }
            }
        });
    }

    /**
     * Only calls notifyDataSetChanged, so every visible row rebuilds its download icon.
     */
    public void setDownAll(boolean isAll) {
        notifyDataSetChanged();
    }


    /**
     * Holds the group row's views so recycled rows skip findViewById.
     */
    static class FirstHolder {
        ImageView iv_arrow;
        ImageView iv_img1;
        TextView text1;
        View divide;
        View divide1;


    }

    /**
     * Holds the child row's views. Its iv_arrow, ll_content and divide are looked up but not
     * changed by getChildView.
     */
    static class SecondHolder {
        ImageView iv_img2;
        ImageView iv_arrow;
        TextView text2;
        TextView tv_time;
        TextView tv_lianxi;
        LinearLayout ll_content;
        View divide;


    }


    /**
     * Must be set before clicks can start downloads, because onClick checks it and does nothing
     * while it is null.
     */
    public void setListener(DownLoadCourseListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps go only to the OnClickListener that getChildView
        // sets on each row.
        return false;
    }
}
