/*
 * Checks whether the device can authenticate with strong or weak biometrics and shows the system
 * biometric prompt. The prompt's callbacks are turned into the caller's two lambdas.
 */
package com.zalberix.util

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** The device's biometric prompt (fingerprint or face), where the device has enrolled biometrics. */
object BiometricHelper {

    /**
     * Only BIOMETRIC_SUCCESS counts. Any other status, such as no hardware or nothing enrolled,
     * gives false.
     */
    fun isAvailable(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    fun authenticate(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            // The library also reports a tap on the negative button through this callback, so
            // onError covers the password fallback. A single rejected attempt goes to
            // onAuthenticationFailed, which is not overridden, and the prompt stays open.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errString.toString())
        }
        // Callbacks run on the main executor. The library requires negative button text whenever
        // device credentials are not among the allowed authenticators.
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setAllowedAuthenticators(BIOMETRIC_STRONG or BIOMETRIC_WEAK)
                .setNegativeButtonText("Gunakan Password")
                .build()
        )
    }
}
