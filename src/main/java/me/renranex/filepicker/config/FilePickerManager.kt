/*
 * A single shared object that carries one file-picking request from its caller to
 * FilePickerActivity and back. from(...) clears the previous options and results and records the
 * host. The option calls set single choice and the storage root, and forResult launches the picker
 * from the fragment or activity and then lets go of both hosts. The picker screen reads
 * singleChoice, volumeName and rootDirectory(), and stores the chosen paths with saveData. The
 * caller later reads them with obtainData. All state is shared, so there is one request at a time.
 */
package me.renranex.filepicker.config

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.Fragment
import me.renranex.filepicker.FilePickerActivity
import java.io.File

/**
 * 文件选择器入口：from(...) 开始一次配置，forResult(...) 打开选择页面，
 * 选择结果在 onActivityResult 中通过 obtainData() 读取
 */
object FilePickerManager {

    /**
     * forResult takes its own request code; this constant is one a caller can pass and match in
     * onActivityResult.
     */
    const val REQUEST_CODE = 10401

    private const val STORAGE_EXTERNAL_STORAGE = "STORAGE_EXTERNAL_STORAGE"

    /**
     * Held only from from(...) until forResult, which clears both hosts.
     */
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    /** 为 true 时点选一个文件即返回，否则可多选后确定 */
    var singleChoice = false
        private set

    /** 根目录显示的名称 */
    var volumeName = ""
        private set

    private var storageType = STORAGE_EXTERNAL_STORAGE

    private val selectedPaths = ArrayList<String>()

    fun from(activity: Activity): FilePickerManager {
        // Clearing here also empties the last results, so obtainData returns nothing until the new
        // picker saves.
        reset()
        this.activity = activity
        return this
    }

    fun from(fragment: Fragment): FilePickerManager {
        reset()
        this.fragment = fragment
        return this
    }

    fun enableSingleChoice(): FilePickerManager {
        singleChoice = true
        return this
    }

    fun storageType(volumeName: String, storageType: String): FilePickerManager {
        this.volumeName = volumeName
        this.storageType = storageType
        return this
    }

    /**
     * 打开选择页面；结果回到调用 from 时传入的 Activity 或 Fragment
     */
    fun forResult(requestCode: Int) {
        // A fragment is checked first and wins when both hosts are set.
        val caller = fragment
        if (caller != null) {
            caller.startActivityForResult(Intent(caller.requireContext(), FilePickerActivity::class.java), requestCode)
        } else {
            // With no host recorded, !! throws NullPointerException, so from(...) must come before
            // forResult.
            val host = activity!!
            host.startActivityForResult(Intent(host, FilePickerActivity::class.java), requestCode)
        }
        // The hosts are released once the picker is started; the options stay, because the picker
        // screen still reads them.
        activity = null
        fragment = null
    }

    /**
     * 最近一次选择的文件路径（取消时为空）
     */
    fun obtainData(): MutableList<String> = ArrayList(selectedPaths)

    /** 选择页面的根目录 */
    fun rootDirectory(): File = when (storageType) {
        // External storage is the only type handled. For example, storageType("SD", "X") throws
        // IllegalArgumentException only later, when the picker asks for its root.
        STORAGE_EXTERNAL_STORAGE -> Environment.getExternalStorageDirectory()
        else -> throw IllegalArgumentException("Unknown storage type: $storageType")
    }

    /** 选择页面确定后保存结果 */
    fun saveData(paths: Collection<String>) {
        // This replaces the stored paths rather than adding to them; an empty collection leaves
        // none.
        selectedPaths.clear()
        selectedPaths.addAll(paths)
    }

    private fun reset() {
        singleChoice = false
        volumeName = ""
        storageType = STORAGE_EXTERNAL_STORAGE
        selectedPaths.clear()
    }
}
