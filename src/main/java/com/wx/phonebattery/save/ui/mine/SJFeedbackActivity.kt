/*
 * Feedback screen. Tapping submit trims the typed text, rejects empty input, builds an
 * SJFeedbackBean and sends it on a coroutine. The network call runs on the IO dispatcher, while
 * the result toast and finish run back on the main thread. The running job is kept in one field,
 * so repeated taps are ignored and leaving the screen cancels the send.
 */
package com.wx.phonebattery.save.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.bean.SJFeedbackBean
import com.wx.phonebattery.save.bean.base.SJResultData
import com.wx.phonebattery.save.repository.SJFeedbackRepository
import com.wx.phonebattery.save.ui.base.SJBaseActivity
import com.wx.phonebattery.save.util.SJChannelUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Feedback page: the text is sent to the server through SJFeedbackRepository.
 */
class SJFeedbackActivity : SJBaseActivity() {

    private val repository: SJFeedbackRepository by inject()
    /**
     * Holds the send in progress; it is null before the first submit.
     */
    private var job: Job? = null

    override fun setLayoutId(): Int = R.layout.sj_activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    override fun initData() {
    }

    private fun submit() {
        // Trimming makes text that is only whitespace count as empty.
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            return
        }
        // One request at a time; a second tap while sending is ignored.
        if (job?.isActive == true) return
        val bean = SJFeedbackBean()
        bean.content = content
        bean.appSource = "sjdcbh"
        bean.channelName = SJChannelUtil.getChannel(this)
        // A Main-dispatcher scope, so toasts and finish run on the UI thread after withContext
        // returns.
        job = CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) { repository.feedback(bean) }
            if (result is SJResultData.Success) {
                Toast.makeText(this@SJFeedbackActivity, "提交成功", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this@SJFeedbackActivity, "提交失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps the code after the request from running, so no toast or finish happens
        // on a destroyed activity.
        job?.cancel()
    }
}
