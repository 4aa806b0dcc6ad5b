package base

import androidx.fragment.app.Fragment

/**
 * Base of the app's own fragments (the web tabs and the text fragments).
 */
abstract class BaseFragment : Fragment()
