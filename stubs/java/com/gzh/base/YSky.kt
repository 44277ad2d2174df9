// Stand-in for the maker's base SDK (com.gzh.base): entry point over RemoteConfig (server config,
// ad positions, marker file) and AidReporter (activation and click reports).
package com.gzh.base

import android.content.Context
import app.aid.report.AidReporter
import app.api.ApiFactory
import app.config.RemoteConfig
import com.gzh.base.mode.YBean
import com.gzh.base.mode.YConfigs
import com.gzh.base.ybase.YBastApp
import com.gzh.base.yok.YOkCallBack
import com.gzh.base.yuts.YParamUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object YSky {
    // Ad position names (keys of the server config's "positions").
    const val XT_NATIVE = "xt_native"
    const val XT_FULLVIDEO = "xt_fullvideo"

    // Marker file in the app's files dir.
    const val BJ_FILE = "ybj.mark"

    @JvmStatic
    fun init(configs: YConfigs) {
        RemoteConfig.getInstance().setConfigs(configs)
        RemoteConfig.getInstance().init(YBastApp.yApp)
    }

    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun getYIsShow(): Boolean = RemoteConfig.getInstance().isShow

    @JvmStatic
    fun isYTagApp(): Boolean = RemoteConfig.getInstance().isTagApp

    @JvmStatic
    fun isYMarker(): Boolean = RemoteConfig.getInstance().isMarker

    @JvmStatic
    fun isYBjFileExistx(): Boolean = RemoteConfig.getInstance().isBjFileExist

    @JvmStatic
    fun findXBeanByPositionId(position: String): YBean? = RemoteConfig.getInstance().getPositionDetailBean(position)

    // Fetches the server config into RemoteConfig; the callback always gets finish().
    @JvmStatic
    fun reqYFirstSerConfig(callback: YOkCallBack, isAndroidS: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val param = YParamUtils.getEventParams("")
                param["androidS"] = isAndroidS
                val result = ApiFactory(5).create().getConfig(param)
                if (result.code == 200 && result.data != null) {
                    RemoteConfig.getInstance().setData(result.data.toString())
                    callback.success()
                } else {
                    callback.error()
                }
            } catch (e: Exception) {
                callback.error()
            }
            callback.finish()
        }
    }

    @JvmStatic
    fun deviceYActive() {
        AidReporter.reportActivation("device", "")
    }

    @JvmStatic
    fun reportAgreementClick() {
        AidReporter.reportEvent("agreement_click")
    }

    @JvmStatic
    fun writeYBjFilex(context: Context) {
        File(context.filesDir, BJ_FILE).writeText(context.packageName)
    }
}
