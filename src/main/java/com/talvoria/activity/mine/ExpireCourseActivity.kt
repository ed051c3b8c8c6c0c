/*
 * Shows the user's expired courses in a list and lets them add time to one. getExpireData posts
 * the user id and its sign to the renewal endpoint, parses the JSON reply and refills the `data`
 * list that the adapter was built on. The adapter must be created in viewsInit before any reply
 * arrives, because the callback calls the lateinit `adapter`. Tapping a row's add-time view opens
 * ChooseTicketOfAddTimePopup for that course, and confirming in the popup reloads the whole list.
 */
package com.talvoria.activity.mine

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.activity.mine.adapter.ExpireCourseAdapter
import com.talvoria.mode.ExpireCourseBean
import com.talvoria.popup.ChooseTicketOfAddTimePopup
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.talvoria.widget.loadview.LoadDataLayout
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo

import okhttp3.Call
import okhttp3.Response

/**
 * 过期课程
 */
class ExpireCourseActivity : BaseActivity() {

    @JvmField
    @BindView(R.id.ldl)
    var ldl: LoadDataLayout? = null

    @JvmField
    @BindView(R.id.rv_course)
    var rvCourse: RecyclerView? = null


    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    /**
     * This is the same list instance passed to the adapter, so it is changed in place and then
     * notified. Assigning a new list here would leave the adapter showing the old one.
     */
    var data: MutableList<ExpireCourseBean.Item> = ArrayList()
    lateinit var adapter: ExpireCourseAdapter
    override fun setListener() {

    }

    override fun setContent(): Int {
        return R.layout.activity_expire_course
    }

    override fun viewsInit() {
        tvTitle.text = "过期课程"
        adapter = ExpireCourseAdapter(data)
        // Only views registered here send clicks to the child-click listener, which then gets the
        // row position.
        adapter.addChildClickViewIds(R.id.tv_add_time)
        adapter.setOnItemChildClickListener(MyItemChildClick())
        rvCourse?.adapter = adapter
        rvCourse?.layoutManager = LinearLayoutManager(this)

    }

    override fun initData() {
        getExpireData()
    }

    /**
     * Adds five default items without clearing first, so each call appends five more rows.
     */
    fun addTestData() {
        ldl?.setStatus(LoadDataLayout.SUCCESS)
        data.add(ExpireCourseBean.Item())
        data.add(ExpireCourseBean.Item())
        data.add(ExpireCourseBean.Item())
        data.add(ExpireCourseBean.Item())
        data.add(ExpireCourseBean.Item())
        adapter.notifyDataSetChanged()
    }


    fun getExpireData() {
        loadingDialog.show()
        val map = HashMap<String, String>()
        // Throws if userId_2 is null. The map is signed before "sign" is added, so the signature
        // covers only user_id.
        map["user_id"] = userId_2!!
        val sign2: String = SignUtil.sign(map, this)
        map["sign"] = sign2
        // tag(this) labels the request with this activity so OkGo can find or cancel it by tag.
        OkGo.post(Url.COURSE_RENEWAL).tag(this).params(map).execute(object :
            DialogCallback(this, loadingDialog) {
            override fun onSuccess(t: String?, call: Call?, response: Response?) {
                val type = object : TypeToken<ExpireCourseBean>() {}.type
                val result: ExpireCourseBean = GsonUtils.fromJson(t, type)
                // Any status other than 1 only shows the server message and leaves the current
                // rows and layout status as they were.
                if (result.status == 1) {
                    val data = result.data

                    // data!! throws when status is 1 but data is absent. An empty list sets layout
                    // status EMPTY; otherwise SUCCESS and the rows are replaced.
                    if (data!!.list.isEmpty()) {
                        // The old rows are not cleared here, so `data` still holds the previous
                        // results while the layout shows its empty state.
                        ldl?.setStatus(LoadDataLayout.EMPTY)
                    } else {
                        ldl?.setStatus(LoadDataLayout.SUCCESS)
                        // The qualified name is needed because the local `data` shadows the field.
                        this@ExpireCourseActivity.data.clear()
                        this@ExpireCourseActivity.data.addAll(data.list)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    showToast(result.msg)
                }

                // Runs after either branch of the status check.
                loadingDialog.dismiss()
            }

            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                loadingDialog.dismiss()
            }

        })
    }


    private inner class MyItemChildClick : OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            when (view.id) {
                R.id.tv_add_time -> {
                   // `position` indexes `data`, which is the adapter's own list, so these fields
                   // belong to the tapped row.
                   var course_id = data.get(position).course_id
                   var type =  data.get(position).type
                   var title =  data.get(position).title
                    val rootView = findViewById<View>(android.R.id.content)
                    var popup = ChooseTicketOfAddTimePopup(this@ExpireCourseActivity,course_id.toString(),type,title)
                    popup.setConfirmListener {
                        // After confirmation the list is fetched again from the server rather than
                        // patched locally.
                        getExpireData()
                    }
                    // NO_GRAVITY with offset 0,0 places the popup at the top-left of the
                    // activity's content root.
                    popup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }

    }

}
