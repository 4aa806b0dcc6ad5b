package com.bravatec.android.lib.android.extensions

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlin.reflect.KClass

/**
 * Returns a [Lazy] delegate to access the fragment's parent [Activity] ViewModel,
 * if [viewModelFactory] is specified then it's used to create the ViewModel with a custom
 * constructor, if not then a new instance is created using the default factory.
 * Also, if nothing is stored for the specified [keyProducer] a new instance is
 * created and stored. If an instance of ViewModel already existed for the specified [keyProducer]
 * the existing instance will be returned.
 *
 * @param viewModelFactory An specific [ViewModelProvider.Factory] instance to create the ViewModel with a custom constructor.
 * @param keyProducer The key that identifies the instance of the ViewModel. This key will be used to store or
 * retrieve the ViewModel.
 *
 ******/
public inline fun <reified VM : ViewModel> Fragment.activityViewModelsByKey(
    noinline viewModelFactory: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: () -> String
): Lazy<VM> {
    // The activity is resolved on first access only, so the delegate can be declared before the
    // fragment is attached.
    val owner = lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
    // The key is read at creation time, not when the delegate is declared. The store and factory
    // come from the activity, so every fragment using the same key shares one instance.
    return KeyedViewModelLazy(
        VM::class,
        { owner.value.viewModelStore },
        keyProducer,
        viewModelFactory ?: {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )
}

/**
 * Returns a [Lazy] delegate to access the [fragment]'s ViewModel, if [viewModelFactory]
 * is specified then it's used to create the ViewModel with a custom constructor, if not
 * then a new instance is created using the default factory. Both [ownerProducer]
 * and [viewModelFactory] lambda expressions are evaluated only once, the first time
 * you interact with the ViewModel.
 *
 * @param viewModelFactory An specific [ViewModelProvider.Factory] instance to create the ViewModel with a custom constructor.
 * @param keyProducer The key that identifies the instance of the ViewModel. This key will be used to store or
 * retrieve the ViewModel.
 ******/
public inline fun <reified VM : ViewModel> Fragment.viewModelsByKey(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline viewModelFactory: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: () -> String
): Lazy<VM> {
    // The owner lambda runs at most once; later accesses reuse the cached owner.
    val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }

    // The store comes from the owner, but the factory falls back to this fragment's default
    // factory when the owner does not supply one.
    return KeyedViewModelLazy(
        VM::class,
        { owner.value.viewModelStore },
        keyProducer,
        viewModelFactory ?: {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )
}

/**
 * Returns a [Lazy] delegate to access the [activity]'s ViewModel, if [viewModelFactory]
 * is specified then it's used to create the ViewModel with a custom constructor, if not
 * then a new instance is created using the default factory. The [viewModelFactory]
 * lambda expression is evaluated only once, the first time
 * you interact with the ViewModel.
 *
 * @param viewModelFactory An specific [ViewModelProvider.Factory] instance to create the ViewModel with a custom constructor.
 * @param keyProducer The key to use to identify the ViewModel
 ******/
public inline fun <reified VM : ViewModel> ComponentActivity.viewModelsByKey(
    noinline viewModelFactory: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: () -> String
): Lazy<VM> {
    // Two calls with the same key and type return the same instance from this activity's store;
    // different keys give separate instances.
    return KeyedViewModelLazy(
        VM::class,
        { viewModelStore },
        keyProducer,
        viewModelFactory ?: { defaultViewModelProviderFactory }
    )
}

/**
 * Gets the ViewModel stored under the produced key (prefixed by its class name) in the produced
 * store, creating it with the produced factory on first use, so each key has its own instance.
 */
class KeyedViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val keyProducer: () -> String,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(storeProducer(), factoryProducer())
            .get("${viewModelClass.java.name}:${keyProducer()}", viewModelClass.java)
            .also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
