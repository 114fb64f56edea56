package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.VerifyPasswordRequest

class AuthRepository {
    /** Ends the employee's session at the API. */
    suspend fun logout(): Result<Unit> = apiCall("Gagal keluar") { ApiConfig.apiService.logout(); Unit }

    /** True when the password is the signed-in employee's. */
    suspend fun verifyPassword(password: String): Result<Boolean> = apiCall("Verifikasi gagal") {
        ApiConfig.apiService.verifyPassword(VerifyPasswordRequest(password)).data?.verified == true
    }
}
