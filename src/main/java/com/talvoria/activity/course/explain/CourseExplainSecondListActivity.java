/*
 * Shows a paged list of course files for the course id, course type and pid passed in the
 * launching intent. Tapping a row opens a preview screen, and tapping its download icon queues the
 * file with TasksPdfManager. initData sets up the adapter and calls getList, which posts a signed
 * request and passes the parsed rows to setListData; that method replaces or appends rows based on
 * page and advances page only when rows arrive. Each row's download icon reflects a file already
 * on disk, a recorded download, or a live task whose listener swaps the icon as bytes arrive.
 */
package com.talvoria.activity.course.explain;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseExplainListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CourseExplainSecondListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String courseId;
    private String course_type;
    private String pid;
    private BaseQuickAdapter<CourseExplainListBean.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * Next page to request: starts at 1, is reset to 1 by refresh and reload, and is incremented
     * in setListData only after a non-empty response.
     */
    private int page = 1;
    private String title;

    @Override
    protected int setContent() {
        return R.layout.activity_course_explainlist;
    }


    @Override
    protected void initData() {
        // The launching intent must carry extras; these strings become the request parameters that
        // getList sends on every page.
        courseId = getIntent().getExtras().getString("course_id");
        course_type = getIntent().getExtras().getString("course_type");
        pid = getIntent().getExtras().getString("pid");
        title = getIntent().getExtras().getString("title");

        tvTitle.setText(Util.isEmptyString(title));
        viewDivide.setVisibility(View.GONE);

        tvName.setText(Util.isEmptyString(title));
        tvName.setVisibility(View.GONE);


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new ListAdapter(new ArrayList<>());
        // Registering ivDownload as a child id routes taps on that icon to onItemChildClick
        // instead of the row click.
        listAdapter.addChildClickViewIds(R.id.ivDownload);
        recyclerView.setAdapter(listAdapter);
        // LOADING stays until getList's callbacks switch the layout to SUCCESS, EMPTY or ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);
        getList();
    }

    /**
     * Renders one file row: a type icon, the name, the upload time and a download icon whose image
     * follows the download state.
     */
    class ListAdapter extends BaseQuickAdapter<CourseExplainListBean.DataBean.ListBean, BaseViewHolder> {

        public ListAdapter(List<CourseExplainListBean.DataBean.ListBean> data) {
            super(R.layout.item_course_secondlist, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CourseExplainListBean.DataBean.ListBean dataBean) {
            // The icon is picked from the type Util.getFileType derives from file_url; file_type
            // only decides whether any icon is set, and types outside the three groups leave the
            // view's current image.
            if (!TextUtils.isEmpty(dataBean.getFile_type())) {
                String type = Util.getFileType(dataBean.getFile_url());
                if (type.equals("doc") || type.equals("docx") || type.equals("docm") || type.equals("wps") || type.equals("wpt")) {
                    baseViewHolder.setImageResource(R.id.ivFileType, R.mipmap.ic_word_label);
                } else if (type.equals("xls") || type.equals("xlsx") || type.equals("xlsm") || type.equals("csv")) {
                    baseViewHolder.setImageResource(R.id.ivFileType, R.mipmap.ic_excel_icon);
                } else if (type.equals("pdf")) {
                    baseViewHolder.setImageResource(R.id.ivFileType, R.mipmap.ic_pdf_icon);
                }
            }
            baseViewHolder.setText(R.id.tvFileName, Util.isEmptyString(dataBean.getName()))
                    .setText(R.id.tvTime, String.format("上传时间：%s", Util.isEmptyString(dataBean.getAdd_time())));
            int pox = dataBean.getFile_url().lastIndexOf(".");
            String name = "文件" + "&" + dataBean.getName() + "." + dataBean.getFile_url().substring(pox + 1);
            String fileName = FileUtils.getDataFileName(CourseExplainSecondListActivity.this) + name;
            String zipFileName = getUserId_2() + "-" + dataBean.getCourse_id() + "-" + dataBean.getId() + "-" + dataBean.getName() + dataBean.getFile_url().substring(pox);
            String filePathName = FileUtils.getDataNewFileFileName(CourseExplainSecondListActivity.this) + zipFileName;
            File file = new File(fileName);


            // FileDownloadUtils.generateId derives the id from the url and path pair, which is how
            // a task queued earlier is found again on rebind.
            int id = FileDownloadUtils.generateId(dataBean.getFile_url(), filePathName);
            BaseDownloadTask task = TasksPdfManager.getImpl().get(id);
            ImageView ivDownload = baseViewHolder.getView(R.id.ivDownload);
            // The listener is set again on each bind so that the icon in this holder, not a
            // recycled earlier one, follows progress and completion of an active task.
            if (task != null) {
                task.setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        ivDownload.setImageResource(R.mipmap.ic_downloading);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        ivDownload.setImageResource(R.mipmap.ic_book_yxz);
                    }
                });
            }
            // Static icon order: a file on disk shows as done; otherwise a download recorded under
            // the user-course-file key also shows as done; otherwise the plain download icon is
            // shown. A live task's listener can still change it later.
            if (!Util.existsFile(fileName)) {
                if (TasksPdfManager.getImpl().isDownloadID(getUserId_2(), getId(userId, dataBean.getCourse_id(), dataBean.getId()))) {
                    ivDownload.setImageResource(R.mipmap.ic_book_yxz);
                } else {
                    ivDownload.setImageResource(R.mipmap.ic_book_xz);
                }
            } else {
                ivDownload.setImageResource(R.mipmap.ic_book_yxz);
            }
        }
    }

    @Override
    protected void setListener() {
        // Load-more fetches the current page, which setListData has already advanced; refresh
        // resets to page 1 so the rows are replaced, not appended.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated quick taps are ignored so the preview screen is not opened twice.
                if (FastClickUtil.isFastClick()) return;
                Intent intent = new Intent(CourseExplainSecondListActivity.this,CourseExplainDetailActivity.class);
                intent.putExtra("url",listAdapter.getData().get(position).getFile_url());
                intent.putExtra("fileName",listAdapter.getData().get(position).getName());
                intent.putExtra("fileType",listAdapter.getData().get(position).getFile_type());
                // The detail screen gets both the raw file url and the preview url that
                // SignUtil.getPreviewOnLine builds from it.
                intent.putExtra("loadUrl", SignUtil.getPreviewOnLine(listAdapter.getData().get(position).getFile_url()));
                startActivity(intent);
            }
        });

        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on ivDownload, an ImageView, being the only child id registered
                // in initData.
                ImageView imageView = (ImageView) view;

                toDowmload(listAdapter.getData().get(position),imageView);
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Reload restarts from page 1 and shows LOADING again until the callbacks set the
                // outcome.
                page = 1;
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });
    }

    /**
     * Posts one page request; every outcome must end the refresh or load-more spinner, which the
     * success path does in setListData.
     */
    private void getList(){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", courseId);
        map.put("course_type", course_type);
        map.put("pid", pid);
        map.put("page", String.valueOf(page));
        // The signature is computed from the map as filled so far, so it is added after all other
        // parameters.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.COURSE_FILE_LIST)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        // Only status 1 counts as success; any other status is handled like a
                        // network error, showing ERROR only if no rows are loaded yet and
                        // otherwise keeping the existing rows.
                        if (baseMode.status == 1) {
                            CourseExplainListBean courseExplainListBean = GsonFactory.getSingletonGson().fromJson(body, CourseExplainListBean.class);
                            List<CourseExplainListBean.DataBean.ListBean> listBeans = courseExplainListBean.getData().getList();
                            setListData(listBeans);
                        } else {
                            if (listAdapter.getData().size() == 0) ldl.setStatus(LoadDataLayout.ERROR);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (listAdapter.getData().size() == 0) ldl.setStatus(LoadDataLayout.ERROR);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Page 1 replaces the data; an empty first page shows EMPTY and turns off load-more. Later
     * pages are appended, and an empty one ends load-more with no more data. Example: page 1
     * returns 10 rows, so page becomes 2; a load-more then returns 0 rows, so no more data is
     * flagged and page stays 2.
     */
    private void setListData(List<CourseExplainListBean.DataBean.ListBean> listBeans) {
        if (page == 1) {
            listAdapter.setNewInstance(listBeans);
            if (listAdapter.getData().size() == 0) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(true);
                ldl.setStatus(LoadDataLayout.EMPTY);
            } else {
                ldl.setStatus(LoadDataLayout.SUCCESS);
                smartRefreshLayout.finishRefresh();
            }
        } else {
            listAdapter.addData(listBeans);
            if (listBeans.size() == 0)
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            else smartRefreshLayout.finishLoadMore();
        }
        if (listBeans.size() != 0)
            page += 1;
    }

    /**
     * Builds the same file name and task path as convert, then chooses between queuing the file,
     * reporting it as in progress, or reporting it as already downloaded.
     */
    private void toDowmload(CourseExplainListBean.DataBean.ListBean dataBean,ImageView ivDownload) {
        int pox = dataBean.getFile_url().lastIndexOf(".");
        String name = "文件" + "&" + dataBean.getName() + dataBean.getFile_url().substring(pox);
        String fileName = FileUtils.getDataFileName(this) + name;
        String zipFileName = getUserId_2() + "-" + dataBean.getCourse_id() + "-" + dataBean.getId() + "-" + dataBean.getName() + dataBean.getFile_url().substring(pox);
        String filePathName = FileUtils.getDataNewFileFileName(this) + zipFileName;
        // The path includes the server-supplied name, so a name such as "../x" could resolve
        // outside the new-file folder; such paths end the method without any toast.
        if (!isInsideFolder(FileUtils.getDataNewFileFileName(this), filePathName)) {
            return;
        }
        // isDownloadStatus is read as 1 for finished and 0 for in progress, and any other value
        // for not started; a file is queued only when it is missing on disk and its status is not
        // 1.
        if (!Util.existsFile(fileName)&&TasksPdfManager.getImpl().isDownloadStatus(getUserId_2(), filePathName) != 1){
            if (TasksPdfManager.getImpl().isDownloadStatus(getUserId_2(), filePathName) == 0) {
                showToast("文件正在下载");
            }else {
                showToast("已添加至下载任务中");
                //添加下载
                TasksPdfManager.getImpl().addTask(getUserId_2(), "文件", dataBean.getName()+" "+dataBean.getFile_url().substring(pox), dataBean.getFile_url(), filePathName,getId(userId, dataBean.getCourse_id(), dataBean.getId()));
                // The id is regenerated from the same url and path after addTask, so the task just
                // queued is found and its listener updates the icon that was tapped.
                int id  =  FileDownloadUtils.generateId(dataBean.getFile_url(), filePathName);
                BaseDownloadTask task = TasksPdfManager.getImpl().get(id);
                        if (task != null){
                            task.setListener(new FileDownloadSampleListener() {

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    super.progress(task, soFarBytes, totalBytes);
                                    ivDownload.setImageResource(R.mipmap.ic_downloading);

                                }
                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    super.completed(task);
                                    ivDownload.setImageResource(R.mipmap.ic_book_yxz);

                                }
                            });
                        }

            }
        }else {
            // Reached when the file already exists on disk or the task status is 1.
            showToast("文件已下载");

        }
    }


    /**
     * Canonical paths resolve ".." segments, so "base/../x" is judged by where it really points. A
     * separator is appended to the base so that a sibling such as "files2" does not pass as inside
     * "files". Any IOException counts as outside, which refuses the download.
     */
    private boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Key "user-course-id", e.g. "7-3-12"; it is the record id given to addTask and checked by
     * isDownloadID in convert.
     */
    private String getId(String useId,int course_id,int id ){
        return useId+"-"+course_id+"-"+id;
    }
}
