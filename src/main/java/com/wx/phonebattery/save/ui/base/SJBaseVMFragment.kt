package com.wx.phonebattery.save.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

/**
 * A fragment with a view model: the model is made and observed before initView and initData run.
 */
abstract class SJBaseVMFragment<VM : ViewModel> : SJBaseFragment() {

    private lateinit var viewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    fun getMViewModel(): VM = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = initVM()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }
}
