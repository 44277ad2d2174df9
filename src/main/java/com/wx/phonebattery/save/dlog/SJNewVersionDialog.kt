/*
 * onCreate fills the texts from the constructor values, showing null as empty. mustUpdate controls
 * whether the dialog can be cancelled, whether the cancel button shows, and whether the update
 * button closes the dialog.
 */
package com.wx.phonebattery.save.dlog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.wx.phonebattery.save.R

/**
 * New version notice: shows the version and its notes; update opens the download link. A
 * required update hides cancel and cannot be dismissed.
 */
class SJNewVersionDialog(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: Boolean?
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sj_dialog_new_version)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only true makes the update required. Null or false leaves it optional.
        val must = mustUpdate == true
        // This blocks both the back key and touches outside the dialog when the update is
        // required.
        setCancelable(!must)
        setCanceledOnTouchOutside(!must)
        // A null versionId shows the prefix ending in "V" with nothing after it.
        findViewById<TextView>(R.id.tv_version_name).text = "发现新版本 V${versionId ?: ""}"
        val body = findViewById<TextView>(R.id.tv_version_body)
        body.text = versionBody ?: ""
        // This lets long release notes scroll inside the text view.
        body.movementMethod = ScrollingMovementMethod()
        val cancel = findViewById<TextView>(R.id.tv_version_cancel)
        cancel.visibility = if (must) View.GONE else View.VISIBLE
        cancel.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_version_update).setOnClickListener {
            // A null or empty URL shows a toast and opens nothing.
            if (downloadUrl.isNullOrEmpty()) {
                Toast.makeText(activity, "下载地址无效", Toast.LENGTH_SHORT).show()
            } else {
                try {
                    // ACTION_VIEW hands the link to whichever installed app handles it, such as a
                    // browser.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                } catch (e: ActivityNotFoundException) {
                    // When no app can open the link, a toast is shown instead of a crash.
                    Toast.makeText(activity, "未找到可打开下载链接的应用", Toast.LENGTH_SHORT).show()
                }
            }
            // A required update keeps the dialog open after the click, so the user cannot go on
            // without updating.
            if (!must) {
                dismiss()
            }
        }
    }
}
