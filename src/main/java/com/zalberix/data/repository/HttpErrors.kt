package com.zalberix.data.repository

import org.json.JSONObject
import retrofit2.HttpException

/**
 * The "message" of a JSON error body, else the fallback with the HTTP code (blank or non-JSON body).
 */
internal fun httpErrorMessage(e: HttpException, fallback: String): String = try {
    val body = e.response()?.errorBody()?.string()
    if (body.isNullOrBlank()) "$fallback (HTTP ${e.code()})"
    else JSONObject(body).optString("message", fallback)
} catch (_: Exception) {
    "$fallback (HTTP ${e.code()})"
}

/** Runs an API call; an HTTP error becomes an exception carrying the server's message. */
internal suspend fun <T> apiCall(fallback: String, call: suspend () -> T): Result<T> = try {
    Result.success(call())
} catch (e: HttpException) {
    Result.failure(Exception(httpErrorMessage(e, fallback)))
} catch (e: Exception) {
    Result.failure(e)
}
