/*
 * Shows one web page in a WebView. The address comes from the "url" argument, which newInstance or
 * createInstanceArgs put in place. The fragment also inflates a toolbar with a fixed title. It
 * colours the toolbar and status bar only when PhoneFeatureManager reports hasColorizedToolbar. A
 * custom WebViewClient shows the progress bar when a page starts and hides it when the page
 * finishes or an error arrives. A key listener sends the back key into the page history before the
 * host gets it.
 */
package nl.pellatix.edition.ui.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.databinding.FragmentWebviewBinding
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.extensions.colorizeStatusBar

import org.jetbrains.anko.backgroundColor

class DPGWebViewFragment : Fragment() {

    lateinit var binding: FragmentWebviewBinding

    /**
     * The url is read from the arguments once, on first use, with no locking.
     */
    val url by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("url") }

    val featureManager by lazy { PhoneFeatureManager.getInstance(requireContext()) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // binding must be assigned before initWebView, because the client callbacks call
        // setProgressBarVisibility, which reads binding.
        binding = FragmentWebviewBinding.inflate(inflater, container, false)

        with(binding) {
            initWebView(this.webview)
            toolbar.toolbarTitle.setText(R.string.webview_title)

            if (featureManager.hasColorizedToolbar) {
                // The same colour is used for the toolbar background and the window status bar.
                val toolbarColor = ContextCompat.getColor(requireContext(),R.color.webview_toolbar)
                toolbar.root.backgroundColor = toolbarColor
                activity?.window?.colorizeStatusBar(toolbarColor)
            }
        }
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView) {
        with(webView.settings) {
            // JavaScript and DOM storage are turned on. The wide viewport and overview mode make
            // pages fit the screen width, and zoom by gesture is allowed without showing the zoom
            // buttons.
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            displayZoomControls = false
            setSupportZoom(true)
            defaultTextEncodingName = "utf-8"
        }
        webView.webViewClient = WebViewClient()
        webView.webViewClient = object: WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setProgressBarVisibility(View.VISIBLE)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                setProgressBarVisibility(View.GONE)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                setProgressBarVisibility(View.GONE)
            }
        }
        // A missing or null "url" argument makes this line throw a NullPointerException while the
        // view is being created.
        webView.loadUrl(url!!)

        // Back is consumed only on key release and only when the page has history. Returning false
        // lets the key reach the activity, which then handles back as usual.
        webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && webView.canGoBack()) {
                webView.goBack()
                true
            } else {
                false
            }
        }
    }

    fun setProgressBarVisibility(visibility: Int) {
        binding.progressBar.visibility = visibility
    }

    companion object {

        /**
         * This is the only shown way to create the fragment with its argument already set.
         */
        fun newInstance(url: String) = DPGWebViewFragment().apply { arguments = createInstanceArgs(url) }

        /**
         * This accepts a null url. A fragment given such a bundle will fail at loadUrl.
         */
        fun createInstanceArgs(url: String?) = bundleOf("url" to url)
    }
}
