package com.zalberix.data.repository

import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import retrofit2.HttpException

/** Runs an API call; an HTTP error becomes an exception carrying the server's message. */
internal suspend fun <T> apiCall(fallback: String, call: suspend () -> T): Result<T> = try {
    Result.success(call())
} catch (e: CancellationException) {
    // A cancelled load is no failure to show: the coroutine that replaced it reports instead.
    throw e
} catch (e: HttpException) {
    Result.failure(Exception(parseHttpError(e, fallback)))
} catch (e: Exception) {
    Result.failure(e)
}

/**
 * Falls back to the HTTP code when the error body is blank or not JSON; a JSON body without
 * "message" yields the bare fallback.
 */
internal fun parseHttpError(e: HttpException, fallback: String): String = try {
    val raw = e.response()?.errorBody()?.string()
    if (raw.isNullOrBlank()) "$fallback (HTTP ${e.code()})"
    else JSONObject(raw).optString("message", fallback)
} catch (ex: Exception) {
    "$fallback (HTTP ${e.code()})"
}
