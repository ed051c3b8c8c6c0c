/*
 * Loads the user's materials from the resource-center endpoint into a pull-to-refresh
 * RecyclerView, and lets each row be deleted or downloaded and shared. init builds the adapter and
 * calls loadData. loadData's callback moves the load-state layout between loading, empty, success
 * and error, and replaces or appends adapter rows by page. Icon taps go through MyItemChildClick.
 * Delete asks for confirmation, then calls handleResourse with "5", which reloads the list when
 * the server reports success. The resend icon calls handleResourse with "2", which downloads the
 * returned URL and hands the file to the system share chooser.
 */
package com.talvoria.activity.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MyMaterialBean;
import com.talvoria.mode.ResourceHandleBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.FileShareDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyMaterialFragment extends BaseFragment {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_data_layout)
    LoadDataLayout ldl;
    @BindView(R.id.rv_material)
    RecyclerView rvMaterial;
    /**
     * Created once in init with an empty list, filled by loadData's success callback, and read
     * back by position in MyItemChildClick.
     */
    MaterialAdapter adapter;
    /**
     * Kept in a field so the callbacks built in showShareDialog can dismiss the same instance they
     * belong to.
     */
    FileShareDialog fileShareDialog;
    //当前页
    private int page = 1;
    //每页条数
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_material;
    }

    @Override
    protected void init() {
        // Only pull-to-refresh is enabled, so loadData is reached from init, refresh, the reload
        // listener and a confirmed delete.
        refreshLayout.setEnableLoadMore(false);
        rvMaterial.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter(new ArrayList<>());
        // Registers the delete and resend icons so taps on them reach MyItemChildClick rather than
        // a whole-row click.
        adapter.addChildClickViewIds(R.id.iv_delete, R.id.iv_resend);
        adapter.setOnItemChildClickListener(new MyItemChildClick());
        rvMaterial.setAdapter(adapter);
        // Runs after setAdapter because the success callback writes rows straight into the
        // adapter.
        loadData();
    }

    @Override
    protected void addListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // Reload from the error or empty state sends the same request as pull-to-refresh.
        ldl.setOnReloadListener((view, status) -> loadData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with rightsPgStop in onPause, so every start while the fragment is visible is
        // matched by a stop.
        QTPointUtil.rightsPgStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.rightsPgStop();
    }

    /**
     * 获取请求参数
     */
    private HashMap<String, String> getResourseParams() {
        // page comes from the field, while limit is sent as the fixed string "10". The map is then
        // passed through ParamsUtils.getRequestParams, and that result is what gets posted.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        return ParamsUtils.getRequestParams(mContext, map);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // LOADING is set before the request, and every branch in both callbacks overwrites it with
        // EMPTY, SUCCESS or ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);
        HashMap<String, String> params = getResourseParams();
        OkGo.<String>post(Url.RESOURCE_CENTER)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog and refresh header are stopped before parsing, so they end
                        // even when the body is empty or carries a failure status.
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        // The body is parsed first as a bare BaseMode just to read status. Only
                        // status 1 leads to the second, typed parse of the same string.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // The anonymous TypeToken subclass keeps the full nested generic type,
                            // so Gson builds MyMaterialBean objects inside the page wrapper
                            // instead of plain maps.
                            Type type = new TypeToken<BaseBean<BaseListParent<MyMaterialBean>>>() {
                            }.getType();
                            BaseBean<BaseListParent<MyMaterialBean>> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                            if (baseBean.data != null) {
                                BaseListParent<MyMaterialBean> pageData = baseBean.data;
                                // For an empty page, page 1 shows the EMPTY view. A later page
                                // keeps the rows already shown and only marks that there is no
                                // more data.
                                if (pageData == null || pageData.data == null || pageData.data.isEmpty()) {
                                    if (page == 1) {
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                        refreshLayout.setNoMoreData(true);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        refreshLayout.setNoMoreData(true);
                                    }
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    // Page 1 replaces the adapter's list, so a refresh drops the
                                    // old rows. Any other page appends to them.
                                    if (page == 1) {
                                        adapter.setNewInstance(pageData.data);
                                    } else {
                                        adapter.addData(pageData.data);
                                    }
                                }
                            } else {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }
                        } else {
                            // Any status other than 1 shows ERROR, which offers the reload
                            // listener set in addListeners.
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Also stops the refresh header, so a failed pull-to-refresh does not
                        // leave it spinning.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * 处理资源(5:删除  2:下载并分享)
     */
    private void handleResourse(MyMaterialBean item, String typeStr) {
        String url = Url.HANDLE_RESOURCE;
        HashMap map = new HashMap<>();
        map.put("id", item.id);
        map.put("type", typeStr);
        OkGo.<String>post(url)
                .tag(this)
                .params(ParamsUtils.getRequestParams(mContext, map))
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        String msg = baseMode.msg;
                        // A failure status shows the server's msg as a toast and leaves the list
                        // unchanged.
                        if (baseMode.status == 1) {
                            Type type = new TypeToken<BaseBean<ResourceHandleBean>>() {
                            }.getType();
                            BaseBean<ResourceHandleBean> bean = GsonFactory.getSingletonGson().fromJson(s, type);
                            ResourceHandleBean handleBean = bean.data;
                            // For delete, the list is reloaded only when the returned is flag
                            // equals 1.
                            if ("5".equals(typeStr)) {
                                if (handleBean.is == 1) {
                                    loadData();
                                }
                            } else if ("2".equals(typeStr)) {
                                // Builds the saved file's name from the item's name and extension;
                                // for example, name report and ext pdf give report.pdf.
                                String fileName = String.format("%s.%s", item.name, item.ext);
                                downloadFile(handleBean.url, fileName);
                            }
                        } else {
                            showToast(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    private void downloadFile(String url, String fileName) {
        // Shown again because handleResourse's callback has already dismissed it. It stays up
        // until the download succeeds or fails.
        loadingDialog.show();
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(getContext().getExternalFilesDir(null).getAbsolutePath(), fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // Starts the share chooser first and then closes the dialog.
                        shareLocalFile(file);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    private void shareLocalFile(File file) {
        // 使用FileProvider获取文件URI
        Uri fileUri = FileProvider.getUriForFile(
                getContext(),
                "com.talvoria.fileprovider",
                file
        );

        // 创建分享意图
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // 根据文件类型设置对应的Type
        String fileName = file.getName().toLowerCase();
        if (fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("application/*");
        }

        // 添加文件URI到分享意图
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

        // 添加文件URI的读取权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 启动分享活动
        startActivity(Intent.createChooser(shareIntent, "分享文件"));
    }

    /**
     * 显示分享窗口
     */
    private void showShareDialog(MyMaterialBean item) {
        // Each call builds a new dialog and replaces the field. All three callbacks only dismiss
        // it.
        fileShareDialog = new FileShareDialog(getContext(), new FileShareDialog.CallBackListener() {
            @Override
            public void shareQQ() {
                fileShareDialog.dismiss();
            }

            @Override
            public void shareWX() {
                fileShareDialog.dismiss();
            }

            @Override
            public void cancle() {
                fileShareDialog.dismiss();
            }
        });
        fileShareDialog.show();
    }

    /**
     * Binds each MyMaterialBean to item_my_material: the name, size and access time as text, the
     * icon loaded through GlideUtils, and either the deleted label or the resend icon.
     */
    private class MaterialAdapter extends BaseQuickAdapter<MyMaterialBean, BaseViewHolder> {

        public MaterialAdapter(List<MyMaterialBean> data) {
            super(R.layout.item_my_material, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyMaterialBean item) {
            holder.setText(R.id.tv_file_name, item.name);
            holder.setText(R.id.tv_file_size, item.size);
            holder.setText(R.id.tv_create_time, item.access_time);

            String fileType = Util.getFileType(item.name);
            String type = fileType != null ? fileType.toLowerCase() : null;
            GlideUtils.glideLoader(mContext, item.icon, holder.getView(R.id.iv_file_type));

            // resources_deleted 删除状态(0:未删除 非0:已删除)
            boolean delete = item.resources_deleted != 0;
            // setGone(id, true) hides a view. An item with a nonzero resources_deleted therefore
            // shows tv_deleted and hides iv_resend, and a live item shows the resend icon instead.
            holder.setGone(R.id.tv_deleted, !delete);
            holder.setGone(R.id.iv_resend, delete);
        }
    }

    /**
     * 删除资源
     */
    private void deleteItem(MyMaterialBean item, int position) {
        // The request is sent only from the positive button; cancel just dismisses. The row is not
        // removed locally and disappears only when handleResourse reloads the list.
        new AlertDialog.Builder(mContext)
                .setTitle("删除提示")
                .setMessage("确定要删除该资料吗？")
                .setPositiveButton("确定", (di, i) -> {
                    di.dismiss();
                    handleResourse(item, "5");
                }).setNegativeButton("取消", (di, i) -> di.dismiss())
                .show();
    }

    /**
     * 重新发送资源
     */
    private void resendItem(MyMaterialBean item) {
        HashMap<String, String> map = new HashMap<>();
        // The id is converted with String.valueOf here, while handleResourse puts item.id into its
        // map unchanged.
        map.put("id", String.valueOf(item.id));
        OkGo.<String>post(Url.MY_MATERIAL_RESEND)
                .tag(this)
                .params(ParamsUtils.getRequestParams(mContext, map))
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // The outcome is only reported by toast; the list is not reloaded.
                        if (baseMode.status == 1) {
                            showToast("资料已重新发送");
                        } else {
                            showToast(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    private class MyItemChildClick implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter passed in, which is the same list convert drew the row
            // from.
            if (adapter.getData() != null) {
                MyMaterialBean bean = (MyMaterialBean) adapter.getData().get(position);
                if (view.getId() == R.id.iv_delete) {
                    deleteItem(bean, position);
                    QTPointUtil.getInstance().rightsDeleteClick();
                } else if (view.getId() == R.id.iv_resend) {
                    // The resend icon starts download-and-share through handleResourse with type
                    // "2".
                    handleResourse(bean, "2");
                    // These QTPointUtil calls run as soon as the action starts, before any
                    // confirmation or server reply.
                    QTPointUtil.getInstance().rightsShareClick();
                }
            }
        }
    }
}
