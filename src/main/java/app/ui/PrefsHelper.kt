/*
 * Thin wrappers over the app's default SharedPreferences: each call fetches the preferences again,
 * reads with given or fixed defaults, and writes a single key synchronously with commit.
 */
package app.ui

import android.content.Context
import android.preference.PreferenceManager

object PrefsHelper {
    @JvmStatic
    fun getString(context: Context, key: String?, defaultValue: String?): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
    }

    fun contains(context: Context, key: String?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key)
    }
    fun getInt(context: Context, key: String?): Int {
        // A missing key reads as 0, the same as a stored 0; use contains to tell them apart.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0)
    }

    fun getLong(context: Context, key: String?): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L)
    }

    fun putInt(context: Context, key: String?, value: Int) {
        // Null or empty keys are skipped without writing anything; putLong and putString use the
        // same guard.
        if(key!=null && key.isNotEmpty()) {
            val edit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            edit.putInt(key, value)
            // commit writes on the calling thread and returns whether it succeeded, and that
            // result is dropped here.
            edit.commit()
        }
    }

    @JvmStatic
    fun putLong(context: Context, key: String?, value: Long) {
        if(key!=null && key.isNotEmpty()) {
            val edit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            edit.putLong(key, value)
            edit.commit()
        }
    }

    @JvmStatic
    fun putString(context: Context, key: String?, value: String?) {
        if(key!=null && key.isNotEmpty()) {
            val edit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            // A null value goes through to Editor.putString, which treats it like removing the
            // key.
            edit.putString(key, value)
            edit.commit()
        }
    }
}
