/*
 * Stores a lock flag, a password string and two more boolean flags in a private SharedPreferences
 * file named "appuser". Each setter writes with apply(), so it returns before the value reaches
 * disk. Each getter reads the same key back with a default: false for the flags and null for the
 * password.
 */
package com.ZalroVel.RestoreDeletedVideos.task

import android.content.Context
import android.content.SharedPreferences

class PrefMn {
    companion object {
        fun getPref(context: Context): SharedPreferences {
            return context.getSharedPreferences("appuser", Context.MODE_PRIVATE)
        }
        fun saveLock(context: Context, lock: Boolean) {
            getPref(context).edit().putBoolean("LOCK", lock).apply()
        }

        fun getLock(context: Context): Boolean {
            return getPref(context).getBoolean("LOCK", false)
        }

        fun savePassword(context: Context, pass:String) {
            getPref(context).edit().putString("PASS", pass).apply()
        }

        fun getPassword(context: Context): String? {
            return getPref(context).getString("PASS", null)
        }

        /**
         * saveVip and isPro share the key "KT", so isPro returns whatever saveVip last stored.
         */
        fun saveVip(context: Context, put: Boolean) {
            getPref(context).edit().putBoolean("KT", put).apply()
        }
        fun isPro(context: Context): Boolean {
            return getPref(context).getBoolean("KT", false)
        }

        fun savex1bo1(context: Context, put: Boolean) {
            getPref(context).edit().putBoolean("x1bo1", put).apply()
        }

        fun getx1bo1(context: Context): Boolean {
            return getPref(context).getBoolean("x1bo1", false)
        }
    }
}
