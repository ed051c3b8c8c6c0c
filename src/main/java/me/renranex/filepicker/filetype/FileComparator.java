/*
 * Orders file items newest first by last-modified time, with null items sorted after all non-null
 * ones.
 */
package me.renranex.filepicker.filetype;

import java.util.Comparator;

import me.renranex.filepicker.bean.FileItemBeanImpl;

public class FileComparator implements Comparator<FileItemBeanImpl> {
    @Override
    public int compare(FileItemBeanImpl f1, FileItemBeanImpl f2) {
        if (f1 == null && f2 == null) {
            return 0;
        } else if (f1 == null) {
            return 1;
        } else if (f2 == null) {
            return -1;
        }

        // Example: comparing times 100 and 200 returns 1, so the item modified at 200 sorts first;
        // equal times return 0.
        if (f1.getLastModified() < f2.getLastModified()) {
            return 1;
        } else if (f1.getLastModified() > f2.getLastModified()) {
            return -1;
        } else {
            return 0;
        }
    }
}
