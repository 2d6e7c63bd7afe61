/*
 * Wraps a result with a status, optional data and an optional message. The companion factories fix
 * which fields are set for each status: success carries no message, error always has one, and both
 * error and loading default data to null.
 */
package com.zalrador.merokhel.android.utils

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(
                Status.SUCCESS,
                data,
                null
            )
        }

        fun <T> error(message: String, data: T? = null): Resource<T> {
            return Resource(
                Status.ERROR,
                data,
                message
            )
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(
                Status.LOADING,
                data,
                null
            )
        }

    }

    /**
     * This enum is nested, so its type is Resource.Status, distinct from the top-level Status enum
     * in the same package even though both list the same three values.
     */
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
