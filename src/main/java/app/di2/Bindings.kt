/*
 * Koin definition extensions that register an existing definition under extra classes, so it can
 * also be resolved by those types.
 */
package app.di2

import kotlin.reflect.KClass
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey

fun <S : Any> KoinDefinition<out S>.bindClass(clazz: KClass<S>): KoinDefinition<out S> {
    val options = factory.beanDefinition
    // Adding to secondaryTypes alone does not make the type resolvable; saveMapping also indexes
    // the factory under a key built from the class and both qualifiers.
    options.secondaryTypes = options.secondaryTypes + clazz

    val key = indexKey(clazz, factory.beanDefinition.qualifier, factory.beanDefinition.scopeQualifier)
    module.saveMapping(key, factory)
    return this
}

/**
 * Works like bindClass for several classes at once, and an empty array adds no mappings.
 */
fun KoinDefinition<*>.bindClasses(classes: Array<KClass<*>>): KoinDefinition<*> {
    val options = factory.beanDefinition
    options.secondaryTypes = options.secondaryTypes + classes
    for (clazz in classes) {
        val key = indexKey(clazz, factory.beanDefinition.qualifier, factory.beanDefinition.scopeQualifier)
        module.saveMapping(key, factory)
    }
    return this
}
