package com.bravatec.android.lib.android.extensions

import Y4.k_2
import Y4.l_2
import Y4.m_2
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.U_2
import androidx.lifecycle.K_2
import androidx.lifecycle.M_2
import androidx.lifecycle.N_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.g_2
import j0.a_2
import j0.d_2
import l5.y_2

/**
 * Returns a [Lazy] delegate to access the fragment's parent [Activity] ViewModel,
 * if [viewModelFactory] is specified then it's used to create the ViewModel with a custom
 * constructor, if not then a new instance is created using the default factory.
 * Also, if nothing is stored for the specified [keyProducer] a new instance is
 * created and stored. If an instance of ViewModel already existed for the specified [keyProducer]
 * the existing instance will be returned.
 *
 * @param viewModelFactory An specific [N_2.b_2] instance to create the ViewModel with a custom constructor.
 * @param keyProducer The key that identifies the instance of the ViewModel. This key will be used to store or
 * retrieve the ViewModel.
 *
 ******/
public inline fun <reified VM : K_2> Fragment.activityViewModelsByKey(
    noinline viewModelFactory: (() -> N_2.b_2)? = null,
    noinline keyProducer: () -> String
): k_2<VM> {
    // The activity is resolved on first access only, so the delegate can be declared before the
    // fragment is attached.
    val owner = l_2.a(m_2.NONE) { requireActivity() }
    // Each call builds fresh extras holding the key, so the key is read at creation time, not when
    // the delegate is declared.
    val keyExtras = { d_2().apply { c(N_2.c_2.d, keyProducer()) } }
    // The store, extras and factory all come from the activity, so every fragment using the same
    // key shares one instance.
    return U_2.b(
        this,
        y_2.b(VM::class),
        { U_2.a(owner).viewModelStore },
        { keyExtras() ?: (U_2.a(owner) as? g_2)?.defaultViewModelCreationExtras
        ?: a_2.a_3.b },
        viewModelFactory ?: {
            (U_2.a(owner) as? g_2)?.defaultViewModelProviderFactory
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
 * @param viewModelFactory An specific [N_2.b_2] instance to create the ViewModel with a custom constructor.
 * @param keyProducer The key that identifies the instance of the ViewModel. This key will be used to store or
 * retrieve the ViewModel.
 ******/
public inline fun <reified VM : K_2> Fragment.viewModelsByKey(
    noinline ownerProducer: () -> Q_2 = { this },
    noinline viewModelFactory: (() -> N_2.b_2)? = null,
    noinline keyProducer: () -> String
): k_2<VM> {
    // Because keyExtras always returns a non-null object, the elvis fallbacks to the owner's
    // default extras never run; the default factory still receives these extras.
    val keyExtras = { d_2().apply { c(N_2.c_2.d, keyProducer()) } }
    // The owner lambda runs at most once; later accesses reuse the cached owner.
    val owner = l_2.a(m_2.NONE) { ownerProducer() }

    // The store comes from the owner, but the factory falls back to this fragment's default
    // factory when the owner does not supply one.
    return U_2.b(
        this,
        y_2.b(VM::class),
        { U_2.a(owner).viewModelStore },
        { keyExtras() ?: (U_2.a(owner) as? g_2)?.defaultViewModelCreationExtras
        ?: a_2.a_3.b },
        viewModelFactory ?: {
            (U_2.a(owner) as? g_2)?.defaultViewModelProviderFactory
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
 * @param viewModelFactory An specific [N_2.b_2] instance to create the ViewModel with a custom constructor.
 * @param keyProducer The key to use to identify the ViewModel
 ******/
public inline fun <reified VM : K_2> ComponentActivity.viewModelsByKey(
    noinline viewModelFactory: (() -> N_2.b_2)? = null,
    noinline keyProducer: () -> String
): k_2<VM> {
    // Two calls with the same key and type return the same instance from this activity's store;
    // different keys give separate instances.
    val keyExtras = { d_2().apply { c(N_2.c_2.d, keyProducer()) } }
    return M_2(
        y_2.b(VM::class),
        { viewModelStore },
        viewModelFactory ?: { defaultViewModelProviderFactory },
        { keyExtras() ?: defaultViewModelCreationExtras }
    )
}
