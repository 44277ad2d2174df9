package com.wx.phonebattery.save.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.base.SJBaseActivity

/**
 * A title bar and a WebView showing the page given in the "url" extra.
 */
class SJWebActivity : SJBaseActivity() {

    override fun setLayoutId(): Int = R.layout.sj_activity_web

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.web_view)
        // Links open inside this screen instead of an outside browser.
        webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty()) {
            findViewById<WebView>(R.id.web_view).loadUrl(url)
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroy()
    }
}
