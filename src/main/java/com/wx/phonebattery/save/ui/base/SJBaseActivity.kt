package com.wx.phonebattery.save.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.gzh.base.yuts.YIActivityUtil
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.util.SJStatusBarUtil

/**
 * Base of every app screen: sets the layout, then runs initImmersionBar, initView and initData in
 * that order. Each screen is tracked in YIActivityUtil while it lives.
 */
abstract class SJBaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    // Transparent status bar with the content under it (the screens pad their top bar by its height).
    open fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    // The title bar of the added screens: rl_title below the status bar, tv_back closes the screen.
    protected fun initTitleBar() {
        SJStatusBarUtil.setPddingSmart(this, findViewById(R.id.rl_title))
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YIActivityUtil.getInstance().addActivity(this)
        setContentView(setLayoutId())
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        YIActivityUtil.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
