/*
 * Opens a book from a zip resource in the reader, downloading and unpacking it first when no local
 * copy exists. toReadBook checks the URL, drops a stale local copy, then either starts
 * ReaderActivity straight away or hands off to downloadWord. downloadWord fetches the zip with
 * OkGo, checks every entry path, unpacks it, and turns setting.json into chapter rows before
 * starting the reader. The activity's loadingDialog is shown once in toReadBook and dismissed
 * later, either there or inside the download callbacks. isInsideDir guards both the book folder
 * name and each zip entry against paths outside their base directory.
 */
package com.talvoria.reader.utils;

import android.text.TextUtils;

import com.talvoria.activity.BaseActivity;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbBookShelf;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.model.JsonConfigBean;
import com.talvoria.reader.view.activity.ReaderActivity;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UtilitySaveDao {

    private static final String TAG = "UtilitySaveDao";


    /**
     * Only a non-empty URL ending in ".zip" is accepted; anything else shows a toast and returns
     * before the dialog is shown.
     */
    public static void toReadBook(BaseActivity activity,String bookId,String bookName,String resURL,String img){
        if (TextUtils.isEmpty(resURL) || !resURL.endsWith(".zip")){
            Util.showToast("暂无此资源");
            return;
        }
        activity.loadingDialog.show();
        // 本地文件目录地址
        File filePathDir = new File(activity.getExternalFilesDir("read_text").getAbsolutePath());
        if (!filePathDir.exists()) {
            filePathDir.mkdirs();
        }
        //判断本地书架是否有他
        TbBookShelf bookShelfinfo = AppDatabase.getInstance().tbBookShelf().getEntity(bookId);
        File bookDir = new File(filePathDir,bookId);
        // A bookId such as "../x" would resolve to a sibling of read_text, so it is rejected here
        // before anything is deleted or downloaded.
        if (!isInsideDir(filePathDir, bookDir)) {
            activity.loadingDialog.dismiss();
            Util.showToast("暂无此资源");
            return;
        }
        // A shelf entry with a different stored URL means the resource changed: the new URL is
        // saved, the book's chapter rows are removed and the folder is deleted, so the exists
        // check below falls through to a fresh download. Books with no shelf entry are never
        // invalidated here.
        if (bookShelfinfo!=null && !resURL.equals(bookShelfinfo.url)){
            bookShelfinfo.url=resURL;
            AppDatabase.getInstance().tbBookShelf().addOrUpdate(bookShelfinfo);
            AppDatabase.getInstance().ChapterDao().delete(bookId);//章节
            if (bookDir.exists()) deleteDirectory(bookDir);
        }

        // An existing folder is taken as an already unpacked book, and the chapter rows saved at
        // download time are reused.
        if (bookDir.exists()){
            BookBaseInfo bookBaseInfo = new BookBaseInfo();
            bookBaseInfo.bookId = bookId;
            bookBaseInfo.title = bookName;
            // The shelf is read again so isBuyed reflects the update made just above.
            TbBookShelf shelf = AppDatabase.getInstance().tbBookShelf().getEntity(bookId);
            if (shelf != null) {
                bookBaseInfo.isBuyed = shelf.isBuyed;
            }
            TbReadHistory read = AppDatabase.getInstance().ReadHistoryDao().getEntity(  bookId);
            // Without read history the reader opens at chapter 0; otherwise it resumes at the
            // saved chapterId.
            if (read == null) {
                activity. startActivity(ReaderActivity.getIntent(activity, bookBaseInfo, 0L));
            } else {
                activity.startActivity(ReaderActivity.getIntent(activity, bookBaseInfo, read.chapterId));
            }
            activity.loadingDialog.dismiss();
        }else {
            // The download is asynchronous, so the dialog stays open and is dismissed from the
            // callback.
            downloadWord(activity, resURL, filePathDir.getAbsolutePath(), bookId,img);
        }

    }
    /**
     * Deletes depth-first, children before the directory itself. It stops at the first child that
     * fails and returns false, which can leave part of the tree on disk.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The separator appended to the base
     * means "/x/read_text2/a" does not match base "/x/read_text/". The directory itself also
     * fails, because "/x/read_text" lacks the trailing separator. An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File child) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The zip is saved as fileDir/bookId.zip and unpacked into fileDir/bookId, the same folder
     * toReadBook checks for on later calls.
     */
    private static void downloadWord(BaseActivity activity, String webUrl, String fileDir, String bookId,String img) {
        OkGo.get(webUrl)
                .execute(new FileCallback(fileDir, bookId+ ".zip") {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        try{
                            File destDir = new File(fileDir + File.separator + bookId );
                            // All entry names are checked before anything is extracted. One entry
                            // like "../../x" rejects the whole archive, deletes the zip and
                            // extracts nothing.
                            List<String> entryNames = ZipUtils.getFilesPath(file);
                            if (entryNames != null) {
                                for (String entryName : entryNames) {
                                    if (!isInsideDir(destDir, new File(destDir, entryName))) {
                                        FileUtils.delete(file);
                                        activity.loadingDialog.dismiss();
                                        return;
                                    }
                                }
                            }
                            // The zip is deleted after unpacking, so only the book folder remains.
                            List<File> files = ZipUtils.unzipFile(file, destDir);
                            FileUtils.delete(file);
                            // The extracted files are scanned for the first file named
                            // setting.json; getName compares only the last path segment, so the
                            // file may sit at any depth.
                            for (int i = 0; i < files.size(); i++) {
                                final String fileName = files.get(i).getName();
                                // 读取书籍配置文件
                                if (fileName.equals("setting.json")) {
                                    File destFile = files.get(i);
                                    String json = FileIOUtils.readFile2String(destFile);
                                    if (TextUtils.isEmpty(json)) return;
                                    JsonConfigBean jsonConfigBean = GsonUtils.fromJson(json, JsonConfigBean.class);
                                    //   设置基础信息
                                    BookBaseInfo bookBaseInfo = new BookBaseInfo();
                                    // Database keys below use the book id from the config, not the
                                    // bookId argument.
                                    bookBaseInfo.bookId = jsonConfigBean.getBook_id();
                                    bookBaseInfo.title = jsonConfigBean.getBook_name();
                                    bookBaseInfo.byte_length = jsonConfigBean.getByte_length();
                                    TbBookShelf shelf = AppDatabase.getInstance().tbBookShelf().getEntity(jsonConfigBean.getBook_id());
                                    if (shelf != null) {
                                        bookBaseInfo.isBuyed = shelf.isBuyed;
                                    }
                                    //设置要保存的章节信息

                                    ArrayList<TbBookChapter> contentList = new ArrayList<>();
                                    // Each top-level entry j with child nodes gives one row per
                                    // child (isChapter 1). An entry without children gives one row
                                    // for itself (isChapter 0). For example, [A with 2 nodes, B
                                    // with none] gives chapterIds 0 and 1 (parentChartId 0,
                                    // nodePostion 0 and 1, nodeSize 2), then 2 (parentChartId 1).
                                    for (int j = 0; j < jsonConfigBean.getBook_list().size(); j++) {
                                        if (jsonConfigBean.getBook_list().get(j).getNodeName() != null && jsonConfigBean.getBook_list().get(j).getNodeName().size() > 0) {
                                            for (int k = 0; k < jsonConfigBean.getBook_list().get(j).getNodeName().size(); k++) {
                                                TbBookChapter tbBookChapter = new TbBookChapter();
                                                tbBookChapter.bookName = jsonConfigBean.getBook_name();
                                                tbBookChapter.bookId = jsonConfigBean.getBook_id();
                                                tbBookChapter.bookByteLength = jsonConfigBean.getByte_length();
                                                tbBookChapter.beforeByteLength = jsonConfigBean.getBook_list().get(j).getNodeName().get(k).getBefore_byte_length();

                                                tbBookChapter.parentTitle = jsonConfigBean.getBook_list().get(j).getTitle();
                                                tbBookChapter.parentFileName = jsonConfigBean.getBook_list().get(j).getFile_name();
                                                tbBookChapter.is_free = jsonConfigBean.getBook_list().get(j).getNodeName().get(k).getIs_free();
                                                tbBookChapter.nodePostion = k;
                                                tbBookChapter.isChapter = 1;
                                                tbBookChapter.nodeSize = jsonConfigBean.getBook_list().get(j).getNodeName().size();//子节点大小
                                                tbBookChapter.childTitle = jsonConfigBean.getBook_list().get(j).getNodeName().get(k).getTitle();
                                                tbBookChapter.childFileName = jsonConfigBean.getBook_list().get(j).getNodeName().get(k).getFile_name();
                                                tbBookChapter.childByteLength = jsonConfigBean.getBook_list().get(j).getNodeName().get(k).getByte_length();
                                                // Read before the add, so chapterId runs 0, 1, 2…
                                                // across all rows regardless of nesting.
                                                tbBookChapter.chapterId = contentList.size();
                                                tbBookChapter.parentChartId = j;
                                                contentList.add(tbBookChapter);
                                            }
                                        } else {

                                            TbBookChapter tbBookChapter = new TbBookChapter();
                                            tbBookChapter.bookName = jsonConfigBean.getBook_name();
                                            tbBookChapter.bookId = jsonConfigBean.getBook_id();
                                            tbBookChapter.parentTitle = jsonConfigBean.getBook_list().get(j).getTitle();
                                            tbBookChapter.beforeByteLength = jsonConfigBean.getBook_list().get(j).getBefore_byte_length();
                                            tbBookChapter.bookByteLength = jsonConfigBean.getBook_list().get(j).getByte_length();
                                            tbBookChapter.parentFileName = jsonConfigBean.getBook_list().get(j).getFile_name();
                                            tbBookChapter.is_free = jsonConfigBean.getBook_list().get(j).getIs_free();
                                            tbBookChapter.childByteLength = jsonConfigBean.getBook_list().get(j).getByte_length();
                                            // This later assignment overrides the one above, so
                                            // bookByteLength holds the whole book's length; the
                                            // entry's own length goes to childByteLength.
                                            tbBookChapter.bookByteLength = jsonConfigBean.getByte_length();
                                            tbBookChapter.nodePostion = 0;
                                            tbBookChapter.chapterId = contentList.size();
                                            tbBookChapter.isChapter = 0;
                                            tbBookChapter.parentChartId = j;
                                            contentList.add(tbBookChapter);
                                        }
                                    }

                                    // The rows are stored before the reader starts, using the same
                                    // resume rule as toReadBook.
                                    AppDatabase.getInstance().ChapterDao().addContent(  bookBaseInfo.bookId, contentList);
                                    activity.loadingDialog.dismiss();
                                    TbReadHistory readHistory = AppDatabase.getInstance().ReadHistoryDao().getEntity(  bookBaseInfo.bookId);
                                    if (readHistory == null) {
                                        activity.startActivity(ReaderActivity.getIntent(activity, bookBaseInfo, 0L));
                                    } else {
                                        activity.startActivity(ReaderActivity.getIntent(activity, bookBaseInfo, readHistory.chapterId));
                                    }

                                    // Returning stops the scan after the first setting.json, so
                                    // any later match is ignored.
                                    return;
                                }
                            }

                        }catch (Exception ex){
                            // A failure while unpacking or parsing closes the dialog and removes
                            // any extracted files, so the next open downloads again.
                            deleteDirectory(new File(fileDir + File.separator + bookId));
                            activity.loadingDialog.dismiss();
                            ex.printStackTrace();
                        }




                    }

                    // A failed download creates no book folder, so the next toReadBook call tries
                    // the download again.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        activity.loadingDialog.dismiss();
                    }

                    // Progress is ignored; the dialog shows no progress.
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });

    }
}
