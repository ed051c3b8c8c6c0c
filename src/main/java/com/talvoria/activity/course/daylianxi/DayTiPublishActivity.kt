/*
 * Lets the user answer the day's question with text, up to three photos and one voice recording,
 * then submits the answer to MR_TOPIC_ADD. getTiDetail loads the question for mr_id and the date
 * into the WebView and stores the question id, which submitComment sends as mr_tm_id. Photos go
 * through UploadUtil tasks shown by PictureUpLoadAdapter. The recording in file is uploaded
 * through OssUtils, whose callback fills audio_url. Submission is blocked until every photo has an
 * upload URL and at least one of text, photo or audio is present; on success the screen closes and
 * posts "refreshDetail" for the detail page.
 */
package com.talvoria.activity.course.daylianxi

import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.talvoria.R
import com.talvoria.WebViewActivity
import com.talvoria.activity.BaseActivity
import com.talvoria.activity.mine.calendar.CalendarDay
import com.talvoria.activity.mine.calendar.CalendarMonth
import com.talvoria.activity.mine.calendar.DakaViewCalendarDayWithActivity
import com.talvoria.activity.mine.calendar.MyConfig
import com.talvoria.adapter.MyYuYueAdapter
import com.talvoria.adapter.PictureUpLoadAdapter
import com.talvoria.dialog.TakePhotoDialog
import com.talvoria.mode.DayTiDetailResponse
import com.talvoria.mode.DayTiNoteListResponse
import com.talvoria.utils.DateTimeUtils
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.FastClickUtil
import com.talvoria.utils.OssUtils
import com.talvoria.utils.QTPointUtil
import com.talvoria.utils.SignUtil
import com.talvoria.utils.TimeUtils
import com.talvoria.utils.Url
import com.talvoria.utils.Util
import com.talvoria.utils.VoiceUtil
import com.talvoria.utils.permission.PermissionInterceptor
import com.talvoria.utils.pictureutils.PictureChoiceCallBack
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils
import com.talvoria.utils.pictureutils.PicturePreUtils
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager
import com.talvoria.utils.uploadutils.db.entity.TaskEntity
import com.talvoria.utils.uploadutils.upload.UploadUtil
import com.talvoria.utils.uploadutils.upload.upload.UploadManager
import com.talvoria.utils.uploadutils.upload.upload.UploadTask
import com.talvoria.widget.ChoicePhotoDialog
import com.talvoria.widget.RecordDialog
import com.talvoria.widget.loadview.LoadDataLayout
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.OkGo

import java.io.File

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

private const val TAG = "DayTiPublishActivity"

class DayTiPublishActivity : BaseActivity() {
    /**
     * Last question that loaded. Besides giving the id, it decides whether a failed reload shows
     * ERROR or keeps SUCCESS.
     */
    var tm: DayTiDetailResponse.DataBean.TmBean? = null

    @BindView(R.id.iv_back)
    @JvmField
    var ivBack: ImageView? = null

    @BindView(R.id.tv_title)
    @JvmField
    var tvTitle: TextView? = null

    @BindView(R.id.tv_right)
    @JvmField
    var tvRight: TextView? = null

    @BindView(R.id.iv_rightimg)
    @JvmField
    var ivRightimg: ImageView? = null

    @BindView(R.id.ll_rightimg)
    @JvmField
    var llRightimg: LinearLayout? = null
    var llPdf: LinearLayout? = null

    @BindView(R.id.rl_title)
    @JvmField
    var rlTitle: RelativeLayout? = null

    @BindView(R.id.ldl)
    @JvmField
    var ldl: LoadDataLayout? = null

    @BindView(R.id.wb)
    @JvmField
    var wb: WebView? = null

    @BindView(R.id.rv_photo)
    @JvmField
    var rvPhoto: RecyclerView? = null

    @BindView(R.id.et_content)
    @JvmField
    var etContent: EditText? = null

    @BindView(R.id.tvAddImage)
    @JvmField
    var tvAddImage: TextView? = null

    @BindView(R.id.tv_count)
    @JvmField
    var tvCount: TextView? = null

    @BindView(R.id.iv_audio)
    @JvmField
    var ivYuyin: TextView? = null

    @BindView(R.id.tv_record)
    @JvmField
    var tvRecord: TextView? = null

    @BindView(R.id.rl_voice)
    @JvmField
    var rlVoice: RelativeLayout? = null

