/*
 * Caches class names from Koin's platform tools in a map and computes each name on first lookup.
 */
package app.typenames

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

private val nameCache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

val KClass<*>.typeName: String
    get() = nameCache[this] ?: this.computeTypeName()

/**
 * Stores the name so later typeName reads hit the cache; concurrent first reads may compute the
 * same name twice.
 */
fun KClass<*>.computeTypeName(): String {
    val name = KoinPlatformTools.getClassName(this)
    nameCache[this] = name
    return name
}
