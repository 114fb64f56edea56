/*
 * Login reply that pairs a token string with the user as a UserDto.
 */
package com.zalberix.data.api.model

data class LoginApiResponse(
    val token: String,
    val user: UserDto,
)