    @BindView(R.id.iv_play)
    @JvmField
    var ivPlay: ImageView? = null

    @BindView(R.id.tvtime)
    @JvmField
    var tvTime: TextView? = null

    @BindView(R.id.ivClose)
    @JvmField
    var ivClose: ImageView? = null

    @BindView(R.id.tv_submit)
    @JvmField
    var tvSubmit: TextView? = null

    @BindView(R.id.iv_recording)
    @JvmField
    var iv_recording: GifImageView? = null

    private var recordDialog: RecordDialog? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True between prepareAsync and the prepared or error callback; play taps are ignored during
     * that time.
     */
    private var isLoading = false
    /**
     * True when the player must be reset and given the file again before the next play. It is set
     * after each finished recording, after the recording is removed and after a player error.
     */
    private var isReset = false
    lateinit var choicePhotoDialog: ChoicePhotoDialog
    private var takePhotoDialog: TakePhotoDialog? = null

    var calendarMonth: CalendarMonth? = null
    var daySelected: CalendarDay = CalendarDay()
    private var currentMonth: String? = null
    private var currentDay: String? = null
    var date: List<String>? = null
    var startDate: String? = null
    var endDate: String? = null
    private var currentTime: String? = null
    var dayOnClickListener: DakaViewCalendarDayWithActivity.DayOnClickListener? = null


    private var ossUtils: OssUtils? = null
    /**
     * The single recording path in app storage. It is deleted at start and in onDestroy, so
     * Util.isExist(file) reflects only a recording made on this screen.
     */
    private var file: File? = null
    /**
     * upLoadSucess takes the uploaded address as audio_url only when this is 2 and the recording
     * file still exists.
     */
    private var upLoadType = 0 //2是音频

    /**
     * Filled at submit time with the comma-joined upload URLs of all photos.
     */
    private var urls: String? = null //图片的链接
    private var docpath: String? = null //pdf的地址
    private var audio_url: String? = null //音频的地址
    private var word_url: String? = null
    private var name: String? = null //标题
    /**
     * Full address of the last uploaded object, built from a fixed prefix and the object name
     * returned by OssUtils.
     */
    private var url: String? = "" //文件的预览地址
    private val docPaths = arrayListOf<Uri>()


    private var myYuYueAdapter: MyYuYueAdapter? = null
    private var data: List<DayTiNoteListResponse.DataBean>? = null

    private val page = 1

    private var mr_id: String? = null
    private var year_int = 0
    private var mouth_int = 0
    private var comment_id = 0
    /**
     * Question id from getTiDetail. It stays 0 until a load succeeds, and submitComment sends it
     * as mr_tm_id.
     */
    private var id = 0
    private var to_user_id = 0
    private var content: String? = null


    private val ossPhotos = mutableListOf<String>()

    /**
     * 图片
     */
    private val selectList: MutableList<LocalMedia> = mutableListOf()
    private lateinit var picAdapter: PictureUpLoadAdapter
    private var results: List<LocalMedia>? = null

