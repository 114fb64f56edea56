/*
 * Carries the three password fields of a change request, each mapped by SerializedName to its
 * snake_case JSON key.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("new_password_confirmation") val newPasswordConfirmation: String,
)
