/*
 * Formats a Float to digits decimals in the default locale; 1.5f.format(2) gives "1.50".
 */
package com.solnozo.dmvpermitpracticetest.util

fun Float.format(digits: Int) = "%.${digits}f".format(this)
