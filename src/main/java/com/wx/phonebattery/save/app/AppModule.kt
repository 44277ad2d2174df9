/*
 * Koin wiring: single keeps one shared instance per type, and viewModel makes one per ViewModel
 * owner. get() fills each constructor argument by type from these definitions.
 */
package com.wx.phonebattery.save.app

import com.wx.phonebattery.save.repository.SJFeedbackRepository
import com.wx.phonebattery.save.repository.SJMainRepository
import com.wx.phonebattery.save.repository.datasource.SJRemoteDataSource
import com.wx.phonebattery.save.vm.SJMainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { SJRemoteDataSource() }
    single { SJMainRepository(get()) }
    single { SJFeedbackRepository(get()) }
    viewModel { SJMainViewModel(get()) }
}
