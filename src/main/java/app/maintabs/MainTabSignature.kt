package app.maintabs

import androidx.fragment.app.Fragment
import java.util.regex.Pattern
import kotlin.reflect.KClass

/**
 * One bottom-bar tab of the main screen: its index, title and icon.
 */
sealed class MainTabSignature(val index: Int, val title: Int, val icon: Int)

/** A tab shown by a native fragment of class [screen]. */
class MainTabSignatureScreen(
    index: Int, title: Int, icon: Int,
    val screen: KClass<out Fragment>, val position: Int, val name: String, val pattern: Pattern
) : MainTabSignature(index, title, icon)

/** A web tab on webBaseUrl + [url]. */
class MainTabSignatureUrl(
    index: Int, title: Int, icon: Int,
    val url: String, val position: Int, val name: String, val pattern: Pattern
) : MainTabSignature(index, title, icon)

/** A tab with no page of its own, identified by [nativeId]: it opens the main screen's menu. */
class MainTabSignatureNative(index: Int, title: Int, val nativeId: Int) : MainTabSignature(index, title, 0)