    override fun initData() {
        Util.initWebView(this, wb)
        // The WebView is shown 100 ms after a page finishes loading; getTiDetail hides it before
        // each load, so the question appears only once rendered.
        wb!!.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (wb == null) {
                    return
                }
                if (wb != null) {
                    wb!!.postDelayed({
                        if (wb != null) {
                            wb!!.visibility = View.VISIBLE
                        }
                    }, 100)
                }
                loadingDialog.dismiss()
            }
        })
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.setScreenOnWhilePlaying(true)
        tvTitle!!.text = "打卡"
        ossUtils = OssUtils.getInstance(this)
        // The successRecord callback is what opens the RecordDialog through startRecord; recording
        // itself is started by the tvRecord click.
        VoiceUtil.getInstance().setListener(object : VoiceUtil.PlayCompleteListener {
            override fun playComplete() {

            }

            override fun successRecord() {
                startRecord()
            }
        })

        file = File(
            filesDir.absolutePath,
            "bcpvoice.mp3"
        )
        // Removes a leftover recording from an earlier visit before anything can play or upload
        // it.
        if (Util.isExist(file)) {
            Util.deleteFile(file!!.absolutePath)
        }
        mr_id = intent.getStringExtra("mr_id")
        currentTime = intent.getStringExtra("current_time")
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = DateTimeUtils.getCurrentTime()
        }
        // currentTime must be a date text that Joda's LocalDate can parse, otherwise this
        // constructor throws.
        calendarMonth = MyConfig.getMonthIncludeThisDay(LocalDate(currentTime))
        // monthOfYear is not zero-padded, so a month below ten gives a single digit after the
        // dash.
        currentMonth =
            calendarMonth?.firstDayOfCurrentMonth?.year.toString() + "-" + calendarMonth?.firstDayOfCurrentMonth?.monthOfYear
        daySelected.copy(CalendarDay(LocalDate(currentTime)))
        // Three columns match the limit of three photos enforced in getPhoto.
        val manager = GridLayoutManager(this, 3)
        rvPhoto!!.layoutManager = manager
        picAdapter = PictureUpLoadAdapter(this)
        rvPhoto!!.adapter = picAdapter
        picAdapter.setOnItemClickListener(object : PictureUpLoadAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // The preview is built from the adapter's current task URLs, so it shows exactly
                // the images that will be submitted.
                if (picAdapter.list.size > 0) {
                    val imgs = ArrayList<LocalMedia>()
                    for (i in 0 until picAdapter.list.size) {
                        val localMedia = LocalMedia()
                        localMedia.path = picAdapter.list[i].url
                        imgs.add(localMedia)
                    }
                    PicturePreUtils.toPre(this@DayTiPublishActivity, position, imgs)
                }
            }
        })
        picAdapter.setDeleteListener(object : PictureUpLoadAdapter.onDeletePicClickListener {
            override fun onDeletePicClick(index: Int) {
                // Hides the photo grid once the last photo is deleted.
                if (picAdapter.list.size == 0) {
                    rvPhoto?.visibility = View.GONE
                } else {
                    rvPhoto?.visibility = View.VISIBLE
                }
            }
        })

        loadingDialog.show()
        getTiDetail()
    }

    override fun setContent(): Int {
        return R.layout.activity_dayti_publish
    }

    override fun setListener() {
        // Fast repeated taps are dropped. Once microphone permission is fully granted, "close_pip"
        // asks the picture-in-picture player to close before VoiceUtil records into file; a
        // partial grant only shows a toast.
        tvRecord!!.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            XXPermissions.with(this@DayTiPublishActivity).permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) {
                            EventBus.getDefault().post("close_pip")

                            VoiceUtil.getInstance().startRecord(file)
                        } else {
                            showToast("权限被拒绝，请去设置中授予录音权限")
                        }
                    }
                })
        }
        // Both dialog choices go through getPhoto and then close the dialog; cancel only closes
        // it.
        tvAddImage!!.setOnClickListener {
            choicePhotoDialog = ChoicePhotoDialog(
                this@DayTiPublishActivity,
                object : ChoicePhotoDialog.CallBackListener {
                    override fun takePhoto() {
                        getPhoto(0)
                        choicePhotoDialog.dismiss()
                    }

                    override fun choicePhoto() {
                        getPhoto(1)
                        choicePhotoDialog.dismiss()
                    }

                    override fun cancle() {
                        choicePhotoDialog.dismiss()
                    }
                })
            choicePhotoDialog.show()
        }
        tvSubmit!!.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            loadingDialog.show()
            content = etContent!!.text.toString()
            content = content?.trim()
            // Every photo must have finished uploading. A single empty uploadUrl cancels the
            // submit and shows a retry toast.
            for (i in picAdapter.list.indices) {
                if (TextUtils.isEmpty(picAdapter.list[i].uploadUrl)) {
                    loadingDialog.dismiss()
                    showToast("图片上传错误，点击重试")
                    return@setOnClickListener
                }
            }
            val list: MutableList<String?> = mutableListOf()
            for (i in picAdapter.list.indices) {
                list.add(picAdapter.list[i].uploadUrl)
            }
            // urls becomes the uploaded addresses joined by Util.listToString with a comma
            // separator.
            urls = Util.listToString(list, ",")
            // The text is trimmed first, so text made only of spaces counts as empty; at least one
            // of text, audio or photos is required.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(audio_url) && TextUtils.isEmpty(urls)) {
                loadingDialog.dismiss()
                showToast("请输入评论内容")
                return@setOnClickListener
            }
            submitComment()
            QTPointUtil.getInstance().mrdkEditSubmitClick(mr_id)
        }
        etContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only updates the counter text shown against 1000; this watcher does not shorten
                // the input.
                tvCount!!.text = "${s.length}/1000"
            }
        })
        if (ossUtils != null) {
            ossUtils!!.setUploadListener(object : OssUtils.UploadListener {
                // UI changes go through runOnUiThread while audio_url is set directly. The address
                // becomes the audio only for an audio upload (upLoadType 2) whose recording file
                // still exists.
                override fun upLoadSucess(name: String) {
                    url = "https://media-bucket.oss.example/" + name
                    if (file != null && file!!.exists() && upLoadType == 2) {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            iv_recording?.setImageResource(R.mipmap.iv_tostop)
                            rlVoice?.visibility = View.VISIBLE
                        }
                        audio_url = url
                    }
                }

                // Any upload failure clears audio_url and hides the voice row, so the old address
                // is not submitted; the toast is posted 20 ms later through ivBack.
                override fun upLoadFail(name: String) {
                    audio_url = ""
                    runOnUiThread {
                        loadingDialog.dismiss()
                        rlVoice?.visibility = View.GONE
                        ivBack?.postDelayed(object : Runnable {
                            override fun run() {
                                showToast("上传失败，请重新上传")
                            }
                        }, 20)
                    }
                }
            })
        }
        ivPlay!!.setOnClickListener {
            // Nothing happens while the player is preparing or when no recording file exists.
            // After isReset the player is reset, loaded from file and prepared asynchronously, and
            // the prepared listener starts it; otherwise a tap toggles between pause and start.
            if (isLoading) {
                return@setOnClickListener
            }
            try {
                if (Util.isExist(file)) {
                    EventBus.getDefault().post("close_pip")
                    if (isReset) {
                        isLoading = true
                        isReset = false
                        mediaPlayer!!.reset()
                        mediaPlayer!!.setDataSource(file!!.absolutePath)
                        mediaPlayer!!.prepareAsync()
                        ivPlay?.setImageDrawable(getDrawable(R.mipmap.iv_pause))
                        iv_recording?.setImageResource(R.mipmap.iv_toplay)
                    } else {
                        if (mediaPlayer!!.isPlaying) {
                            mediaPlayer!!.pause()
                            ivPlay?.setImageDrawable(getDrawable(R.mipmap.iv_play))
                            iv_recording?.setImageResource(R.mipmap.iv_tostop)
                        } else {
                            mediaPlayer!!.start()
                            ivPlay?.setImageDrawable(getDrawable(R.mipmap.iv_pause))
                            iv_recording?.setImageResource(R.mipmap.iv_toplay)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        llPdf?.setOnClickListener {
            if (!TextUtils.isEmpty(docpath)) {
                startActivity(
                    Intent(
                        this,
                        WebViewActivity::class.java
                    ).putExtra("url", SignUtil.getPreviewOnLine(url)).putExtra("title", name)
                )
            }
        }
        // Removes the recording: it clears audio_url, deletes the file, stops and resets the
        // player, and sets isReset so a new recording is loaded fresh.
        ivClose!!.setOnClickListener {
            audio_url = ""
            rlVoice?.visibility = View.GONE
            Util.deleteFile(file!!.absolutePath)
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
            isReset = true
        }
        // Starts playback only if this screen is still on top when preparation ends; otherwise it
        // resets the player and puts the icons back to the play state.
        mediaPlayer!!.setOnPreparedListener { mp ->
            isLoading = false
            val activity = ActivityUtils.getTopActivity()
            if (activity is DayTiPublishActivity) {
                mp.start()
            } else {
                mp.reset()
                ivPlay?.setImageDrawable(getDrawable(R.mipmap.iv_play))
                iv_recording?.setImageResource(R.mipmap.iv_tostop)
            }
        }
        mediaPlayer!!.setOnCompletionListener {
            ivPlay?.setImageDrawable(getDrawable(R.mipmap.iv_play))
            iv_recording?.setImageResource(R.mipmap.iv_tostop)
        }
        // Returning true marks the error as handled, so the completion listener is not called as
        // well; isReset makes the next tap reload the file.
        mediaPlayer!!.setOnErrorListener { _, _, _ ->
            isLoading = false
            isReset = true
            ivPlay?.setImageDrawable(getDrawable(R.mipmap.iv_play))
            iv_recording?.setImageResource(R.mipmap.iv_tostop)
            true
        }

        ldl!!.setOnReloadListener(object : LoadDataLayout.OnReloadListener {
            override fun onReload(v: View?, status: Int) {
                // LOADING is set before the request repeats; getTiDetail then sets SUCCESS or
                // ERROR when it ends.
                ldl!!.setStatus(LoadDataLayout.LOADING)
                getTiDetail()

            }
        })
    }

    override fun onResume() {
        super.onResume()
        QTPointUtil.mrdkEditPgStart()
    }

    override fun onPause() {
        super.onPause()
        QTPointUtil.mrdkEditPgStop()
    }

    /**
     * type 0 opens the camera and any other value opens the gallery, limited to the free slots.
     * With one photo added, count is 2 and the gallery allows two more; with three added, the call
     * stops with a toast. Each result is queued through UploadUtil.addUploadTask, and the grid is
     * refilled with every task from TaskDaoManager, not only the new batch.
     */
    fun getPhoto(type: Int) {
        if (FastClickUtil.isFastClick()) {
            return
        }
        val count = 3 - picAdapter.list.size
        if (count == 0) {
            showToast("最多上传3张")
            return
        }
        if (type == 0) {
            PictureOpenCameraUtils.openCamera(this, object : PictureChoiceCallBack {
                override fun result(result: ArrayList<String>) {
                    choicePhotoDialog.dismiss()
                    if (result.size > 0) {
                        UploadUtil.addUploadTask(111, 1, result)
                        val list: MutableList<TaskEntity> = TaskDaoManager.instance().all
                        //刷新UI
                        picAdapter.replaceData(list)
                        rvPhoto?.visibility = View.VISIBLE
                    }
                }

                override fun cancle() {
                    choicePhotoDialog.dismiss()
                }
            })
        } else {
            PictureOpenGalleryUtils.openGallery(this, object : PictureChoiceCallBack {
                override fun result(result: ArrayList<String>) {
                    UploadUtil.addUploadTask(111, 1, result)
                    val list: MutableList<TaskEntity> = TaskDaoManager.instance().all
                    picAdapter.replaceData(list)
                    rvPhoto?.visibility = View.VISIBLE
                }

                override fun cancle() {
                    choicePhotoDialog.dismiss()
                }
            }, count)
        }
        choicePhotoDialog.dismiss()
    }

    /**
     * 录音
     */
    private fun startRecord() {
        // The dialog allows up to 300 * 1000 ms. The cancel listener sits on the button labelled
        // with the confirm text and, like the record-complete callback, stops recording, shows the
        // length and starts the upload. The confirm listener, on the button labelled cancel, only
        // stops recording and closes the dialog.
        recordDialog = RecordDialog.Builder(this).setTotleTime(300 * 1000)
            .setCancleText("确定").setConfiredText("取消").setCancleListener {
                if (FastClickUtil.isFastClick()) {
                    return@setCancleListener
                }
                isReset = true
                loadingDialog.show()
                VoiceUtil.getInstance().stopRecord()
                if (tvTime != null) {
                    val durationSeconds: Int = Util.getAudioTimeMS(file!!.path) / 1000
                    val times: String = TimeUtils.millisecondsConvertToMS(durationSeconds.toLong())
                    tvTime?.text = times
                }
                ivPlay?.setImageResource(R.mipmap.iv_play)
                upLoadType = 2
                // The object key joins Util.getNowTime(), the current epoch milliseconds and the
                // file name, so repeated recordings upload under different keys.
                ossUtils!!.getTokenToUpload(
                    Util.getNowTime().toString() + "/" + System.currentTimeMillis() + "/" + file!!.name,
                    file!!.absolutePath
                )
                recordDialog!!.dismiss()
            }.setRecordComplete {
                if (FastClickUtil.isFastClick()) {
                    return@setRecordComplete
                }
                isReset = true
                loadingDialog.show()
                VoiceUtil.getInstance().stopRecord()
                if (tvTime != null) {
                    val durationSeconds: Int = Util.getAudioTimeMS(file!!.path) / 1000
                    val times: String = TimeUtils.millisecondsConvertToMS(durationSeconds.toLong())
                    tvTime!!.text = times
                }
                ivPlay?.setImageResource(R.mipmap.iv_play)
                upLoadType = 2
                ossUtils!!.getTokenToUpload(
                    Util.getNowTime().toString() + "/" + System.currentTimeMillis() + "/" + file!!.name,
                    file!!.absolutePath
                )
                recordDialog!!.dismiss()
            }.setConfiredListener {
                if (FastClickUtil.isFastClick()) {
                    return@setConfiredListener
                }
                // Stops recording and closes the dialog without uploading, so audio_url keeps
                // whatever value it had before.
                VoiceUtil.getInstance().stopRecord()
                recordDialog!!.dismiss()
            }.build()
        if (recordDialog != null) {
            recordDialog!!.show()
        }
    }

    /**
     * 提交评论
     */
    private fun submitComment() {
        // Optional fields are added only when non-empty. Audio and its length are sent whenever
        // the recording file exists.
        val map = java.util.HashMap<String, String?>()
        map["user_id"] = userId_2
        map["mr_tm_id"] = id.toString()
        if (!TextUtils.isEmpty(content)) {
            map["content"] = content
        }
        if (!TextUtils.isEmpty(urls)) {
            map["photo"] = urls
        }
        if (file != null && file!!.exists()) {
            map["audio"] = audio_url
            map["audio_length"] = Util.getAudioTime(audio_url)
        }
        // sign is computed last, over every field already in the map, so a field added after this
        // line would not be covered by it.
        map["sign"] = SignUtil.sign(map, this)

        OkGo.post(Url.MR_TOPIC_ADD)
                .tag(this)
                .params(map)
                .execute(object : DialogCallback(this@DayTiPublishActivity, loadingDialog) {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        loadingDialog.dismiss()
                        try {
                            val json = JSONObject(s)
                            val status = json.getInt("status")
                            val msg = json.getString("msg")
                            showToast(msg)
                            // The server msg is shown in every case. On status 1 the screen closes
                            // and "refreshDetail" makes DayTiDetailActivity reload its current
                            // page after a short delay.
                            if (status == 1) {
                                finish()
                                EventBus.getDefault().post("refreshDetail")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        loadingDialog.dismiss()
                        showToast("打卡失败")
                    }
                })
    }


    /**
     * Loads the question for mr_id on currentTime. On status 1 it stores tm and its id, the
     * check-in dates and the start and end dates, hides the WebView and loads tm.content, which
     * onPageFinished then reveals.
     */
    fun getTiDetail() {
        val map = java.util.HashMap<String, String?>()
        map["user_id"] = userId_2
        map["mr_id"] = this.mr_id
        map["date"] = this.currentTime
        map["sign"] = SignUtil.sign(map, this)
        OkGo.post(Url.MR_TODAY_TM)
                .tag(this)
                .params(map)
                .execute(object : DialogCallback(this, loadingDialog) {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        loadingDialog.dismiss()
                        try {
                            val json = JSONObject(s)
                            val status = json.getInt("status")
                            if (status == 1) {
                                ldl!!.setStatus(LoadDataLayout.SUCCESS)
                                val bean = Gson().fromJson<DayTiDetailResponse>(s, DayTiDetailResponse::class.java).data
                                tm = bean.tm
                                id = tm!!.id
                                date = bean.dk_dates
                                var mrBean = bean?.mr
                                startDate = mrBean?.start_date
                                endDate = mrBean?.end_date
                                if (wb != null) {
                                    wb!!.visibility = View.GONE
                                }
                                Util.webViewLoadData(tm!!.content, wb)
                            } else {
                                // When a request fails, SUCCESS is kept if an earlier load
                                // already set tm, so its content stays visible; ERROR is used
                                // otherwise.
                                if (tm != null) {
                                    ldl!!.setStatus(LoadDataLayout.SUCCESS)
                                } else {
                                    ldl!!.setStatus(LoadDataLayout.ERROR)
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        // Same rule as a failed status: a question loaded earlier keeps the
                        // content visible, and without one the ERROR view with reload is shown.
                        if (tm != null) {
                            ldl!!.setStatus(LoadDataLayout.SUCCESS)
                        } else {
                            ldl!!.setStatus(LoadDataLayout.ERROR)
                        }
                    }
                })
    }

    /**
     * Cleans up in this order: closes the record dialog, deletes the recording, releases the
     * player, stops VoiceUtil and cancels the upload task of every stored TaskEntity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (recordDialog != null) {
            recordDialog!!.dismiss()
        }
        if (Util.isExist(file)) {
            Util.deleteFile(file!!.absolutePath)
        }
        if (mediaPlayer != null) {
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        VoiceUtil.getInstance().stopRecord()
        //取消所有上传任务
        val list: List<TaskEntity> = TaskDaoManager.instance().all
        for (i in list.indices) {
            val uploadTask: UploadTask? = UploadManager.getInstance().getTask(list[i].taskId)
            UploadManager.getInstance().cancelTask(uploadTask)
        }
    }

}
