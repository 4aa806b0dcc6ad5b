package app.contacts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Opens native-side screens (a web page in its own fragment) over the main screen, which sets itself as [activity].
 */
class ContactService {
    var activity: FragmentActivity? = null

    fun navigate(fragment: Fragment, tag: String) {
        // Does nothing while activity is null. The fragment is added over the content root and is
        // removed by Back.
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(android.R.id.content, fragment, tag)
            ?.addToBackStack(tag)
            ?.commit()
    }
}
