/*
 * Shows a month-by-month check-in calendar for the record named by the "mr_id" intent extra.
 * initData registers on EventBus and calls getData, which posts a signed request with user id,
 * month and mr_id; on status 1 it fills tvDKnum and tvBkNum from total_dk and total_bk and then
 * calls initPager. initPager builds a MonthPagerAdapter of 37 DkRlFragment pages, from 36 months
 * back up to the current month, and opens on the last page. The arrow buttons move one page,
 * setPrimaryItem writes the shown month into tv_time, and the strings "refreshDetail" and
 * "finishdkrecord" on the bus reload the data or close the screen.
 */
package com.talvoria.activity.course.daylianxi

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.activity.mine.calendar.CalendarDay
import com.talvoria.activity.mine.calendar.CalendarMonth
import com.talvoria.activity.mine.calendar.DkRlFragment
import com.talvoria.activity.mine.calendar.MyConfig
import com.talvoria.mode.DkRlResponse
import com.talvoria.utils.DateTimeUtils
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.FastClickUtil
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.google.gson.Gson
import com.lzy.okgo.OkGo

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject

class DaKaRecordActivity : BaseActivity() {
    /**
     * Passed as-is into every DkRlFragment; nothing in this class assigns it, so it stays null
     * unless set from outside.
     */
    var arguments: Bundle?=null
    @JvmField
    @BindView(R.id.view_divide)
    var view_divide: View? = null
    @JvmField
    @BindView(R.id.iv_back)
    var ivBack: ImageView? = null
    @JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null
    @JvmField
    @BindView(R.id.rl_title)
    var rlTitle: RelativeLayout? = null
    @JvmField
    @BindView(R.id.ll_rightimg)
    var llRightimg: LinearLayout? = null
    @JvmField
    @BindView(R.id.iv_rightimg)
    var ivRightimg: ImageView? = null
    @JvmField
    @BindView(R.id.tv_right)
    var tvRight: TextView? = null
    @JvmField
    @BindView(R.id.calendar_viewpager)
    var calendarViewpager: ViewPager? = null
    /**
     * Both month counts come from DateTimeUtils.getMonthDiff on end_date and start_date after each
     * successful load.
     */
    var after_month=0
    var pre_month=0
    @JvmField
    @BindView(R.id.tvDKnum)
    var tvDKnum: TextView? = null
    @JvmField
    @BindView(R.id.tvBkNum)
    var tvBkNum: TextView? = null
    /**
     * Built as year, dash, month without zero padding, so month 3 gives "<year>-3", unlike tv_time
     * which shows "-03". It is set only in initPager, so the first getData sends it as null.
     */
    private var currentMonth: String?=null
    private var calendarMonth: CalendarMonth?=null
    /**
     * Starts as today and is handed to every month fragment.
     */
    var daySelected: CalendarDay = CalendarDay(LocalDate())
    private var monthPagerAdapte: MonthPagerAdapter? = null
    @JvmField
    @BindView(R.id.ivLeft)
    var ivLeft: ImageView? = null
    @JvmField
    @BindView(R.id.tv_time)
    var tv_time: TextView? = null
    @JvmField
    @BindView(R.id.ivRight)
    var ivRight: ImageView? = null
    private var mr_id:String?=null

    override fun initData() {
        view_divide?.visibility=View.VISIBLE
        tvTitle!!.text="打卡日历"
        mr_id = intent.getStringExtra("mr_id")
        EventBus.getDefault().register(this)
        loadingDialog.show()
        getData()
    }
     fun initPager() {
        // Always recomputed from today, so every rebuild resets to the current month.
        calendarMonth = MyConfig.getMonthIncludeThisDay(LocalDate())
        currentMonth = calendarMonth?.firstDayOfCurrentMonth?.year
            .toString() +"-"+ calendarMonth?.firstDayOfCurrentMonth?.monthOfYear
        daySelected.copy(daySelected)
        monthPagerAdapte = MonthPagerAdapter(supportFragmentManager)
        calendarViewpager?.adapter = monthPagerAdapte
        // Page 36 is the current month, the last page.
        calendarViewpager?.currentItem = monthPagerAdapte!!.preMouth
    }

