/*
 * Forwards each received string triple, unchanged and together with its activity, to
 * MainActivity.onTripleReceived.
 */
package net.wellavik.empresas.screens.main

import kotlin.jvm.internal.Lambda

class TripleCallback(val activity: MainActivity) : Lambda<Unit>(1),
    Function1<Triple<String, String, String>, Unit> {
    override operator fun invoke(triple: Triple<String, String, String>) {
        MainActivity.onTripleReceived(activity, triple)
    }
}
