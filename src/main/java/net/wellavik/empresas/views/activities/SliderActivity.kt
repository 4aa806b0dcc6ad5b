/*
 * Shows a full-screen, swipeable gallery of parcelable items passed in the launching intent, with
 * a translucent custom action bar that shows the current item's title, description and an
 * "index/count" label. onCreate inflates the binding and calls initGallery, which styles the
 * action bar and then fills the ViewPager. Scroll callbacks update currentPosition and the bar's
 * text, and onSaveInstanceState and onRestoreInstanceState carry that position across recreation.
 * Delayed action-bar visibility changes go through one shared Timer, which onDestroy cancels.
 */
package net.wellavik.empresas.views.activities

import app.views.ActionBarView
import adapters.GalleryPagerAdapter
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.ui.binding.PagerBinding
import java.util.Timer
import java.util.TimerTask
import net.wellavik.empresas.commons.legacycode.api.models.GalleryItem
import net.wellavik.empresas.R

class SliderActivity : AppCompatActivity() {

    /**
     * Created on first use; every scheduled visibility task shares this one background thread
     * until onDestroy cancels it.
     */
    val timer by lazy { Timer() }
    private var binding: PagerBinding? = null
    /**
     * Index of the page last reported by onPageScrolled; it is saved under "SavedFragmentInstance"
     * and used when the pager is rebuilt.
     */
    private var currentPosition = 0
    val pager: ViewPager?
        get() {
            return binding?.pager
        }
    /**
     * Read from the intent again on every access; null when the extra is missing.
     */
    private val galleryItems: ArrayList<out Parcelable>?
        get() {
            return intent.getParcelableArrayListExtra("SliderActivity\$GalleryItems")
        }
    /**
     * Forces the first onPageScrolled to fill the bar text even when the position has not changed,
     * such as page 0 with currentPosition still 0.
     */
    private var initialLoad = true

    private fun setupToolbar() {
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)
            actionBar.setHomeButtonEnabled(false)

            ActionBarView(this@SliderActivity).let { actionBarView ->
                actionBar.setCustomView(actionBarView, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))

                (actionBar.customView.parent as Toolbar).setContentInsetsAbsolute(0, 0)

                actionBarView.rootLayout.apply {
                    setBackgroundResource(0)
                    // An alpha of 80 out of 255 on black gives a translucent bar over the image.
                    setBackgroundColor(Color.argb(80, 0, 0, 0))
                }

                actionBarView.backImage.apply {
                    setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_online_left_arrow))
                    setPadding(50, 50, 50, 50)
                    scaleType = ImageView.ScaleType.CENTER
                    setColorFilter(ContextCompat.getColor(context, android.R.color.white))
                    visibility = View.VISIBLE
                    setOnClickListener {
                        finish()
                    }
                }

                actionBarView.titleText.apply {
                    val layoutParams = layoutParams as? FrameLayout.LayoutParams
                    // A negative top margin the size of the toolbar height moves the title up out
                    // of the bar; the title is also made invisible.
                    layoutParams?.topMargin =
                        -resources.getDimension(R.dimen.toolbarHeight).toInt()
                    setLayoutParams(layoutParams)
                    setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    visibility = View.INVISIBLE
                }

                actionBarView.subtitleText.apply {
                    setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    visibility = View.VISIBLE
                }

                actionBarView.descriptionText.apply {
                    setPadding(0, 10, 0, 0)
                    setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Waits 500 ms on the timer thread, then posts to the UI thread, since the action bar may only
     * be changed there; it acts only when the bar is currently showing.
     */
    fun scheduleToolbarVisibility(visible: Boolean) {
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        supportActionBar?.let { actionBar ->
                            if (actionBar.isShowing) {
                                when (visible) {
                                    true -> actionBar.show()
                                    false -> actionBar.hide()
                                }
                            }
                        }
                    }
                }
            },
            500
        )
    }

    fun initGallery(initialLoad: Boolean) {
        setupToolbar()
        populatePager(initialLoad)
    }

    fun populatePager(initialLoad: Boolean) {
        pager?.apply {
            // A missing extra gives an adapter with zero pages.
            val items = galleryItems ?: ArrayList<Parcelable>()
            setAdapter(GalleryPagerAdapter(supportFragmentManager, items))
            // On the first load the page comes from the intent, with currentPosition (0) as the
            // default; after a restore it is the saved position.
            currentItem = when (initialLoad) {
                true -> intent.getIntExtra("SliderActivity\$GalleryPosition", currentPosition)
                false -> currentPosition
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    (supportActionBar?.customView as? ActionBarView)?.let { actionBar ->
                        val positionUpdate = currentPosition != position
                        currentPosition = position

                        if (positionUpdate || this@SliderActivity.initialLoad) {
                            this@SliderActivity.initialLoad = false

                            // The safe cast yields null for items that are not GalleryItem, so the
                            // title and description are then set to null.
                            val item = galleryItems?.get(currentPosition) as? GalleryItem
                            actionBar.titleText.text = item?.title
                            actionBar.buildConstraints()
                            actionBar.descriptionText.text = item?.description
                            val size = pager?.adapter?.count ?: 0
                            // With position 2 and five pages, the label reads "3/5".
                            actionBar.subtitleText.text = "${currentPosition + 1}/$size"
                        }

                        // Every scroll callback queues another delayed task on the shared timer.
                        scheduleToolbarVisibility(true)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // true takes the start page from the intent instead of from currentPosition.
        initGallery(true)
    }

    override fun onDestroy() {
        binding = null
        // Ends the timer thread, which would otherwise keep this activity alive.
        timer.cancel()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The default is 0 when the key was never saved; initGallery then rebuilds the pager at
        // this page.
        currentPosition = savedInstanceState.getInt("SavedFragmentInstance", 0)
        initGallery(initialLoad = false)
    }

    override fun onResume() {
        super.onResume()
        scheduleToolbarVisibility(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("SavedFragmentInstance", currentPosition)
        super.onSaveInstanceState(outState)
    }
}
