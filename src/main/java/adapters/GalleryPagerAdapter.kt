/*
 * Supplies a pager with one SliderFragment per list entry, and only the current page's fragment is
 * resumed.
 */
package adapters

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.wellavik.empresas.commons.legacycode.api.models.GalleryItem
import slider.SliderFragment

/**
 * One SliderFragment per gallery item, showing the item's image.
 */
class GalleryPagerAdapter(fm: FragmentManager, private val items: List<Parcelable>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    /**
     * Entries that are not a GalleryItem, or whose url is null, pass an empty string.
     */
    override fun getItem(position: Int): Fragment =
        SliderFragment.newInstance((items[position] as? GalleryItem)?.url.orEmpty())
}
