/*
 * A base dialog whose subclasses supply only the texts and onSure. onCreate inflates the shared
 * layout, clears the window background, makes the window full width, and wires both buttons.
 */
package com.wx.phonebattery.save.dlog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.wx.phonebattery.save.R

/**
 * A title, a text, cancel and a confirm button; confirming dismisses the dialog and calls onSure.
 */
abstract class SJConfirmDialog(
    activity: Activity,
    private val title: String,
    private val content: String,
    private val sureText: String
) : Dialog(activity) {

    abstract fun onSure()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sj_dialog_confirm)
        // Removes the default window frame, so only the layout's own drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Set after the content is in place, so the dialog spans the screen width.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_dialog_title).text = title
        findViewById<TextView>(R.id.tv_dialog_content).text = content
        findViewById<TextView>(R.id.tv_dialog_sure).text = sureText
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // The dialog is dismissed before onSure runs, so onSure can open another screen or
            // close the app.
            dismiss()
            onSure()
        }
    }
}
