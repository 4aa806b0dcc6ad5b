package app.typenames

import L7.b_2
import kotlin.reflect.KClass

private val nameCache: MutableMap<KClass<*>, String> = b_2.a.f()

/**
 * On a miss, the name is computed and cached for later reads.
 */
val KClass<*>.typeName: String
    get() = nameCache[this] ?: this.computeTypeName()

fun KClass<*>.computeTypeName(): String {
    val name = b_2.a.d(this)
    nameCache[this] = name
    return name
}
