/*
 * Orders chapter-list entries by their id, parsed as a long, either ascending or descending as
 * chosen at construction. Because the comparison is numeric, ids sort as numbers, not as text.
 */
package com.talvoria.utils;

import com.talvoria.mode.BookInfoResponse;

import java.util.Comparator;

/**
 * 排序比较器
 */
public class SortComparator implements Comparator<BookInfoResponse.DataBean.ZjListBean> {

    private static final String TAG = "SortComparator";
    private SortEnum mSortEnum;
    public final static String SORT_TYPE_ID = "id";
    private String mSortType;

    public SortComparator(SortEnum sortEnum) {
        mSortEnum = sortEnum;
    }

    /**
     * @param leftEntity  被比较的实体
     * @param rightEntity 要比较的实体
     * @return 正数代表左边大于右边  负数 代表 左边小于右边
     */
    @Override
    public int compare(BookInfoResponse.DataBean.ZjListBean leftEntity, BookInfoResponse.DataBean.ZjListBean rightEntity) {
        // An id that is not a valid long makes Long.parseLong throw NumberFormatException, which
        // escapes the sort. Example: ids "9" and "10" compare as 9 and 10, so ASC puts "9" first,
        // whereas a text comparison would not.
        long leftValue = Long.parseLong(leftEntity.id);
        long rightValue = Long.parseLong(rightEntity.id);
        return compare(mSortEnum, leftValue, rightValue);
    }

    /**
     * @param sortEnum   比较规则
     * @param leftValue  左值
     * @param rightValue 右值
     */
    private int compare(SortEnum sortEnum, long leftValue, long rightValue) {
        // DESC swaps the signs of ASC, so larger ids come first; equal ids return 0 either way.
        switch (sortEnum) {
            case DESC:
                if (leftValue > rightValue) {
                    return -1;
                }
                if (leftValue < rightValue) {
                    return 1;
                }
                return 0;
            case ASC:
                if (leftValue > rightValue) {
                    return 1;
                }
                if (leftValue < rightValue) {
                    return -1;
                }
                return 0;
        }
        return 0;
    }


    /**
     * 排序规则
     */
    public enum SortEnum {
        ASC,   // 升序
        DESC    // 降序
    }
}
