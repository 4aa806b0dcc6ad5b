/*
 * Shows one web page in a WebView, with a custom toolbar and a bottom tab bar of navigation
 * buttons. onCreate inflates the binding, then initialize builds the toolbar, builds the tab bar
 * and loads the URL passed in the intent extras. The WebView callbacks set up in loadWebPage drive
 * the rest. Page start and progress feed the toolbar progress bar, received titles set the toolbar
 * title, and each finished page refreshes the back and forward buttons. The web view is reached
 * through the nullable binding, so its calls do nothing once onDestroy clears it.
 */
package net.wellavik.empresas.views.activities

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.getAppVersion
import com.bravatec.android.lib.webview.GpBusinessType
import com.bravatec.android.lib.webview.TkwwWebView
import com.bravatec.android.lib.webview.TkwwWebViewConfig
import net.wellavik.empresas.helpers.MaterialTabHost
import app.ui.binding.TabHostBinding
import app.views.ActionBarView
import app.views.ImageOnlyView
import net.wellavik.empresas.R
import androidx.core.view.ViewCompat

class ExternalActivity : AppCompatActivity(){
		
		/**
		 * Set in onCreate after setContentView and cleared in onDestroy; webView reads through it.
		 */
		private var binding : TabHostBinding? = null
		
		private var toolbarView : ActionBarView? = null
		private var backButton : ImageOnlyView? = null
		private var forwardButton : ImageOnlyView? = null
		
		/**
		 * findViewById runs on first access and the result is cached. The first read of tabHost
		 * must therefore come after setContentView, or null stays cached for good.
		 */
		private val tabHostLazy : Lazy<MaterialTabHost?> = lazy {
				findViewById(android.R.id.tabhost)
		}
		
		
		private fun getUrlFromIntent() : String? {
				
				// Gives null when the extra is missing, and callers turn that into an empty string
				// with orEmpty.
				return intent?.extras?.getString("ExternalActivity\$Url")
		}
		
		private fun closeActivity(view : View) {
				
				finish()
		}
		
