/*
 * Drives the home screen: it offsets the top header below the status bar, wires five entry tiles
 * to their screens or the system battery usage page, and draws battery level from a
 * fragment-scoped battery view model. initView sets up views and observers, initData sends a
 * version request through SJMainViewModel, and startObserve shows SJNewVersionDialog when the
 * reply reports a newer version. The base fragment is expected to call these hooks after the
 * layout from setLayoutResId is inflated, since each one reaches views through requireView().
 */
package com.wx.phonebattery.save.ui.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.gzh.base.YSky
import com.gzh.base.ybuts.AppUtils
import com.gzh.base.ybuts.LogUtils
import com.gzh.luck.na_and_vi.LuckSource
import com.umeng.analytics.MobclickAgent
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.bean.SJBatteryChangeEvent
import com.wx.phonebattery.save.bean.SJBatteryConnectEvent
import com.wx.phonebattery.save.bean.SJUpdateInfoBean
import com.wx.phonebattery.save.bean.SJUpdateRequest
import com.wx.phonebattery.save.dlog.SJDBZDialog
import com.wx.phonebattery.save.dlog.SJNewVersionDialog
import com.wx.phonebattery.save.ui.base.SJBaseVMFragment
import com.wx.phonebattery.save.util.SJAppSizeUtils
import com.wx.phonebattery.save.util.SJArithUtil
import com.wx.phonebattery.save.util.SJChannelUtil
import com.wx.phonebattery.save.util.SJStatusBarUtil
import com.wx.phonebattery.save.view.BatteryPowerView
import com.wx.phonebattery.save.vm.SJMainViewModel
import com.wx.phonebattery.save.vm.YJBatteryViewModel

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SJHomeFragmentNew : SJBaseVMFragment<SJMainViewModel>() {

    /**
     * Kept so the dialog built in startObserve stays referenced after show().
     */
    private var versionDialog: SJNewVersionDialog? = null
    var builder: NotificationCompat.Builder? = null


    /**
     * These starting values are replaced with random values each time initView runs.
     */
    var clearSize = 1.0
    var wxSize = 46.0
    var deepSize = 1.0
    override fun initView() {
//只处理顶部距离
        val topInfo = requireView().findViewById<RelativeLayout>(R.id.ll_home_top)
        // The cast throws ClassCastException unless the parent of ll_home_top supplies margin
        // layout params.
        val params = topInfo.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = SJStatusBarUtil.getStatusBarHeight(requireContext())
        topInfo.layoutParams = params

        // 1 + random*2 falls in [1, 3), then rounds to one decimal, so 2.97 becomes 3.0; wxSize
        // likewise ranges from 40.0 to 60.0.
        clearSize = SJArithUtil.round(1 + Math.random() * 2, 1)
        deepSize = SJArithUtil.round(1 + Math.random() * 2, 1)
        wxSize = SJArithUtil.round(40 + Math.random() * 20, 1);
        requireView().findViewById<LinearLayout>(R.id.ll_main0).setOnClickListener {
            requireActivity().startActivity<SJPhoneHCoolingActivity>()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_main1).setOnClickListener {
            requireActivity().startActivity<SJDeepClearActivity>()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_main2).setOnClickListener {
            requireActivity().startActivity<SJPhoneSpeedActivity>()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_main3).setOnClickListener {
            requireActivity().startActivity<SJBatteryOptActivity>()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_main4).setOnClickListener {
            MobclickAgent.onEvent(requireActivity(), "yjsdw_systemdetail")
            // The usage summary intent is started only if some activity resolves it, so devices
            // without that screen do nothing instead of throwing ActivityNotFoundException.
            val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
            val resolveInfo = context!!.packageManager.resolveActivity(intent, 0)
            if (resolveInfo != null) {
                startActivity(intent)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_main_warn).setOnClickListener {
        }

        // The view model is scoped to this fragment, and both observers use the fragment as
        // lifecycle owner, so updates stop when the fragment is destroyed.
        ViewModelProviders.of(this).get(YJBatteryViewModel::class.java).apply {
            batteryConnectEvent.observe(this@SJHomeFragmentNew, Observer { event: SJBatteryConnectEvent ->
                if (event.isConnected) {
                    LogUtils.e("battery connect")
                } else {
                    LogUtils.e("battery disconnect")
                }
            })

            batteryChangeEvent.observe(this@SJHomeFragmentNew, Observer { changeEvent: SJBatteryChangeEvent ->
                val powerView = requireView().findViewById<BatteryPowerView>(R.id.power_view)
                // Levels 1 to 20 draw in the amber color and every other value, including 0, draws
                // in green, so 15 is amber and 0 is green; the progress is set the same way in
                // both branches.
                if (changeEvent.percent in 1..20) {
                    powerView.setProgress(changeEvent.percent);
                    powerView.setProgressColor(Color.parseColor("#FFF0B63B"));
                } else {
                    powerView.setProgress(changeEvent.percent);
                    powerView.setProgressColor(Color.parseColor("#FF38DE64"));
                }
            })
        }

        // The LuckSource is built into fl_a_container with preload on only when both YSky checks
        // return true.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(requireActivity(),
                    YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                    .setViewGroup(requireView().findViewById<FrameLayout>(R.id.fl_a_container))
                    .setPreload(true)//是否支持预加载
                    .builder().load()//生成builder并加载
        }


    }

    /**
     * The request is only dispatched here, and the result arrives through the updateResult
     * observer registered in startObserve.
     */
    override fun initData() {
        val request = SJUpdateRequest();
        request.appSource = "sjdcbh"
        request.channelName = SJChannelUtil.getChannel(requireActivity())
        request.configKey = "version_message_info"


        getMViewModel().requestUpdate(request)

    }


    /**
     * The view model is obtained from Koin rather than ViewModelProviders.
     */
    override fun initVM(): SJMainViewModel = getViewModel()

    override fun startObserve() {
        getMViewModel().updateResult().observe(this, Observer {
            // configValue holds a JSON string that is parsed into SJUpdateInfoBean before the
            // status is checked.
            val bean = Gson().fromJson<SJUpdateInfoBean>(it.configValue, SJUpdateInfoBean::class.java)
            // The dialog path needs status 1, a parsed bean and a non-null versionId, so the !! on
            // the next line cannot fail.
            if (it.status == 1 && bean != null && bean.versionId != null) {
                // The installed version name is compared with the server versionId, and the dialog
                // opens only when isUpdata reports that an update is due.
                val updata = SJAppSizeUtils.isUpdata(AppUtils.getAppVersionName(), bean.versionId!!)
                if (updata) {
                    versionDialog = SJNewVersionDialog(
                            requireActivity(),
                            bean.versionId,
                            bean.versionBody,
                            bean.downloadUrl,
                            bean.mustUpdate
                    )
                    versionDialog!!.show()
                }
            }
        })

    }

    override fun setLayoutResId() = R.layout.sj_fragment_home

    private fun toSetPermission() {
        val deniedDialog = SJDBZDialog(requireActivity(), 1)
        deniedDialog.setOnBZClickLisenter(object : SJDBZDialog.OnBZClickLisenter {
            override fun onBzClick() {
                // The intent opens the system details page for this app's package, so the user can
                // change its permissions there.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context!!.packageName, null)
                context!!.startActivity(intent)
            }
        })
        deniedDialog.show()
    }
}
