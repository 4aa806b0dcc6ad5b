/*
 * Declares storage of values under a key inside a named preferences file, with string-set
 * overloads and typed overloads that take the value's class. Reads come back as Result, so a
 * caller handles a failed lookup as a CustomError.
 */
package com.bravatec.android.lib.base.interfaces

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.PreferenceNotRecognizedException
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass

interface PreferencesDataSource {
    fun save(fileName: String, key: String, value: Set<String>)
    /**
     * Typed save and get declare PreferenceNotRecognizedException, for a type the implementation
     * cannot store.
     */
    @Throws(PreferenceNotRecognizedException::class)
    fun <T: Any> save(fileName: String, key: String, value: T, type: KClass<T>)

    fun get(fileName: String, key: String): Result<Set<String?>, CustomError>
    @Throws(PreferenceNotRecognizedException::class)
    fun <T: Any> get(fileName: String, key: String, type: KClass<T>): Result<T, CustomError>

    fun delete(fileName: String, key: String)
}
