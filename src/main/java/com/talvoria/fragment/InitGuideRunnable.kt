/*
 * Runnable that calls MineFragment.initGuide; init posts it onto llMyCourse.
 */
package com.talvoria.fragment

internal class InitGuideRunnable(private val fragment: MineFragment) : Runnable {
    override fun run() {
        fragment.initGuide()
    }
}
