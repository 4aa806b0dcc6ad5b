/*
 * Builds the main-thread dispatcher once, when the object is first used. It wraps a Handler on the
 * main looper in HandlerContext, and runCatching turns any failure into null.
 */
package app.coroutines2

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.InvocationTargetException

/**
 * Holds the main-thread dispatcher, or null when it could not be created.
 */
object MainDispatcherLoader {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: MainDispatcherBase? =
        runCatching { HandlerContext(createHandler(Looper.getMainLooper(), async = true)) }.getOrNull()

    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            // createAsync is looked up by reflection and called statically with a null receiver.
            // Reflection exceptions propagate to the caller, and mainDispatcher's runCatching
            // absorbs them.
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // A plain Handler, used when async is false.
            Handler(looper)
        }
    }
}
