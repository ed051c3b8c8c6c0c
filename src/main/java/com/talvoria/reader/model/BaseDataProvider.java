/*
 * Base class giving subclasses a deep copy by serializing the object into an in-memory byte array
 * and deserializing it back.
 */
package com.talvoria.reader.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 基本数据提供者 提供深拷贝功能
 */
public class BaseDataProvider implements Serializable {
    /**
     * serialVersionUID : 6087042560030160082
     */

    private static final long serialVersionUID = 6087042560030160082L;

    // 深拷贝函数
    public Object deepClone() throws IOException, ClassNotFoundException {

        /**
         * 写入当前对象的二进制流
         */
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Every object reachable from this one must be Serializable, or writeObject throws
        // NotSerializableException, an IOException.
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);
        /**
         * 读出二进制流产生的新对象
         */
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }

}
