/*
 * Runs a timed phone-cooling screen that either replays a short cooling animation or walks through
 * a staged scan before opening SJPhoneColingFinshActivity. initView picks the path from the time
 * stored under "start_cooling_time": within 30 minutes it runs a 3-second type 1 timer, otherwise
 * it lists up to 24 non-system app icons and chains a type 3 timer into scanProces, whose type 2
 * timer ticks off the CPU rows. The single cdTimer drives every stage, and its onFinish picks the
 * next step from the type. Only the type 2 path stores a new start time and sets result 301.
 */
package com.wx.phonebattery.save.ui.phonecool

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.gzh.base.YSky
import com.gzh.luck.listener.YResultCallBack
import com.gzh.luck.na_and_vi.LuckSource
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.base.SJBaseActivity
import com.wx.phonebattery.save.util.SJMmkvUtil
import com.wx.phonebattery.save.util.SJStatusBarUtil
import com.wx.phonebattery.save.view.NumberAnimTextView
import java.util.Date

class SJPhoneCoolingActivity : SJBaseActivity() {

    /**
     * Icons of installed non-system apps; the list is handed to mAdapter before getAppList fills
     * it, so the grid grows as icons are added.
     */
    private var appIconMap: MutableList<Drawable> = arrayListOf()
    private val mAdapter by lazy { SJAppListAdapter(this) }

