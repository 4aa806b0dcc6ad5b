package app.screens

import androidx.fragment.app.Fragment

/**
 * The native screen of the first and third tabs when the config turns their web pages off.
 */
class PrimaryTabScreen : Fragment()
