/*
 * Shows the downloaded PDF files of one group, named by the "title" intent extra, and lets the
 * user open or delete them. initData builds the list from two sources: files on disk whose names
 * carry the group, then entries returned by TasksPdfManager. initList wires the swipe list and its
 * per-row delete menu. setListener adds an edit mode, held in isDelete, in which taps toggle each
 * item's isCheck and the select-all box and delete button act on checked items. The adapter's data
 * list is the shared state, and each delete path removes the file, the manager record and the row,
 * then shows the empty view once nothing remains.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.PdfViewActivity;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.DownLoadPdfEpisodesAdapter;
import com.talvoria.mode.FilePathBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.talvoria.utils.downpdf.TasksPdfManagerModel;
import com.talvoria.widget.MyCustomCheckBox;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own select-all listener, so item taps can detach and reattach it by
 * reference.
 */
public class DownPdfActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private final static String TAG = "DownPdfActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.tv_right)
    TextView tvRightView;
    @BindView(R.id.rv_data)
    SwipeRecyclerView rv_data;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.cbCheckAll)
    MyCustomCheckBox myCustomCheckBox;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * True while edit mode is on; it decides whether a row tap toggles selection or opens the
     * file, and it is passed to the adapter through setDetele.
     */
    private boolean isDelete = false;
    private DownLoadPdfEpisodesAdapter listAdapter;
    private String groupName;
    /**
     * Rows shown on screen; handed to the adapter in initList.
     */
    private List<TasksPdfManagerModel> databean;

    @Override
    protected void initData() {
        // The title extra both labels the screen and selects which group's files are listed; when
        // it is absent, getLocalFileData returns an empty list.
        groupName = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(groupName)) {
            tvTitle.setText(groupName);
        }
        myCustomCheckBox.setTextColor(getColor(R.color.tv0));

        view_divide.setVisibility(View.GONE);
        // The returned list must be mutable because manager entries are appended next;
        // getLocalFileData builds an ArrayList.
        databean = getLocalFileData();

        // Manager-tracked downloads for the same group are appended after the local files, so
        // local files come first.
        databean.addAll(TasksPdfManager.getImpl().getGroupChildDownLoaded(getUserId_2(), groupName));
        tvRightView.setText("编辑");
        tvRightView.setVisibility(View.VISIBLE);
        initList();
    }

    // Local files named "group&child" or "x&group&child" that belong to the current group
    private List<TasksPdfManagerModel> getLocalFileData() {
        List<TasksPdfManagerModel> list = new ArrayList<>();
        // Without a group name nothing can match, so the disk scan is skipped.
        if(groupName==null) return list;
        String dataPath = FileUtils.getDataFileName(App.CONTEXT);
        List<FilePathBean> pdfs = Util.getFilesAndPath(dataPath);
        String fileGroupName;
        List<TasksPdfManagerModel> pdfList = new ArrayList<>();
        for (int i = 0; i < pdfs.size(); i++) {
            // Names without "&" are skipped as not belonging to any group.
            if (pdfs.get(i).fileName.contains("&")) {
                TasksPdfManagerModel manager = new TasksPdfManagerModel();
                manager.setPath(pdfs.get(i).filePath);
                // Example: "math&ch1.pdf" splits into 2 parts, group "math" and child "ch1.pdf";
                // "7&math&ch1.pdf" gives 3 parts with the same group. String.split drops trailing
                // empty parts, so "math&" yields one part, and names with four or more parts match
                // neither branch.
                String[] split = pdfs.get(i).fileName.split("&");
                if (split.length == 2) {
                    fileGroupName = split[0];
                    manager.setChildName(split[1]);
                    // An empty group part, as in "&ch1.pdf", is never matched.
                    if (!TextUtils.isEmpty(fileGroupName)) {
                        if (fileGroupName.equals(groupName)) {
                            pdfList.add(manager);
                        }
                    }
                } else {
                    if ((pdfs.get(i).fileName.split("&").length == 3)) {
                        fileGroupName = split[1];
                        manager.setChildName(split[2]);

                        if (!TextUtils.isEmpty(fileGroupName) && fileGroupName.equals(groupName)) {
                            pdfList.add(manager);
                        }
                    }
                }
            }
        }
        return pdfList;
    }

    private void initList() {
        listAdapter = new DownLoadPdfEpisodesAdapter(databean);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets one right-side delete item, 80dp wide and full row height.
        rv_data.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                SwipeMenuItem deleteItem = new SwipeMenuItem(DownPdfActivity.this)
                        .setBackground(R.color.tv5)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(ConvertUtils.dp2px(80))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        });

        rv_data.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                // File and manager record are read by position before the row is removed, since
                // afterwards that position holds the next item.
                Util.deleteFile(listAdapter.getData().get(position).getPath());// 删除文件
                TasksPdfManager.getImpl().deleteDownLoad(listAdapter.getData().get(position).getUseId(), listAdapter.getData().get(position).getUrl());
                listAdapter.getData().remove(position);
                listAdapter.notifyDataSetChanged();
                // The empty view is only shown here, never hidden.
                if (listAdapter.getData().size() <= 0) {
                    ldl.showEmpty();
                }
            }
        });
        rv_data.setAdapter(listAdapter);
        rv_data.addItemDecoration(new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(1), getColor(R.color.bg1)));
    }


    @Override
    protected void setListener() {

        myCustomCheckBox.setOnCheckedChangeListener(this);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil reports as too quick are ignored.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                // Collects the unchecked items as the new list; with three rows and only the
                // second checked, rows one and three remain.
                List<TasksPdfManagerModel> list = new ArrayList<>();
                boolean anyChecked = false;
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).isCheck) {
                        Util.deleteFile(listAdapter.getData().get(i).getPath());// 删除文件
                        TasksPdfManager.getImpl().deleteDownLoad(listAdapter.getData().get(i).getUseId(), listAdapter.getData().get(i).getUrl());
                        // This flag is set when at least one item was checked.
                        anyChecked = true;

                    } else {
                        list.add(listAdapter.getData().get(i));
                    }
                }

                // With nothing checked, edit mode stays on and the list is left unchanged.
                if (!anyChecked) {
                    return;
                }
                // After a delete, edit mode is left the same way the right button leaves it.
                tvRightView.setText("编辑");
                isDelete = false;
                appBarLayout.setVisibility(View.GONE);
                listAdapter.setDetele(isDelete);
                listAdapter.replaceData(list);

                if (listAdapter.getData().size() <= 0) {
                    ldl.showEmpty();
                }
            }
        });

        tvRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit toggle is ignored on an empty list, so edit mode cannot be entered with
                // no rows.
                if (listAdapter.getData().size() <= 0) {
                    return;
                }
                if (isDelete) {
                    tvRightView.setText("编辑");
                    isDelete = false;
                    appBarLayout.setVisibility(View.GONE);

                } else {
                    tvRightView.setText("取消");
                    isDelete = true;
                    appBarLayout.setVisibility(View.VISIBLE);
                }
                // Every row is redrawn so the adapter can reflect the new mode.
                listAdapter.setDetele(isDelete);
                listAdapter.notifyDataSetChanged();
            }
        });

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                // In edit mode a tap toggles selection instead of opening the file.
                if (isDelete) {
                    listAdapter.getData().get(position).isCheck = !listAdapter.getData().get(position).isCheck;
                    listAdapter.notifyItemChanged(position);
                    // Scans all rows so the select-all box is ticked only when every row is
                    // checked.
                    boolean isAllChecked = true;
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        if (!listAdapter.getData().get(i).isCheck) {
                            isAllChecked = false;
                            break;
                        }
                    }
                    // The listener is detached while the box is set, or onCheckedChanged would
                    // copy that state to every row; unchecking one of three checked rows would
                    // otherwise uncheck all three.
                    myCustomCheckBox.setOnCheckedChangeListener(null);
                    myCustomCheckBox.setChecked(isAllChecked);
                    myCustomCheckBox.setOnCheckedChangeListener(DownPdfActivity.this);
                } else {
                    String filePath = listAdapter.getData().get(position).getPath();
                    // "/x/a.pdf" gives ".pdf"; a path with no dot gives "", which falls to the
                    // toast. The match is case-sensitive.
                    int dotIndex = filePath.lastIndexOf(".");
                    String extName = dotIndex >= 0 ? filePath.substring(dotIndex) : "";
                    if (".pdf".equals(extName)) {//查看本地pdf
                        // PdfViewActivity receives the file path under the "path" extra.
                        startActivity(new Intent(DownPdfActivity.this, PdfViewActivity.class).putExtra("path", filePath));
                    } else {
                        showToast("现不支持查看非pdf格式");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_down_pdf;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets every row's isCheck to the box state and redraws; item taps detach this listener,
        // so it runs only on direct toggles of the box.
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            listAdapter.getData().get(i).isCheck = isChecked;
        }
        listAdapter.notifyDataSetChanged();
    }
}
