/*
 * Wraps one File for the picker's list. Each property reads the file again on every access, so
 * nothing is cached.
 */
package me.renranex.filepicker.bean

import java.io.File

/**
 * 文件列表中的一项：一个文件或一个目录
 */
class FileItemBeanImpl(val file: File) {

    val fileName: String get() = file.name

    val filePath: String get() = file.absolutePath

    val isDir: Boolean get() = file.isDirectory

    /** 最后修改时间（毫秒），FileComparator 按它倒序排列 */
    val lastModified: Long get() = file.lastModified()
}
