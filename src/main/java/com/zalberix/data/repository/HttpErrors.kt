package com.zalberix.data.repository

import kotlin.coroutines.cancellation.CancellationException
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
