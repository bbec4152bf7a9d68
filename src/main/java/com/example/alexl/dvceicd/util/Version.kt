package com.example.alexl.dvceicd.util

/**
 * Compares dotted version names part by part as numbers: 1 if [a] is newer, -1 if older, 0 if equal.
 */
object Version {
    fun compareVersion(a: String, b: String): Int {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val p = x.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val q = y.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (p != q) return if (p > q) 1 else -1
        }
        return 0
    }
}
