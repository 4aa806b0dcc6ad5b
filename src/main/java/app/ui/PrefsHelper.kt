package app.ui

import android.content.Context
import android.preference.PreferenceManager

object PrefsHelper {
    @JvmStatic
    fun getString2(context: Context, str: String?, str2: String?): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(str, str2)
    }

    fun contains2(context: Context, str: String?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(str)
    }
    fun getInt2(context: Context, str: String?): Int {
        // A missing key reads as 0, the same as a stored 0; use contains2 to tell them apart.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(str, 0)
    }

    fun getLong2(context: Context, str: String?): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(str, 0L)
    }

    fun putInt(context: Context, str: String?, i: Int) {
        // Null or empty keys are ignored and nothing is written.
        if(str!=null && str.isNotEmpty()) {
            val edit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            edit.putInt(str, i)
            // commit writes synchronously on the calling thread; its success flag is ignored.
            edit.commit()
        }
    }

    @JvmStatic
    fun putLong(context: Context, str: String?, j: Long) {
        if(str!=null && str.isNotEmpty()) {
            val edit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            edit.putLong(str, j)
            edit.commit()
        }
    }

    @JvmStatic
    fun putString(context: Context, str: String?, str2: String?) {
        if(str!=null && str.isNotEmpty()) {
            val edit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            edit.putString(str, str2)
            edit.commit()
        }
    }
}
