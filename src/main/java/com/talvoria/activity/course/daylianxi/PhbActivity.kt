/*
 * Shows a ranking screen under a transparent status bar, with five tabs in the order of names,
 * each a PHBFragment created with a type from "1" to "5". The header with the user's own rank,
 * name, participant count, points and avatar follows the selected tab. setData fills it from a
 * response, and onPageSelected sends the fragment's stored response again when the user changes
 * tabs. PhbDialog receives the limit list from the same response.
 */
package com.talvoria.activity.course.daylianxi

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.dialog.PhbDialog
import com.talvoria.fragment.PHBFragment
import com.talvoria.mode.PhbResponse
import com.talvoria.widget.SlidingTabLayout
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.listener.CustomTabEntity
import com.gyf.immersionbar.ImmersionBar

private const val TAG = "PhbActivity"

//排行榜
class PhbActivity : BaseActivity() {

    @BindView(R.id.viewPager)
    @JvmField
    var viewPager: ViewPager? = null
    @BindView(R.id.slidingTabLayout)
    @JvmField
    var slidingTabLayout: SlidingTabLayout? = null
    @BindView(R.id.tv_my_rank)
    @JvmField
    var tvMyRank: TextView? = null//名次
    @BindView(R.id.tv_my_name)
    @JvmField
    var tvMyName: TextView? = null//姓名
    @BindView(R.id.tv_join_count)
    @JvmField
    var tvJoinCount: TextView? = null//参与人数
    @BindView(R.id.tv_my_point)
    @JvmField
    var tvMyPoint: TextView? = null//积分
    @BindView(R.id.iv_my_headimg)
    @JvmField
    var ivMyHeadimg: ImageView? = null//头像
    @BindView(R.id.iv_back)
    @JvmField
    var iv_back: ImageView? = null
    @BindView(R.id.tv_right)
    @JvmField
    var tv_right: TextView? = null
    @BindView(R.id.tv_title)
    @JvmField
    var tv_title: TextView? = null
    @BindView(R.id.rl_title)
    @JvmField
    var rl_title: RelativeLayout? = null
    @BindView(R.id.notice_view)// 设置状态栏的高度
    @JvmField
    var noticeView: View? = null

    private var type=1
    private var phbDialog:PhbDialog?=null
    private var mr_id:String?=null//每日一题id
    /**
     * Assigned by the first setData whose type matches; as a lateinit it cannot be read before
     * that.
     */
    private lateinit var data: PhbResponse.DataBean
    /**
     * Tab order here also fixes each fragment's type: the first title gets "1" and the fifth gets
     * "5".
     */
    private val names = arrayOf("总榜", "本周", "上周", "今日", "昨日")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var fragments = ArrayList<Fragment>()
    override fun initData() {
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏
            .statusBarDarkFont(false) // 状态栏不使用深色字体
            .fitsSystemWindows(false)
            .init()
        /**  定义状态栏的高度变量和获取状态栏的高度*/
        val statusBarHeight: Int = BarUtils.getStatusBarHeight()

        // The spacer view gets the status bar height, so the content starts below the transparent
        // bar.
        noticeView!!.layoutParams =RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,statusBarHeight)

        rl_title?.setBackgroundColor(resources.getColor(R.color.transparent))
        iv_back?.setImageResource(R.mipmap.ic_white_back)
        tv_title?.text="排行榜"
        tv_title?.setTypeface(
            Typeface.create(
                    tv_title?.getTypeface(), Typeface.NORMAL
            ), Typeface.NORMAL
    )
        tv_title?.invalidate();
        tv_title?.setTextColor(resources.getColor(R.color.white))
        tv_right?.visibility= View.GONE
        tv_right?.text="积分规则"
        tv_right?.setTextColor(resources.getColor(R.color.white))

        mr_id=intent.getStringExtra("mr_id")
        phbDialog= PhbDialog(this)
        //排行榜页面
        for ((i, _) in names.withIndex()) {
            // Tab i gets type i + 1 as a string, for example index 2 gets "3".
            fragments.add(PHBFragment.getInstance((i+1).toString()))
        }
        // Binds the pager, the tab titles and the fragments together; the fragment list order
        // matches names.
        slidingTabLayout?.setViewPager(viewPager, names, this, fragments)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Switching tabs repaints the header from the fragment's stored response. A fragment
            // without data, or without a type, leaves the old header in place until setData is
            // called with its data.
            override fun onPageSelected(position: Int) {
                //刷新数据
                val phbFragment = fragments[position] as PHBFragment
                if(phbFragment.phbResponse!=null) {
                    if(phbFragment.type!=null)
                    setData(phbFragment.phbResponse,phbFragment.type)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    /**
     * Ignores a response whose type differs from the fragment on the current page, so a late reply
     * for another tab cannot overwrite the header. With the third tab showing (type "3"), data for
     * type "1" is dropped.
     */
    fun setData(phbResponse: PhbResponse,type:String) {
        val selectedTabPosition = viewPager!!.getCurrentItem()
        val fragment = fragments[selectedTabPosition] as PHBFragment
        if (fragment.type == type) {
            data=phbResponse.data
            val my_rank = data.my_rank
            //获取个人排名数据
            tvMyRank?.text = "第" + my_rank?.rank + "名"//名次
            tvMyName?.text = my_rank?.nickname //name
            tvJoinCount?.text = "参与人数：" + my_rank?.join_count //参与人数
            tvMyPoint?.text = my_rank?.point.toString() +"分" //积分
            // The avatar falls back to the default header image while loading and on error.
            Glide.with(this)
                    .load(my_rank?.avatar)
                    .apply(
                            RequestOptions().error(R.mipmap.ic_default_header)
                                    .placeholder(R.mipmap.ic_default_header)
                    ).into(ivMyHeadimg!!)//头像
            //设置弹框列表
            phbDialog?.setData(data.limit)
        }
    }

    override fun setListener() {
        tv_right?.setOnClickListener {
            //弹框
            phbDialog?.show()
        }
    }

    override fun getUseImmersionBar(): Boolean {
        return false
    }
    override fun setContent(): Int {
        return R.layout.activity_phb
    }
}
