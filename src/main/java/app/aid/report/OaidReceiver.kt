/*
 * Forwards each OAID result the listener receives to AidReporter for saving.
 */
package app.aid.report

import com.gzh.base.ext.OaidListener

class OaidReceiver : OaidListener {

    override fun onOaidResult(oaid: String) {
        AidReporter.saveOaid(oaid)
    }

}
