/*
 * Gives each distinct type object a stable int id, numbered in order of first request.
 */
package com.talvoria.utils.expandle.viewholder;

import android.util.SparseArray;

//itemView返回id存储工具类
public class AdapterItemUtil {

    //获取的返回id的类型存储
    private SparseArray<Object> typeSArr;

    public AdapterItemUtil() {
        typeSArr = new SparseArray<>();
    }

    /**
     * 获取对应的类型表示的int值，
     */
    public  int getIntType(Object type) {

        // The index equals the key because keys are added as 0, 1, 2 and so on; SparseArray
        // matches values with ==, not equals.
        int intType = typeSArr.indexOfValue(type);
        if (intType == -1) {
            intType = typeSArr.size();
            typeSArr.put(intType, type);
        }

        return intType;
    }

}