		private fun sharePage(view : View) {
				
				// Shares the current page title as the subject and its URL as the text, through a
				// system chooser.
				val sharingIntent = Intent(Intent.ACTION_SEND)
				sharingIntent.type = "text/plain"
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, webView?.title)
				sharingIntent.putExtra(Intent.EXTRA_TEXT, webView?.url)
				startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)))
		}
		
		@SuppressLint("ClickableViewAccessibility")
		private fun setupTabBar() {
				
				tabHost?.apply {
						setType(MaterialTabHost.Type.FullScreenWidth)
						ViewCompat.setElevation(this, 30.0f)
				}
				
				ImageOnlyView(this).apply {
						imageView.setImageResource(R.drawable.back)
						// Acts only on ACTION_UP and returns false, so the touch is not consumed.
						// Because canGoBack holds, currentIndex is at least 1, and index
						// currentIndex - 1 is the entry goBack is about to show. Its title is set
						// before navigating.
						setOnTouchListener { _, event ->
								webView?.let { webView ->
										if (event.action == android.view.MotionEvent.ACTION_UP && webView.canGoBack()) {
												val backForwardList = webView.copyBackForwardList()
												updateTitle(backForwardList.getItemAtIndex(backForwardList.currentIndex - 1).title)
												webView.goBack()
										}
								}
								false
						}
				}.run {
						tabHost?.addTab(this)
						backButton = this
				}
				
				ImageOnlyView(this).apply {
						imageView.setImageResource(R.drawable.forward)
						setOnTouchListener { _, event ->
								webView?.let { webView ->
										if (event.action == android.view.MotionEvent.ACTION_UP && webView.canGoForward()) {
												webView.goForward()
										}
								}
								false
						}
				}.run {
						tabHost?.addTab(this)
						forwardButton = this
				}
				
				// A hidden placeholder tab, selected, followed by two empty spacer tabs
				val factory = ImageOnlyView.FACTORY
				val placeholder = factory.create(this)
				placeholder.visibility = View.GONE
				tabHost?.apply {
						this.addTab(placeholder)
						this.selectTab(2)
						this.addTab(factory.create(this@ExternalActivity))
						this.addTab(factory.create(this@ExternalActivity))
				}
				
				ImageOnlyView(this).apply {
						imageView.setImageResource(R.drawable.refresh)
						setOnTouchListener { _, event ->
								if (event.action == android.view.MotionEvent.ACTION_UP) {
										webView?.reload()
								}
								false
						}
				}.let {
						tabHost?.addTab(it)
				}
				
				// Runs before any page has loaded, so both buttons usually start disabled and
				// dimmed.
				updateNavButtons()
		}
		
		val tabHost : MaterialTabHost? by tabHostLazy
		
		val webView : TkwwWebView?
				get() = binding?.webView
		
		fun setupToolbar() {
		
				supportActionBar?.apply {
						
						elevation = 0.0f
						setDisplayShowCustomEnabled(true)
						setDisplayShowTitleEnabled(false)
						setDisplayHomeAsUpEnabled(false)
						setDisplayUseLogoEnabled(false)
						setDisplayShowHomeEnabled(false)
						setHomeButtonEnabled(false)
						val actionBarView = ActionBarView(this@ExternalActivity)
						setCustomView(actionBarView, ActionBar.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
						))
						
						(customView.parent as Toolbar).setContentInsetsAbsolute(0, 0)
						
						// The custom view is set to MATCH_PARENT, and the toolbar's content insets
						// are zeroed just above, so it fills the whole bar. The title image is
						// hidden because the title text is used instead.
						actionBarView.backImage.visibility = View.VISIBLE
						actionBarView.titleImage.visibility = View.GONE
						actionBarView.actionImage.visibility = View.VISIBLE
						actionBarView.buildConstraints()
						actionBarView.actionImage.setImageResource(R.drawable.share)
						// Tapping the title clears history and reloads the starting URL from the
						// intent, so back navigation starts over from there.
						actionBarView.titleText.setOnClickListener {
								webView?.let { webView ->
										webView.clearHistory()
										webView.loadUrl(getUrlFromIntent().orEmpty())
								}
						}
						actionBarView.backImage.setOnClickListener(::closeActivity)
						actionBarView.actionImage.setOnClickListener(::sharePage)
						toolbarView = actionBarView
				}
		}
		
		/**
		 * Re-run after every finished page. An enabled button fades from 0.5 to 1.0 and a disabled
		 * one from 1.0 to 0.5, over 250 ms. fillAfter keeps the final alpha, so the animation
		 * replays even when the state has not changed.
		 */
		fun updateNavButtons() {
		
				backButton?.isEnabled = webView?.canGoBack() ?: false
				forwardButton?.isEnabled = webView?.canGoForward() ?: false
				
				val backOpacityFrom = if(webView?.canGoBack() ?: false) 0.5f else 1.0f
				val backOpacityTo = if(webView?.canGoBack() ?: false) 1.0f else 0.5f
				AlphaAnimation(backOpacityFrom, backOpacityTo).apply {
						duration = 250
						fillAfter = true
				}.let {
						backButton?.startAnimation(it)
				}
				
				val forwardOpacityFrom = if(webView?.canGoForward() ?: false) 0.5f else 1.0f
				val forwardOpacityTo = if(webView?.canGoForward() ?: false) 1.0f else 0.5f
				AlphaAnimation(forwardOpacityFrom, forwardOpacityTo).apply {
						duration = 250
						fillAfter = true
				}.let {
						forwardButton?.startAnimation(it)
				}
		}
		
		/**
		 * setupToolbar must run before loadWebPage, because the page callbacks write to
		 * toolbarView.
		 */
		fun initialize() {
		
				setupToolbar()
				setupTabBar()
				loadWebPage()
		}
		
		fun loadWebPage() {
		
				webView?.apply {
						
						prepare(
								TkwwWebViewConfig(
										baseUrl = getUrlFromIntent().orEmpty(),
										businessType = GpBusinessType(context.getAppVersion()),
										settings = TkwwWebViewConfig.Settings(),
										webViewClient = TkwwWebViewConfig.WebViewClient(
												onPageStarted = { _, _ ->
														animateProgress(0)
														fadeProgressBar(true)
												},
												onPageFinished = { url ->
														updateTitle(null)
														fadeProgressBar(false)
														updateNavButtons()
														// Close once the share dialog has been submitted
														if (url?.contains("/dialog/share/submit") == true) {
																finish()
														}
												}
										),
										webChromeClient = TkwwWebViewConfig.WebChromeClient(
												onReceivedTitle = {
														updateTitle(it)
												},
												onProgressChanged = {
														animateProgress(it)
												},
												// The page gets the location only once the user allows it
												onGeolocationPermissionsShowPrompt = { origin, callback ->
														buildAlertDialog(
																message = getString(R.string.geolocation_prompt, origin),
																positiveButton = AlertDialogButton(R.string.confirm) { _, _ -> GeolocationGrantor(origin, callback) },
																negativeButton = AlertDialogButton(R.string.cancel) { _, _ -> callback?.invoke(origin, false, false) },
																onCancelListener = { callback?.invoke(origin, false, false) }
														).show()
												}
										)
								)
						)
						loadUrl(getUrlFromIntent().orEmpty())
				}
		}
		
		/**
		 * Setting progress to 0 lets animateProgress grow from zero on the next page. A fade-in
		 * takes 500 ms and keeps full opacity, while a fade-out takes 750 ms.
		 */
		fun fadeProgressBar(fadeIn : Boolean) {
				
				toolbarView?.progressBar?.progress = 0
				toolbarView?.progressBar?.let {
						val initialOpacity = if (fadeIn) 0.0f else 1.0f
						val finalOpacity = if (fadeIn) 1.0f else 0.0f
						AlphaAnimation(initialOpacity, finalOpacity).apply {
								duration = if (fadeIn) 500 else 750
								fillAfter = fadeIn
						}.let { animation ->
								toolbarView?.progressBar?.startAnimation(animation)
						}
				}
		}
		
		/**
		 * A null title falls back to the web view's current title. Constraints are rebuilt so the
		 * layout fits the new text.
		 */
		fun updateTitle(title : String?) {
		
				toolbarView?.titleText?.apply {
						text = title ?: webView?.title
						toolbarView?.buildConstraints()
				}
		}
		
		/**
		 * Progress only moves forward. For example, with the bar at 30, a value of 80 animates 30
		 * to 80 over 750 ms, and a later 20 is ignored.
		 */
		fun animateProgress(percentage : Int) {
				
				toolbarView?.apply {
						
						val duration = 750
						val currentProgress = progressBar.progress
						
						if (percentage > currentProgress) {
								
								ObjectAnimator.ofInt(progressBar, "progress", currentProgress, percentage).apply {
										this.duration = duration.toLong()
										interpolator = DecelerateInterpolator()
										start()
								}
						}
				}
		}
		
		/**
		 * Closes the activity at once instead of stepping back through web history.
		 */
		override fun onBackPressed() {
				
				finish()
		}
		
		override fun onCreate(savedInstanceState : Bundle?) {
				
				super.onCreate(savedInstanceState)
				
				// The content view must be set before initialize, since the lazy tabHost lookup
				// and webView depend on it.
				val internalBinding = TabHostBinding.inflate(layoutInflater)
				setContentView(internalBinding.root)
				binding = internalBinding
				initialize()
		}
		
		override fun onDestroy() {
				
				// webView then returns null, so later callbacks skip their web view calls.
				binding = null
				super.onDestroy()
		}
		
		override fun onPause() {
				
				super.onPause()
				// Forwards the lifecycle to the web view, so it pauses and resumes together with
				// the activity.
				webView?.onPause()
		}
		
		override fun onResume() {
				
				super.onResume()
				webView?.onResume()
		}
}
