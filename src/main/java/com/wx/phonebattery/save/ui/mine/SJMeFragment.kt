/*
 * Runs a settings screen. It shows the app version and restores a saved toggle, then wires each
 * row through SJRxUtils.doubleClick to log an analytics event and open a web page, an activity or
 * a dialog. The update row calls a remote config service on an IO coroutine and parses the
 * returned JSON into SJUpdateInfoBean. It shows SJNewVersionDialog on the main thread only when
 * the server version counts as newer; every other outcome shows the "already latest" toast.
 * Unregistering the account takes two dialogs and, like deleting the user, ends with mGoUnlockTask
 * posted 3 seconds later to reset flags and pop all activities.
 */
package com.wx.phonebattery.save.ui.mine

import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.gzh.base.ybuts.AppUtils
import com.gzh.base.ybuts.ToastUtils
import com.gzh.base.yuts.YIActivityUtil
import com.umeng.analytics.MobclickAgent
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.bean.SJUpdateInfoBean
import com.wx.phonebattery.save.bean.SJUpdateRequest
import com.wx.phonebattery.save.apix.SJRetrofitClient
import com.wx.phonebattery.save.config.SJACConfig
import com.wx.phonebattery.save.config.SJUnRegistConfig
import com.wx.phonebattery.save.dlog.SJDeleteUserDialog
import com.wx.phonebattery.save.dlog.SJNewVersionDialog
import com.wx.phonebattery.save.dlog.SJUnRegistAccountDialog
import com.wx.phonebattery.save.ext.setOnToggleClick
import com.wx.phonebattery.save.ui.base.SJBaseFragment
import com.wx.phonebattery.save.ui.web.SJWebHelper
import com.wx.phonebattery.save.util.SJAppSizeUtils
import com.wx.phonebattery.save.util.SJChannelUtil
import com.wx.phonebattery.save.util.SJRxUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity

class SJMeFragment : SJBaseFragment() {

    /**
     * Bound to the main looper; mGoUnlockTask and onDestroy both clear it, but the delayed exit
     * task is posted on handler, not here.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Second-step dialog, built once in mode 1 by showUnRegistAccoutTwo and reused after that.
     */
    private var unRegistAccountDialogTwo: SJUnRegistAccountDialog? = null
    var unRegistAccountDialog: SJUnRegistAccountDialog? = null
    var deleteUserDialog: SJDeleteUserDialog? = null
    /**
     * Replaced on each update click and never awaited or cancelled in this class.
     */
    var updateJob: Job? = null
    var versionDialog: SJNewVersionDialog? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it
     * carries the delayed exit task.
     */
    var handler = android.os.Handler()
    /**
     * First clears every pending callback on both handlers, so extra copies queued by repeated
     * confirms are dropped and don't fire after the activities are gone. It then resets the check
     * flag and the unregistering state before popping the activity stack.
     */
    val mGoUnlockTask = Runnable {
        handler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
        SJACConfig.getInstance().isCheckSelected = false
        SJUnRegistConfig.setUnRegisting(false)
        //中止应用
        YIActivityUtil.getInstance().popAllActivity()

    }

    override fun initData() {
    }

