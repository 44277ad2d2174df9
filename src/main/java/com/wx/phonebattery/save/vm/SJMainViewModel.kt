/*
 * Holds the result of the update check: requestUpdate calls the repository in viewModelScope and
 * the screen observes updateResult(), which exposes the mutable holder read-only.
 */
package com.wx.phonebattery.save.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wx.phonebattery.save.bean.SJUpdateBean
import com.wx.phonebattery.save.bean.SJUpdateRequest
import com.wx.phonebattery.save.bean.base.SJResultData
import com.wx.phonebattery.save.repository.SJMainRepository
import kotlinx.coroutines.launch

class SJMainViewModel(private val repository: SJMainRepository) : ViewModel() {

    private val updateLiveData = MutableLiveData<SJUpdateBean>()

    fun updateResult(): LiveData<SJUpdateBean> = updateLiveData

    /**
     * Asks the server for the update config; a successful reply with data is posted to
     * updateResult(), failures are dropped.
     */
    fun requestUpdate(request: SJUpdateRequest) {
        // viewModelScope is cancelled when the ViewModel is cleared, so a late reply is not
        // posted.
        viewModelScope.launch {
            val result = repository.getUpdate(request)
            if (result is SJResultData.Success && result.data != null) {
                // Set with value, not postValue, as viewModelScope runs on the main thread.
                updateLiveData.value = result.data
            }
        }
    }
}