    override fun setListener() {
        ivLeft!!.setOnClickListener {
            // A true result from FastClickUtil with 200 drops the tap, so quick repeated taps
            // don't skip pages.
            if (FastClickUtil.isFastClickTime(200)) return@setOnClickListener
            val index = calendarViewpager!!.currentItem
            // Keeps the index at 0 or above; on page 0, 36 months back, the left arrow does
            // nothing.
            if (index >= 1)
                calendarViewpager!!.currentItem = index - 1
        }
        ivRight!!.setOnClickListener {
            if (FastClickUtil.isFastClickTime(200)) return@setOnClickListener
            val index = calendarViewpager!!.currentItem
            // On the last page, the current month, the right arrow does nothing.
            if (index + 1 < calendarViewpager!!.adapter!!.count)
                calendarViewpager!!.currentItem = index + 1
        }
    }

    /**
     * Inner so that it can read arguments, daySelected, mr_id and tv_time from the activity.
     */
    inner class MonthPagerAdapter(private val mFragmentManager: FragmentManager) : FragmentPagerAdapter(mFragmentManager) {
        /**
         * Holds only the fragment most recently built by getItem.
         */
        var newInstance: DkRlFragment?= null
        /**
         * Serves both as the start page and as the page count minus one.
         */
        val preMouth=36   //向左滑动的月份数
        private val currentMouth=36
        private val tagList: MutableList<String> = ArrayList()
        override fun getItem(position: Int): DkRlFragment{
            // Page p shows the month p - 36 months from today, e.g. page 35 is the previous month
            // and page 0 is three years back.
            newInstance = DkRlFragment.newInstance(arguments,LocalDate().plusMonths(position- currentMouth),daySelected,mr_id)
            return newInstance!!

        }

        override fun getCount(): Int {
            return preMouth+1
        }

        @Override
        override fun getPageTitle(position: Int): CharSequence? {
            return position.toString() +""
        }

        //选中当前 触发
        @Override
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // Every page comes from getItem, so the cast holds; if the fragment has no
            // calendarMonth yet, tv_time keeps its old text.
            val monthDate: CalendarMonth?=(obj  as DkRlFragment).calendarMonth
            if(monthDate!=null){
                // Pads single-digit months, so 3 becomes "03" while 11 stays "11".
                val month =  if (monthDate.originDate.monthOfYear<10) "0"+monthDate.originDate.monthOfYear else "${monthDate.originDate.monthOfYear}"
                val year=monthDate.originDate.year
                tv_time!!.setText("$year-$month")
            }

            super.setPrimaryItem(container, position, obj)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Names follow FragmentPagerAdapter's own "android:switcher:viewId:itemId" tag format;
            // remove in destroyItem drops one matching entry.
            tagList.add(makeFragmentName(container.id, getItemId(position)))
            return super.instantiateItem(container, position)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            tagList.remove(makeFragmentName(container.id, getItemId(position)))

        }

        private fun makeFragmentName(viewId: Int, id: Long): String {
            return "android:switcher:$viewId:$id"
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives every String on the default bus; other strings, such as "refreshComment", match
     * neither branch and are ignored.
     */
    @Subscribe
    fun refreshComment(str: String) {
        if (str == "refreshDetail") {
            getData()
        }else if ("finishdkrecord"==str){
            finish()
        }
    }


    fun getData() {
        val params: MutableMap<String, String?> = HashMap()
        params["user_id"] = getUserId_2()
        // Null on the first call, before any response has run initPager.
        params["month"] = currentMonth
        params["mr_id"] = mr_id
        params["sign"] = SignUtil.sign(params, this)
        OkGo.post<String>(Url.MR_CALENDAR).params(params)
            .execute(object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(s: String, call: Call, response: Response) {
                    loadingDialog.dismiss()
                    try {
                        val jsonObject = JSONObject(s)
                        val status = jsonObject.getInt("status")
                        if (status == 1) {
                            val response = Gson().fromJson(s, DkRlResponse::class.java)
                            val data = response.data
                            val startDate = data.start_date
                            val endDate = data.end_date
                            val dateList = response.data.dk_dates

                            if (tvDKnum != null) {
                                // The count goes in with a "次" suffix, e.g. total_dk 5 shows "5次".
                                tvDKnum!!.text = String.format("%s次", data.total_dk)
                            }
                            if (tvBkNum != null) {
                                tvBkNum!!.text = String.format("%s次", data.total_bk)
                            }
                            pre_month = DateTimeUtils.getMonthDiff(startDate)
                            after_month = DateTimeUtils.getMonthDiff(endDate)
                            // Each successful load builds a new adapter and jumps back to the
                            // current month.
                            initPager()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // Only defers to DialogCallback; unlike CommentActivity no toast is shown.
                override fun onError(call: Call, response: Response, e: Exception) {
                    super.onError(call, response, e)
                }
            })
    }

    override fun setContent(): Int {
        return R.layout.activity_daka_record
    }
}
