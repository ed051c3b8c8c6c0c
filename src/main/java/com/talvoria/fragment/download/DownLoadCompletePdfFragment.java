/*
 * Lists the names of downloaded PDF groups. setRefresh reads the downloaded file names, and
 * getList takes a group name from each qualifying &-separated name. It then drops repeats, adds
 * group names known only to the PDF task database, and moves the "文件" group to the top. The result
 * goes to DownLoadPdfCompleteAdapter, and LoadDataLayout shows content or the empty view by its
 * size.
 */
package com.talvoria.fragment.download;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.adapter.DownLoadPdfCompleteAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.talvoria.utils.downpdf.TasksPdfManagerModel;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.talvoria.widget.loadview.LoadDataLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DownLoadCompletePdfFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    private static final String TAG = "DownLoadCompletePdfFragment";
    private DownLoadPdfCompleteAdapter downLoadCompleteAdapter;
    private List<String> filesAllName;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private List<Integer> postions = new ArrayList<>();
    /**
     * Working result of getList, cleared and refilled on each call and returned directly.
     */
    private List<String> downloadsCourse = new ArrayList<>();
    @Override
    protected void init() {
        // If init runs before setRefresh, filesAllName is still null and this is a fresh empty
        // list, not the downloadsCourse field.
        List<String> list = getList();
        downLoadCompleteAdapter = new DownLoadPdfCompleteAdapter(getActivity(), list);
        //设置布局管理器
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
//设置适配器

        rv.setAdapter(downLoadCompleteAdapter);
        // 设置Item分割线
        rv.addItemDecoration(new RecycleViewDivider1(mContext, LinearLayoutManager.VERTICAL,
                ConvertUtils.dp2px(1),
                mContext.getColor(R.color.bg1)));
        if (list != null) {
            if (list.size() > 0) {
                ldl.showSuccess();
            } else {
                ldl.showEmpty();

            }
        }else {
            ldl.showEmpty();

        }


    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_down_loaded;
    }


    @Override
    public void onResume() {
        super.onResume();
        setRefresh();

    }

    public void setRefresh() {
        // Has to be set before getList, which returns a new empty list while filesAllName is null.
        filesAllName = Util.getGroupPdfFileAllName(FileUtils.getDataFileName(App.CONTEXT));
        List<String> lubo = getList();
        downLoadCompleteAdapter.setData(lubo);
        if (lubo != null) {
            if (lubo.size() > 0) {
                ldl.showSuccess();
            } else {
                ldl.showEmpty();

            }

        }

    }

    /**
     * 获取已下载的PDF分组名称
     */
    public List<String> getList() {
        if (filesAllName==null){
            return new ArrayList<>();
        }
        downloadsCourse.clear();

        for (int j = 0; j < filesAllName.size(); j++) {
            // Names without & are skipped. A name with more than five parts adds part 1, so
            // "x&Notes&a&b&c&d" adds "Notes". A shorter one counts only when part 0 is "0", so
            // "0&Notes&a" adds "Notes" and "1&Notes&a" adds nothing.
            if (filesAllName.get(j).contains("&")) {
                String[] split = filesAllName.get(j).split("&");
                //课程名
                if (split.length > 5) {
                    downloadsCourse.add(filesAllName.get(j).split("&")[1]);
                } else {
                    if (split[0].equals("0")) {
                        downloadsCourse.add(filesAllName.get(j).split("&")[1]);
                    }
                }
            }
        }

        // delRepeat returns a new list, which matters because addFromDB clears downloadsCourse
        // before copying its argument back in.
        addFromDB(delRepeat(downloadsCourse));
        // 将“文件”分组移到首位
        for (int i = 0; i < downloadsCourse.size(); i++) {
            // Removing at i and reinserting at 0 shifts only the earlier items, so the scan
            // continues correctly at i + 1.
            if ("文件".equals(downloadsCourse.get(i))) {
                downloadsCourse.remove(i);
                downloadsCourse.add(0, "文件");
            }
        }
        return downloadsCourse;
    }

    /**
     * With no file-based groups, every database group name is taken. Otherwise only database names
     * missing from the file list are appended, via CollectionUtils.subtract, so file-based names
     * stay first.
     */
    private void addFromDB(List<String> filesAllName) {
        downloadsCourse.clear();
        List<String> addName = new ArrayList<>();
        List<TasksPdfManagerModel> dbDownloadedDatas = TasksPdfManager.getImpl().getGroupPdfDatas(getUserId());
        if (filesAllName.size()==0){
            for (int j = 0; j < dbDownloadedDatas.size(); j++) {
                addName.add(dbDownloadedDatas.get(j).getGroupName());
            }
            filesAllName.addAll(addName);
        }else {
            List<String> dbGroupNames = new ArrayList<>();
            for (int j = 0; j < dbDownloadedDatas.size(); j++) {
                dbGroupNames.add(dbDownloadedDatas.get(j).getGroupName());
            }
            Collection<String> subtract = CollectionUtils.subtract(dbGroupNames, filesAllName);
            filesAllName.addAll(subtract);
        }

        downloadsCourse.addAll(filesAllName);

    }




    /**
     * Keeps the first occurrence of each name in its original order; contains makes this quadratic
     * in list size.
     */
    public static List<String> delRepeat(List<String> list) {
        List<String> listTemp = new ArrayList<>();

        for (String data : list) {
            if (!listTemp.contains(data)) {
                listTemp.add(data);
            }
        }
        return listTemp;
    }


}
