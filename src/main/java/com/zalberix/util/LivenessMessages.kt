/*
 * Turns liveness action codes and server error responses into Indonesian text for the user. Action
 * codes such as "blink" or "turn_left" map to an instruction or a short label, error codes are
 * classed as retryable or not, and an error code together with a failure reason maps to a single
 * message. Every function is a plain lookup with a fallback for unknown input.
 */
package com.zalberix.util

/**
 * Unknown actions get a generic prompt to follow the on-screen movement instead of failing.
 */
fun livenessActionInstruction(action: String): String = when (action) {
    "blink" -> "Berkedip sekali — tutup lalu buka mata Anda."
    "smile" -> "Tersenyum lebar ke arah kamera."
    "turn_left" -> "Tengok kepala Anda ke kiri."
    "turn_right" -> "Tengok kepala Anda ke kanan."
    else -> "Ikuti gerakan di layar."
}

/**
 * Unknown actions fall back to the raw action code itself.
 */
fun livenessActionLabel(action: String): String = when (action) {
    "blink" -> "Berkedip"
    "smile" -> "Tersenyum"
    "turn_left" -> "Tengok ke kiri"
    "turn_right" -> "Tengok ke kanan"
    else -> action
}

/**
 * True for the challenge and verification-result codes; null and any unlisted code give false,
 * because the set holds no null.
 */
fun isChallengeRetryableCode(code: String?): Boolean = code in setOf(
    "challenge_expired",
    "challenge_already_used",
    "challenge_not_found",
    "liveness_required",
    "liveness_verification_expired",
    "liveness_verification_used",
    "liveness_verification_invalid",
)

fun friendlyLivenessFailureMessage(code: String?, failureReason: String?): String = when {
    // The reason is examined when the code is "verification_failed" or absent; a null code with a
    // null reason skips to the final generic branch.
    code == "verification_failed" || (code == null && failureReason != null) -> {
        // A null reason becomes blank and so ends in the last, reason-free message.
        val reason = failureReason.orEmpty()
        when {
            // Branches are tried in order, so a reason such as "blink_failed:missing_metric" is
            // matched by its prefix here, before the missing_metric branch below.
            reason.startsWith("blink_failed") ->
                "Kedipan tidak terdeteksi. Coba lagi dengan pencahayaan lebih baik dan pastikan kedua mata terlihat jelas."
            reason.startsWith("smile_failed") ->
                "Senyuman tidak terdeteksi. Coba lagi dengan tersenyum lebih lebar."
            reason.startsWith("turn_failed") ->
                "Tengokan kepala tidak terdeteksi. Coba lagi dengan menengok lebih jauh."
            reason == "face_count_not_one" ->
                "Pastikan hanya satu wajah di depan kamera."
            reason == "missing_face_count" ->
                "Pastikan hanya satu wajah di depan kamera."
            reason == "turn_directions_not_opposite" ->
                "Tengokan ke kiri dan ke kanan harus ke arah yang berlawanan."
            reason.startsWith("too_few_frames") ->
                "Gerakan tidak terekam cukup lama. Tahan gerakan sedikit lebih lama, lalu coba lagi."
            // Reached only by reasons that no earlier prefix caught, e.g. "other:missing_metric".
            reason.endsWith(":missing_metric") ||
                reason.startsWith("blink_failed:missing_metric") ||
                reason.startsWith("smile_failed:missing_metric") ||
                reason.startsWith("turn_failed:missing_metric") ->
                "Kamera tidak dapat membaca gerakan Anda. Perbaiki pencahayaan dan pastikan wajah terlihat jelas, lalu coba lagi."
            reason.endsWith(":metric_out_of_range") ->
                "Data gerakan di luar batas wajar. Coba lagi."
            reason == "actions_mismatch" || reason == "missing_results" || reason == "malformed_result" || reason == "duplicate_action" ||
                reason.startsWith("unknown_action") || reason.startsWith("invalid_observed") || reason.startsWith("missing_frames") ->
                "Data gerakan tidak lengkap. Coba lagi."
            // Any unrecognised non-blank reason is shown verbatim in parentheses.
            reason.isNotBlank() ->
                "Verifikasi liveness gagal ($reason). Coba lagi."
            else -> "Verifikasi liveness gagal. Coba lagi."
        }
    }
    code == "liveness_required" ->
        "Perusahaan mewajibkan verifikasi liveness untuk check-in."
    code == "biometric_consent_required" ->
        "Persetujuan biometrik diperlukan sebelum verifikasi liveness."
    code == "challenge_expired" ->
        "Challenge kedaluwarsa. Meminta challenge baru…"
    code == "challenge_already_used" ->
        "Challenge sudah tidak berlaku. Meminta challenge baru…"
    code == "challenge_not_found" ->
        "Challenge sudah tidak berlaku. Meminta challenge baru…"
    code == "liveness_verification_expired" ->
        "Hasil verifikasi kedaluwarsa. Ulangi challenge liveness."
    code == "liveness_verification_used" ->
        "Hasil verifikasi sudah dipakai. Ulangi challenge liveness."
    code == "liveness_verification_invalid" ->
        "Hasil verifikasi tidak valid. Ulangi challenge liveness."
    code == "too_many_challenges" ->
        "Terlalu banyak challenge aktif. Tunggu sebentar, lalu coba lagi."
    code == "image_not_accepted" ->
        "Server tidak menerima foto untuk verifikasi liveness."
    // Unlisted codes are echoed in parentheses; reaching the final else means neither a code nor a
    // reason was given.
    code != null -> "Terjadi kesalahan ($code). Coba lagi."
    else -> "Terjadi kesalahan. Coba lagi."
}
