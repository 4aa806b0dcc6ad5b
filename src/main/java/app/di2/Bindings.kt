package app.di2

import kotlin.reflect.KClass
import z7.b_2
import z7.e_2

/**
 * Adds clazz to the definition's class list, then registers the same definition under a key built
 * from clazz.
 */
fun <S : Any> e_2<out S>.bindClass(clazz: KClass<S>): e_2<out S> {
    val options = a().c()
    options.g(options.f() + clazz)

    val key = b_2.a(clazz, a().c().d(), a().c().e())
    b().h(key, a())
    return this
}

fun e_2<*>.bindClasses(classes: Array<KClass<*>>): e_2<*> {
    val options = a().c()
    options.g(options.f() + classes)
    for (clazz in classes) {
        val key = b_2.a(clazz, a().c().d(), a().c().e())
        b().h(key, a())
    }
    return this
}
