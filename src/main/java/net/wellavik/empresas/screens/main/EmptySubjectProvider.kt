/*
 * Factory callback that returns a new, empty PublishSubject of strings on each call, never a
 * shared one.
 */
package net.wellavik.empresas.screens.main

import kotlin.jvm.internal.Lambda
import io.reactivex.subjects.PublishSubject

object EmptySubjectProvider : Lambda<PublishSubject<String>>(0), Function0<PublishSubject<String>> {
    override operator fun invoke(): PublishSubject<String> {
        return PublishSubject.create()
    }
}
