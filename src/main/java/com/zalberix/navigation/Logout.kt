/*
 * Ends the session by delegating to a fresh AuthRepository's logout.
 */
package com.zalberix.navigation

import com.zalberix.data.repository.AuthRepository

suspend fun logout() {
    AuthRepository().logout()
}
