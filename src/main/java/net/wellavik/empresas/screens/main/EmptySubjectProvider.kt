package net.wellavik.empresas.screens.main

import kotlin.jvm.internal.Lambda
import io.reactivex.subjects.PublishSubject as Subject

/**
 * Each call returns a new subject, so callers never share one.
 */
object EmptySubjectProvider : Lambda<Subject<String>>(0), Function0<Subject<String>> {
    override operator fun invoke(): Subject<String> {
        return Subject.create()
    }
}
