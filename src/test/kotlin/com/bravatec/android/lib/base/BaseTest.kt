/*
 * Plain JUnit tests for the base library's helpers. They cover version comparison, the mapping of
 * HTTP codes to error types, Converter's mapping from one result type to another, Pagination's
 * loading and retry rows, and deleting and renaming files on a temp directory. Each test calls a
 * helper with fixed inputs and checks the returned value or the file system afterward.
 */
package com.bravatec.android.lib.base

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.extensions.AppVersion
import com.bravatec.android.lib.base.extensions.compareVersionTo
import com.bravatec.android.lib.base.extensions.deleteFile
import com.bravatec.android.lib.base.extensions.httpCodeToError
import com.bravatec.android.lib.base.extensions.rename
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.base.interfaces.pagination.Pagination
import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files

class BaseTest {

    @Test
    fun versionCompareGivesMinorOnlyWhenLower() {
        // Version parts compare as numbers, so "3.4.0" is lower than "3.10" because 4 < 10. "3.4"
        // equals "3.4.0", and comparing against null gives MAJOR.
        assertEquals(AppVersion.MINOR, compareVersionTo("3.4.0", "3.10"))
        assertEquals(AppVersion.EQUALS, compareVersionTo("3.4.0", "3.4"))
        assertEquals(AppVersion.MAJOR, compareVersionTo("3.4.0", "3.3.9"))
        assertEquals(AppVersion.MAJOR, compareVersionTo("3.4.0", null))
    }

    @Test
    fun httpCodesMapToErrors() {
        val cause = RuntimeException()
        assertTrue(httpCodeToError(400, cause) is BadRequest)
        assertTrue(httpCodeToError(401, cause) is Unauthorized)
        assertTrue(httpCodeToError(404, cause) is NotFound)
        // A code outside the listed ones is expected to come back as a BadRequest carrying that
        // same code.
        assertEquals(26010, (httpCodeToError(26010, cause) as BadRequest).code)
        // 500 is expected to map to Unexpected, which holds the very cause passed in.
        assertSame(cause, (httpCodeToError(500, cause) as Unexpected).exception)
    }

    /**
     * Remote may carry a null name, while Local has a default for every field.
     */
    data class Remote(val id: Int, val name: String?)
    data class Local(val id: Int = 0, val name: String = "none")

    @Test
    fun converterRoundTripsAndWrapsErrors() {
        /**
         * A Converter with no overrides, so its default conversion is used. convert is called with
         * the converter as receiver scope, through with(converter).
         */
        val converter = object : Converter {}
        with(converter) {
            val ok: Result<Remote, CustomError> = Success(Remote(7, "seven"))
            assertEquals(Success(Local(7, "seven")), ok.convert(Local::class))
            val notAnObject: Result<String, CustomError> = Success("text")
            // A String cannot be mapped onto Local's fields, so convert is expected to return a
            // Failure wrapping Unexpected rather than throw.
            assertTrue((notAnObject.convert(Local::class) as Failure).error is Unexpected)
        }
    }

    @Test
    fun paginationRemovesTheRowItNotifies() {
        val removed = mutableListOf<Int>()
        val pagination = object : Pagination {
            override val onRunPagination: () -> Unit = {}
            // With one existing item, the loading and retry rows are appended at position 1 and
            // removed from there.
            override val itemList = mutableListOf<PaginationItem>(object : PaginationItem() {})
            override fun notifyItemInserted(position: Int) {}
            override fun notifyItemRemoved(position: Int) { removed += position }
        }
        pagination.insertLoading()
        pagination.removeLoading()
        pagination.insertRetry()
        pagination.removeRetry()
        // Both removals notify position 1, and the list ends back at its single original item.
        assertEquals(listOf(1, 1), removed)
        assertEquals(1, pagination.itemList.size)
    }

    @Test
    fun fileDeletesAFullFolderAndRenamesWithoutExtension() {
        val dir = Files.createTempDirectory("base").toFile()
        File(dir, "sub").mkdir()
        File(dir, "sub/a.txt").writeText("a")
        // deleteFile must remove a non-empty folder. The loop polls up to 50 x 20 ms = 1 s before
        // the check.
        dir.deleteFile()
        for (i in 0 until 50) if (dir.exists()) Thread.sleep(20)
        assertFalse(dir.exists())
        // A temp file created with an empty suffix has no extension, so rename is expected to give
        // exactly the new name.
        val renamed = File.createTempFile("base", "").rename("plain")
        assertEquals("plain", renamed.name)
        assertTrue(renamed.delete())
    }
}
