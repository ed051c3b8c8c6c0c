/*
 * Lists a teacher's voice clips as buttons that show the clip length followed by ” and use a
 * playing or idle background chosen by each item's isPlaying flag. A background only changes when
 * its row is rebound, so callers must notify the adapter after toggling isPlaying. The VoiceUtil
 * singleton is fetched once at construction, and a single TeacherVoiceListener can be registered.
 */
package com.talvoria.adapter

import android.text.TextUtils
import android.widget.TextView

import com.talvoria.R
import com.talvoria.mode.ZuoTiResponse
import com.talvoria.utils.VoiceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TeacherVoiceAdapter(data: ArrayList<ZuoTiResponse.DataBean.AudioArr>) :
    BaseQuickAdapter<ZuoTiResponse.DataBean.AudioArr, BaseViewHolder>(
        R.layout.item_teacher_voice, data
    ) {
    private lateinit var voiceUtil: VoiceUtil
    private var listener: TeacherVoiceListener? = null

    /**
     * Keeps one listener, and a later call replaces the earlier one.
     */
    fun setListener(teacherVoice: TeacherVoiceListener) {
        listener = teacherVoice
    }

    init {
        voiceUtil=VoiceUtil.getInstance()
        voiceUtil = VoiceUtil.getInstance()
    }

    override fun convert(helper: BaseViewHolder, item: ZuoTiResponse.DataBean.AudioArr) {
        val tvTeacherVoice = helper.getView(R.id.tv_teacher_voice) as TextView
        // A null or empty audio_length gives blank text rather than a lone ”.
        if (TextUtils.isEmpty(item.audio_length)) {
            tvTeacherVoice?.text = ""
        } else {
            tvTeacherVoice?.text = item.audio_length + "”"
        }
        if (item.isPlaying) {
            tvTeacherVoice.setBackgroundResource(R.mipmap.ic_audio_playing)
        } else {
            tvTeacherVoice.setBackgroundResource(R.mipmap.ic_audio_play)
        }
    }

    interface TeacherVoiceListener {
        /**
         * Passes the clicked text view, so the handler can restyle it, along with the clip URL to
         * play.
         */
        fun clickTeacherVoice(textView: TextView, url: String)
    }
}
