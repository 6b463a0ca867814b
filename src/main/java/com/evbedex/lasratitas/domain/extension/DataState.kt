/*
 * Loading, success with data, or error with an exception; the Nothing-typed cases fit any
 * DataState<R>.
 */
package com.evbedex.lasratitas.domain.extension

sealed class DataState<out R> {
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Exception) : DataState<Nothing>()
    object Loading : DataState<Nothing>()
}
