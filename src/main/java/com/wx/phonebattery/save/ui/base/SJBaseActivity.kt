package com.wx.phonebattery.save.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gzh.base.yuts.YIActivityUtil

/**
 * Base of every app screen: sets the layout, then runs initImmersionBar, initView and initData in
 * that order. Each screen is tracked in YIActivityUtil while it lives.
 */
abstract class SJBaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun initImmersionBar() {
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
