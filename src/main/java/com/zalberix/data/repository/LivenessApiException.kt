/*
 * An Exception that carries an optional code and failure reason besides its message.
 */
package com.zalberix.data.repository

class LivenessApiException(
    val code: String?,
    val failureReason: String? = null,
    message: String,
) : Exception(message)
