/*
 * Builds and shows a new plain Dialog on each call to showAgreementDialog; nothing is kept between
 * calls. The body text gets two clickable spans that open the agreement pages through SJWebHelper,
 * each addressed by a stored key. Both buttons dismiss the dialog before handing control to the
 * callback. Only the agree path writes the agreementDialogIsClick flag.
 */
package com.wx.phonebattery.save.ui.splash

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.gzh.base.yuts.YMmkvUtils
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.web.SJWebHelper

/**
 * First-run privacy dialog. Agreeing records the click and calls onAgree; declining calls onDelay.
 * It cannot be cancelled with back or an outside tap.
 */
object SJAgreementDialog {

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity)
        // The no-title feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.sj_dialog_agreement)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own background show, and the width is
        // stretched to the full screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val text = "感谢您使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读" +
                "《用户协议》和《隐私政策》，了解我们收集、使用个人信息的规则。" +
                "点击“同意”即表示您已阅读并同意上述协议的全部内容。"
        val content = SpannableString(text)
        addLink(content, text, "《用户协议》") { SJWebHelper.showWeb1(activity, "user_agreement", "用户协议") }
        addLink(content, text, "《隐私政策》") { SJWebHelper.showWeb1(activity, "privacy_agreement", "隐私政策") }
        val tvContent = dialog.findViewById<TextView>(R.id.tv_agreement_content)
        tvContent.text = content
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // press flash.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT

        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The flag is written before the callback runs, so the callback can already read it.
            YMmkvUtils.set("agreementDialogIsClick", true)
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
    }

    private fun addLink(content: SpannableString, text: String, word: String, onClick: () -> Unit) {
        // Each link word appears once in the text, so its first match gives the span start, and
        // the span covers exactly that word's characters.
        val start = text.indexOf(word)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            // Replaces the default link look with green text and no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF1DB86A")
                ds.isUnderlineText = false
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
