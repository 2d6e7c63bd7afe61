/*
 * Top-level SUCCESS, ERROR and LOADING status values; Resource uses its own nested Status, not
 * this one.
 */
package com.zalrador.merokhel.android.utils

enum class Status {
    SUCCESS, ERROR, LOADING
}
