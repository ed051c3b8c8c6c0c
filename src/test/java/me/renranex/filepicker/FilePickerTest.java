/*
 * Robolectric tests of the file picker. The first test writes a small tree of files with chosen
 * modification times into external storage and opens the picker through the FilePickerManager
 * singleton from a plain caller activity. It then reads the picker's ListView rows to check their
 * order, enters a folder, goes back and picks a file, and reads the result back from the same
 * singleton. The second test sorts FileComparator items directly, including nulls and equal times.
 */
package me.renranex.filepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.renranex.filepicker.bean.FileItemBeanImpl;
import me.renranex.filepicker.config.FilePickerManager;
import me.renranex.filepicker.filetype.FileComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Picking a document as the submit screens do: single choice on external storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the picker needs nothing of the app's own start
public class FilePickerTest {

    /**
     * A name ending in "/" makes a folder and any other name an empty file; the modification time
     * is set in milliseconds, and that time is what the listing order is checked against.
     */
    private static File file(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        if (name.endsWith("/")) {
            f.mkdirs();
        } else {
            f.createNewFile();
        }
        f.setLastModified(modified);
        return f;
    }

    /**
     * Each adapter item is cast to String, so the picker's rows are expected to be display names,
     * with folders shown with a trailing "/".
     */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    @Test
    public void picksOneFileForTheCaller() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // docs/ (2,000,000) is older than new.doc (3,000,000) yet is listed first, because folders
        // come before files; among the files, 3,000,000 comes before 1,000,000.
        file(root, "old.pdf", 1_000_000L);
        File newer = file(root, "new.doc", 3_000_000L);
        File docs = file(root, "docs/", 2_000_000L);
        File inner = file(docs, "inner.pdf", 1_000_000L);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FilePickerManager.INSTANCE.from(caller).enableSingleChoice()
                .storageType("文件", "STORAGE_EXTERNAL_STORAGE").forResult(FilePickerManager.REQUEST_CODE);
        // Robolectric does not start the activity; its shadow keeps the intent, so the picker is
        // built from that same intent below.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), started.getComponent().getClassName());

        try (ActivityController<FilePickerActivity> controller =
                     Robolectric.buildActivity(FilePickerActivity.class, started).setup()) {
            FilePickerActivity picker = controller.get();
            ListView list = findList(picker);
            // directories first, then files newest first
            assertEquals(Arrays.asList("docs/", "new.doc", "old.pdf"), shown(list));

            // Row 0 is docs/, and clicking it is expected to refill the same ListView with only
            // that folder's content.
            list.performItemClick(null, 0, 0);
            assertEquals(Collections.singletonList("inner.pdf"), shown(list));
            // Back is expected to return to the parent folder's three rows, not to close the
            // picker.
            picker.onBackPressed();
            assertEquals(3, list.getAdapter().getCount());

            // Row 1 is new.doc; in single-choice mode one click is expected to end the pick with
            // that file's absolute path.
            list.performItemClick(null, 1, 1);
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(Collections.singletonList(newer.getAbsolutePath()), FilePickerManager.INSTANCE.obtainData());
        }
        // a new pick starts with no result
        FilePickerManager.INSTANCE.from(caller);
        assertEquals(0, FilePickerManager.INSTANCE.obtainData().size());
        inner.delete();
    }

    private static ListView findList(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The content root's second child must be the ListView; any other layout breaks this cast
        // or the calls made on the list later.
        return (ListView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void comparatorPutsNewestFirstAndNullsLast() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        FileItemBeanImpl old = new FileItemBeanImpl(file(dir, "a", 1_000_000L));
        FileItemBeanImpl mid = new FileItemBeanImpl(file(dir, "b", 2_000_000L));
        FileItemBeanImpl tie = new FileItemBeanImpl(file(dir, "c", 2_000_000L));

        List<FileItemBeanImpl> items = new ArrayList<>(Arrays.asList(null, old, mid));
        items.sort(new FileComparator());
        // Newest comes first and null last: 2,000,000 before 1,000,000, then null.
        assertEquals(Arrays.asList(mid, old, null), items);
        // Equal times give 0 even though the names differ, so names do not break ties.
        assertEquals(0, new FileComparator().compare(mid, tie));
        assertEquals(0, new FileComparator().compare(null, null));
    }
}
