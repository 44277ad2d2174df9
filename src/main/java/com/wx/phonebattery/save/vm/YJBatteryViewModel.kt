package com.wx.phonebattery.save.vm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.wx.phonebattery.save.bean.SJBatteryChangeEvent
import com.wx.phonebattery.save.bean.SJBatteryConnectEvent
import com.gzh.base.ybase.YBastApp

/**
 * Battery state from the system broadcasts: charger plugged or not, and the level in percent.
 * The first battery reading also tells the plug state, so observers start with both.
 */
class YJBatteryViewModel : ViewModel() {

    val batteryConnectEvent = MutableLiveData<SJBatteryConnectEvent>()
    val batteryChangeEvent = MutableLiveData<SJBatteryChangeEvent>()

    private var plugStateSent = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> batteryConnectEvent.value = SJBatteryConnectEvent(true)
                Intent.ACTION_POWER_DISCONNECTED -> batteryConnectEvent.value = SJBatteryConnectEvent(false)
                Intent.ACTION_BATTERY_CHANGED -> onBatteryChanged(intent)
            }
        }
    }

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_CHANGED)
        }
        // The sticky battery broadcast, if any, reaches the receiver too.
        YBastApp.yApp.registerReceiver(receiver, filter)
    }

    // The level goes first, so that an estimate worked out on the first plug state uses it.
    private fun onBatteryChanged(intent: Intent) {
        batteryChangeEvent.value = SJBatteryChangeEvent(percent(intent))
        if (!plugStateSent) {
            plugStateSent = true
            batteryConnectEvent.value = SJBatteryConnectEvent(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
        }
    }

    companion object {
        // The battery level in percent from a battery broadcast, or -1 when it tells none.
        @JvmStatic
        fun percent(intent: Intent): Int {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            return if (level < 0 || scale <= 0) -1 else level * 100 / scale
        }
    }

    override fun onCleared() {
        YBastApp.yApp.unregisterReceiver(receiver)
        super.onCleared()
    }
}
