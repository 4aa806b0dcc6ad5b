package app.screens

import androidx.fragment.app.Fragment

/**
 * The native screen of the second and fourth tabs when the config turns their web pages off.
 */
class SecondaryTabScreen : Fragment()