    /**
     * Rows of the CPU scan, filled by scanProces and marked complete one by one by the type 2
     * timer, which indexes them by position 0 to 13.
     */
    var cpus: MutableList<SJPhoneCpuScanBean> = arrayListOf()
    private val cpuAdapter by lazy { SJPhohoCpuAdapter(this) }
    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.sj_activity_phone_cooling
    }

    override fun initView(savedInstanceState: Bundle?) {
        SJStatusBarUtil.setPddingSmart(this, findViewById(R.id.rl_cooling))
        //时间未过时
        if (Date().time - SJMmkvUtil.getLong("start_cooling_time") < 1000 * 60 * 30) {
            // Reached when less than 30 minutes (1,800,000 ms) have passed since the stored
            // start_cooling_time; a start 10 minutes ago gives 600,000 ms, so the scan is hidden
            // and only the animation and texts show.
            findViewById<RelativeLayout>(R.id.al_scan).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_one).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_two).visibility = View.VISIBLE
            // After 3 seconds onFinish opens the finish screen with type 0 and leaves the stored
            // time unchanged.
            startTimer(3000, 1)
        } else {
            // Otherwise the scan layout shows and getAppList starts the app scan.
            findViewById<RelativeLayout>(R.id.al_scan).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.GONE
            val tvCoolingOne = findViewById<TextView>(R.id.tv_cooling_one)
            val tvCoolingTwo = findViewById<TextView>(R.id.tv_cooling_two)
            tvCoolingOne.visibility = View.GONE
            tvCoolingTwo.visibility = View.GONE
            getAppList()
        }

    }

    /**
     * Collects icons, then sets the tip text and 20% progress and starts a 2-second type 3 timer
     * whose onFinish calls scanProces.
     */
    private fun getAppList() {
        findViewById<TextView>(R.id.tv_scan_tip).setText("正在扫描中")
        val ryApp = findViewById<RecyclerView>(R.id.ry_app)
        ryApp.adapter = mAdapter
        mAdapter.setNewInstance(appIconMap)
        val packageManager: PackageManager = packageManager
        val packages = packageManager.getInstalledPackages(0)
        for (i in packages.indices) {
            val packageInfo = packages[i]
            // Apps with FLAG_SYSTEM set are skipped, so only user-installed apps contribute icons.
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue
            }
            val value = packageInfo.applicationInfo.loadIcon(packageManager)
            // Stops at 24 icons; the icon of the 25th qualifying app is loaded but not added.
            if (appIconMap.size == 24) {
                break
            }
            appIconMap.add(value)
            // Notified after each add so the grid shows each icon as it arrives.
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_scan_tip).setText("正在清理运行程序")
        findViewById<NumberAnimTextView>(R.id.tV_scan_progress).setText("20%")
        startTimer(2000, 3)
    }

    /**
     * Swaps the app grid for the CPU list, fills 14 rows with only the first marked complete, and
     * starts a 7-second type 2 timer that completes the rest.
     */
    internal fun scanProces() {
        findViewById<TextView>(R.id.tv_scan_tip).setText("手机CPU硬件降温")
        findViewById<RecyclerView>(R.id.ry_app).visibility = View.GONE
        findViewById<RecyclerView>(R.id.ry_phone_cpu).visibility = View.VISIBLE
        cpus.add(SJPhoneCpuScanBean("正在初始化手机内存控制程序", true))
        cpus.add(SJPhoneCpuScanBean("正在进行手机内存检测", false))
        cpus.add(SJPhoneCpuScanBean("The program began to work", false))
        cpus.add(SJPhoneCpuScanBean("phone menory performance test", false))
        cpus.add(SJPhoneCpuScanBean("Memory framents are finishing", false))
        cpus.add(SJPhoneCpuScanBean("Adjusting performance", false))
        cpus.add(SJPhoneCpuScanBean("Re acquisition memory data", false))
        cpus.add(SJPhoneCpuScanBean("正在初始化显示芯片散热程序", false))
        cpus.add(SJPhoneCpuScanBean("正在进行显示芯片检测", false))
        cpus.add(SJPhoneCpuScanBean("Display chip proofreading", false))
        cpus.add(SJPhoneCpuScanBean("Display chip performance test", false))
        cpus.add(SJPhoneCpuScanBean("Test are intelligent", false))
        cpus.add(SJPhoneCpuScanBean("The intelligent control", false))
        cpus.add(SJPhoneCpuScanBean("Re read the display chip data", false))
        findViewById<RecyclerView>(R.id.ry_phone_cpu).adapter = cpuAdapter
        cpuAdapter.setNewInstance(cpus)
        startTimer(1000 * 7, 2)
    }

    /**
     * Holds the latest timer so onDestroy can cancel it; each later stage starts from the previous
     * timer's onFinish, so a replaced timer has already run out.
     */
    private var cdTimer: CountDownTimer? = null
    /**
     * type selects the stage: 1 is the cooling animation, 2 the CPU row walk, 3 the pause after
     * the app scan; only type 2 acts on ticks.
     */
    private fun startTimer(time: Long, type: Int) {
        // Starts at 30 so each tick past row 6 adds 10; rows 7 to 13 take it from 40% to 100% when
        // every tick arrives.
        var progress = 30
        cdTimer = object : CountDownTimer(time, 500) {
            override fun onTick(millisUntilFinished: Long) {
                if (type == 2) {
                    // Maps remaining time to a row: with 3,400 ms left, 3400 / 500 = 6 and i = 8;
                    // as time drains, i climbs toward 13.
                    val i = 14 - (millisUntilFinished / 500).toInt()
                    // Guards the cpus index, since i reaches 14 only when the remaining time drops
                    // below 500 ms.
                    if (i < 14) {
                        cpus[i].isComplate = true
                        cpuAdapter.notifyItemChanged(i)
                        findViewById<RecyclerView>(R.id.ry_phone_cpu).smoothScrollToPosition(i)
                        if (i == 3) {
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).setText("25%")
                        } else if (i == 6) {
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).setText("30%")
                        } else if (i > 6) {
                            progress += 10
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).setText("$progress%")
                        }
                    }

                }
            }

            override fun onFinish() {
                // Does nothing once the activity is finishing, so no new screen or timer starts
                // after it closes.
                if (isFinishing) {
                    return
                }
                if (type == 3) {
                    scanProces()
                } else {
                    // By Kotlin precedence this is (getYIsShow() && isYTagApp()) || type != 2, so
                    // type 1 always enters and type 2 enters only when both YSky checks return
                    // true.
                    if (YSky.getYIsShow() && YSky.isYTagApp() || type != 2) {
                        // Type 1 opens the finish screen with type 0 and leaves the stored time
                        // unchanged.
                        if (type != 2) {
                            startActivity(
                                Intent(
                                    this@SJPhoneCoolingActivity,
                                    SJPhoneColingFinshActivity::class.java
                                ).putExtra("type", 0)
                            )
                            finish()
                        } else {
                            // Loads a preloaded LuckSource for the position found from
                            // YSky.XT_FULLVIDEO; the finish steps run only in onClose.
                            LuckSource.Builder(
                                this@SJPhoneCoolingActivity,
                                YSky.findXBeanByPositionId(
                                    YSky.decode(
                                        YSky.XT_FULLVIDEO
                                    )
                                )
                            )
                                .setPreload(true)
                                .setYResultCallBack(object : YResultCallBack {
                                    override fun onSuccess() {
                                    }

                                    override fun onClose() {
                                        // Records now as the new cooling start, so reopening
                                        // within 30 minutes takes the animation path in initView.
                                        SJMmkvUtil.set(
                                            "start_cooling_time",
                                            System.currentTimeMillis()
                                        )
                                        setResult(301, Intent())
                                        startActivity(
                                            Intent(
                                                this@SJPhoneCoolingActivity,
                                                SJPhoneColingFinshActivity::class.java
                                            ).putExtra("type", 1)
                                        )
                                        finish()
                                    }
                                }).builder().load()
                        }
                    } else {
                        // Same steps as onClose, taken for type 2 when the YSky checks fail,
                        // without loading the LuckSource.
                        SJMmkvUtil.set(
                            "start_cooling_time",
                            System.currentTimeMillis()
                        )
                        setResult(301, Intent())
                        startActivity(
                            Intent(
                                this@SJPhoneCoolingActivity,
                                SJPhoneColingFinshActivity::class.java
                            ).putExtra("type", 1)
                        )
                        finish()
                    }

                }
            }
        }
        cdTimer!!.start()
    }

    /**
     * Left empty so the back key does not close the screen while a timer runs.
     */
    override fun onBackPressed() {

    }

    /**
     * Cancels the pending timer so no onTick or onFinish touches views after destruction.
     */
    override fun onDestroy() {
        cdTimer?.cancel()
        super.onDestroy()
    }

}
