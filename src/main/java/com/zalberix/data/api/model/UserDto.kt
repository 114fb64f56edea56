package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * DTO for User model
 *
 * Optional role-based fields:
 * - permissions: List of user permissions
 * - roles: List of user roles
 * - entitlements: Feature access entitlements
 */
data class UserDto(
    val id: String,
    val name: String,
    val email: String,
    @SerializedName("email_verified_at")
    val emailVerifiedAt: String?,
    val permissions: List<String>? = null,
    val roles: List<String>? = null,
    val entitlements: Map<String, Any>? = null,
)