    override fun initView() {
        // Prefixes the installed version name, for example "1.2.0" becomes "V 1.2.0".
        requireView().findViewById<TextView>(R.id.tv_version).text = "V ${AppUtils.getAppVersionName()}"

        val ivCheck = requireView().findViewById<ImageButton>(R.id.iv_check)
        // Starts from the value stored in SJACConfig; each toggle click flips the view and writes
        // the new state back, so both stay in step.
        ivCheck.isSelected = SJACConfig.getInstance().isCheckSelected
        ivCheck.setOnToggleClick {
            ivCheck.isSelected = !ivCheck.isSelected
            SJACConfig.getInstance().isCheckSelected = ivCheck.isSelected
        }

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_update1), object : SJRxUtils.OnEvent {
            override fun onEventClick() {

                MobclickAgent.onEvent(requireActivity(), "jcgx");

                // The request names the app source, the install channel and the config key that
                // the server looks up.
                val updateRequest = SJUpdateRequest()
                updateRequest.appSource = "sjdcbh"
                //获取渠道
                updateRequest.channelName = SJChannelUtil.getChannel(requireActivity())
                updateRequest.configKey = "version_message_info"

                // Uses a new IO scope rather than one tied to the fragment, so the call can finish
                // after the fragment is gone.
                updateJob = CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val service = SJRetrofitClient(2).getService()
                        val response = service.getUpdate(updateRequest)
                        val bean: SJUpdateInfoBean?
                        if (response.code == 200 && response.data != null) {
                            if (response.data!!.configValue.isNullOrEmpty()) {
                                ToastUtils.showShort("您已是最新版本")
                            } else {

                                bean = Gson().fromJson(response.data!!.configValue, SJUpdateInfoBean::class.java)
                                if (response.data!!.status == 1) {
                                    // When the parsed bean or its versionId is null, no dialog and
                                    // no toast appear.
                                    if (bean != null && bean.versionId != null) {
                                        // Compares the installed version name with the server's
                                        // versionId; the dialog is built only when isUpdata
                                        // returns true.
                                        if (SJAppSizeUtils.isUpdata(
                                                AppUtils.getAppVersionName(),
                                                bean.versionId!!)) {
                                            // Dialogs need the main thread. A null versionBody,
                                            // downloadUrl or mustUpdate makes the !! throw inside
                                            // withContext. The outer catch takes it, so the user
                                            // sees the "already latest" toast instead.
                                            withContext(Dispatchers.Main) {
                                            versionDialog = SJNewVersionDialog(
                                                requireActivity(),
                                                bean.versionId!!,
                                                bean.versionBody!!,
                                                bean.downloadUrl!!,
                                                bean.mustUpdate!!)
                                            versionDialog!!.show()
                                            }
                                        } else {
                                            ToastUtils.showShort("您已是最新版本")
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            }
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort("您已是最新版本")
                    }
                }

            }
        })

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_invite1), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "xhys");
                SJWebHelper.showWeb1(requireActivity(), "user_agreement", "用户协议")
            }
        })

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_gywm), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "gywm");
                requireActivity().startActivity<SJAboutUsActivity>()
            }
        })


        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_yjfk), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "yjfk");
                requireActivity().startActivity<SJFeedbackActivity>()
            }
        })

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_ys), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "ysxy");
                SJWebHelper.showWeb1(requireActivity(), "privacy_agreement", "隐私政策")
            }
        })

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog is reused, and its listener is set again on every click, replacing
                // the one set before.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = SJUnRegistAccountDialog(requireActivity(),0)
                }
                unRegistAccountDialog!!.setSurekListen(object : SJUnRegistAccountDialog.OnClickListen {
                    override fun onClickAgree() {
                        // Agreeing in the first step (mode 0) opens the second confirmation
                        // instead of acting at once.
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()

            }
        })

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_sdk), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                SJWebHelper.showWeb1(requireActivity(), "sdk_list_agreement", "第三方SDK列表")
            }
        })

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_detailed), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                SJWebHelper.showWeb1(requireActivity(), "detailed_list_agreement", "收集个人信息明示清单")
            }
        })

        SJRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user), object : SJRxUtils.OnEvent {
            override fun onEventClick() {
                // Built lazily once and reused, like the unregister dialog.
                if (deleteUserDialog == null) {
                    deleteUserDialog = SJDeleteUserDialog(requireActivity())
                }
                deleteUserDialog!!.setSureListen(object : SJDeleteUserDialog.OnClickListen {
                    override fun onClickSure() {
                        // 延时3秒退出
                        Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        // The 3000 ms delay matches the 3 seconds promised in the toast. The task
                        // runs on handler, which onDestroy does not clear.
                        handler.postDelayed(mGoUnlockTask, 3000);

                    }
                })
                deleteUserDialog!!.show()

            }
        })

    }

    /**
     * Final unregister confirmation. Agreeing shows the toast and schedules mGoUnlockTask; nothing
     * else happens here before the exit.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = SJUnRegistAccountDialog(requireActivity(),1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : SJUnRegistAccountDialog.OnClickListen {
            override fun onClickAgree() {
                // 延时3秒退出
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Confirming more than once queues more copies. The first one to run removes the
                // others through removeCallbacksAndMessages.
                handler.postDelayed(mGoUnlockTask, 3000);

            }
        })
        unRegistAccountDialogTwo!!.show()

    }

    override fun setLayoutResId(): Int {
        return R.layout.sj_fragment_me
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears only mHandler. An exit task already posted on handler still runs after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

}
