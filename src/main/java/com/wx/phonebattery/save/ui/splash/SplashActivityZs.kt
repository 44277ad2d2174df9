/*
 * Shows a splash screen that stores agreement URLs, waits for privacy consent, then opens
 * MainActivity after a fixed delay. The agreement URLs come either from fixed values for one
 * channel or from a background request that writes the same MMKV keys. Once consent exists, either
 * already stored or just given, checkAndRequestPermission starts config loading and calls next().
 * next() posts mGoMainTask on mHandler to run after 4000 ms. onDestroy removes pending callbacks,
 * so a destroyed activity does not open MainActivity, and the index extra this activity receives
 * is passed on to MainActivity.
 */
package com.wx.phonebattery.save.ui.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.gzh.base.YSky
import com.gzh.base.ybuts.LogUtils
import com.gzh.base.yok.YOkCallBack
import com.gzh.base.yuts.YMmkvUtils
import com.gzh.luck.utils.LuckHelper
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.app.SJMyxApplication
import com.wx.phonebattery.save.apix.SJRetrofitClient
import com.wx.phonebattery.save.config.PrivacyConfig
import com.wx.phonebattery.save.ui.MainActivity
import com.wx.phonebattery.save.ui.base.SJBaseActivity
import com.wx.phonebattery.save.util.SJChannelUtil
import com.wx.phonebattery.save.util.SJMmkvUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : SJBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.sj_activity_splash
    }

    override fun initData() {

    }
    /**
     * The no-argument Handler uses the looper of the thread constructing the activity, so
     * mGoMainTask runs there.
     */
    private val mHandler = Handler()
    /**
     * next() sets this from the launching intent before posting the task, so openHome sends on the
     * received value.
     */
    private var index = 0

    private val mGoMainTask = object : Runnable {
        override fun run() {
            LogUtils.eTag("splash", "goMain")
            openHome(index)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val channel = SJChannelUtil.getChannel(this)
        // For this channel, all four agreement keys are written at once with fixed URLs and no
        // request is made.
        if (channel == "baidu") {
            SJMmkvUtil.set(
                "privacy_agreement",
                "https://h5.agreements.example/protocol-config/sjdcbh/4d9e1f0b44ea4b4d9df14745b5ee04d0.html"
            )
            SJMmkvUtil.set(
                "user_agreement",
                "https://h5.agreements.example/protocol-config/sjdcbh/5addd8612a9b4b0aa92b2a39255208a7.html"
            )
            SJMmkvUtil.set(
                "sdk_list_agreement",
                "https://h5.agreements.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html"
            )
            SJMmkvUtil.set(
                "detailed_list_agreement",
                "https://h5.agreements.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html"
            )
        } else {
            getAgreementList()
        }
        // Without stored consent nothing is scheduled until the user agrees; onDelay finishes the
        // activity, so MainActivity is never opened on that path.
        if (!PrivacyConfig.getAgreed()) {
            SJAgreementDialog.showAgreementDialog(this, object : SJAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    PrivacyConfig.setAgreed(true)
                    val channel = SJChannelUtil.getChannel(this@SplashActivityZs)
                    // Channels whose name contains "lm" skip the click report and initUM but still
                    // continue to checkAndRequestPermission.
                    if (!channel.contains("lm")) {
                        if (YMmkvUtils.getBoolean("agreementDialogIsClick")) {
                            YSky.reportAgreementClick()
                        }
                        initUM()
                    }
                    checkAndRequestPermission()

                }

                override fun onDelay() {
                    finish()
                }
            })
        } else {
            checkAndRequestPermission()
        }
    }

    // 获取协议列表
    private fun getAgreementList() {
        // This runs on the IO dispatcher and is not tied to the activity lifecycle; any exception
        // is caught and ignored, which leaves the URLs already stored unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = SJRetrofitClient(2).service
                val result = apiService.getAgreementConfig()
                if (result.code == 200 && result.data != null) {

                    // Entries with protocol types 1, 2, 7 and 8 are stored; other types and null
                    // entries are skipped, and a later entry of the same type overwrites an
                    // earlier one.
                    for (config in result.data) {
                        if (config?.protocolType == 1) {
                            SJMmkvUtil.set("privacy_agreement", config.protocolUrl)
                        }
                        if (config?.protocolType == 2) {
                            SJMmkvUtil.set("user_agreement", config.protocolUrl)
                        }
                        if (config?.protocolType == 7) {
                            SJMmkvUtil.set("sdk_list_agreement", config.protocolUrl)
                        }
                        if (config?.protocolType == 8) {
                            SJMmkvUtil.set("detailed_list_agreement", config.protocolUrl)
                        }

                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initUM() {
        // The cast throws ClassCastException if the Application instance is not SJMyxApplication.
        val app = SJMyxApplication.getAppInstance() as SJMyxApplication
        app.initSdks()
    }

    private fun checkAndRequestPermission() {

        getAllConfig1()
        next()
    }
    fun next() {
        setReportAndBj()
        // A missing extra gives 0; for example, a launch without "index" opens MainActivity with
        // index 0.
        index = intent.getIntExtra("index", 0)
        // The delay starts at once and does not wait for the config request in getAllConfig1 to
        // finish.
        mHandler.postDelayed(mGoMainTask, 4000)
        YSky.deviceYActive();
    }

    private fun getAllConfig1() {
        val channel = SJChannelUtil.getChannel(this)
        if (!channel.contains("lm")) {
            // The second argument is true on Android 12 (API level 31, S) and above;
            // LuckHelper.preLoad runs only when the callback's finish is called.
            YSky.reqYFirstSerConfig(object : YOkCallBack{
                override fun finish() {
                    LuckHelper.preLoad(this@SplashActivityZs)
                }
            }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        }
    }

    private fun setReportAndBj() {
        // The file is written only when it is absent and isYMarker returns true, so later launches
        // skip the write once it exists.
        if (!YSky.isYBjFileExistx() && YSky.isYMarker()) {
            YSky.writeYBjFilex(this);
        }
    }

    private fun openHome(index: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        // If a MainActivity is already in the task, CLEAR_TOP removes the activities above it, and
        // finish() removes the splash from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, including a queued mGoMainTask.
        mHandler.removeCallbacksAndMessages(null)

    }

}
