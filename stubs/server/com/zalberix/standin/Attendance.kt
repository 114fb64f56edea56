// Stand-in for the company HR REST API (the server behind the app's ApiService), not the real
// server: attendance (check-in/out, corrections) and the liveness consent/challenge/verify rules.
package com.zalberix.standin

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import java.util.UUID
import kotlin.math.abs
import kotlin.math.sign

private val ACTIONS = listOf("blink", "smile", "turn_left", "turn_right")
private val random = SecureRandom()

private fun Store.exactNow(): LocalDateTime = LocalDateTime.now(clock)
private fun consentRequired(): Nothing =
    throw ApiError(403, "Persetujuan biometrik diperlukan", "biometric_consent_required")

// ── Attendance ──
internal fun Store.checkIn(r: Req): Reply {
    val b = r.json
    var verification: Verification? = null
    if (policy.required) {
        val id = b.str("liveness_verification_id")?.trim()
        if (id.isNullOrEmpty()) throw ApiError(422, "Verifikasi liveness wajib untuk check-in", "liveness_required")
        val v = verifications[id] ?: throw ApiError(422, "Verifikasi liveness tidak valid", "liveness_verification_invalid")
        if (v.used) throw ApiError(409, "Verifikasi liveness sudah dipakai", "liveness_verification_used")
        if (exactNow().isAfter(v.at.plusMinutes(v.validFor.toLong()))) {
            throw ApiError(410, "Verifikasi liveness sudah kedaluwarsa", "liveness_verification_expired")
        }
        verification = v
    }
    if (logs.any { it.clockOut == null }) throw ApiError(409, "Anda sudah check-in")
    verification?.used = true
    val log = AttendanceLog(nextId("log"), stamp(), null, b.num("latitude"), b.num("longitude"), b.str("address"))
    logs += log
    return Reply(log, message = "Check-in berhasil")
}

internal fun Store.checkOut(r: Req): Reply {
    val log = logs.lastOrNull { it.clockOut == null } ?: throw ApiError(409, "Anda belum check-in")
    log.clockOut = stamp()
    log.outLat = r.json.num("latitude")
    log.outLng = r.json.num("longitude")
    log.outAddress = r.json.str("address")
    return Reply(log, message = "Check-out berhasil")
}

internal fun Store.correction(r: Req): Reply {
    val b = r.json
    val logId = b.str("log_id")?.trim()
    if (logId.isNullOrEmpty()) invalid("Log absensi wajib dipilih")
    val log = logs.find { it.id == logId } ?: notFound("Log absensi")
    val reason = b.str("reason")?.trim()
    if (reason.isNullOrEmpty()) invalid("Alasan koreksi wajib diisi")
    val clockIn = parseDateTime(b.str("requested_clock_in_at"), "Jam masuk tidak valid")
    val clockOut = b.str("requested_clock_out_at")?.takeIf { it.isNotBlank() }?.let { parseDateTime(it, "Jam pulang tidak valid") }
    val c = Correction(nextId("correction"), log.id, clockIn.fmt(), clockOut?.fmt(), reason, "pending", stamp())
    corrections += c
    return Reply(c, message = "Pengajuan koreksi absensi terkirim")
}

private fun parseDateTime(value: String?, message: String): LocalDateTime =
    try { LocalDateTime.parse(value?.trim() ?: invalid(message)) } catch (e: DateTimeParseException) { invalid(message) }

// ── Liveness ──
internal fun Store.grantConsent(r: Req): Reply {
    if (r.json.bool("accepted") != true) invalid("Persetujuan biometrik harus diterima")
    if (r.json.str("consent_version") != policy.consentVersion) invalid("Versi persetujuan tidak sesuai")
    policy.consentGranted = true
    consentedAt = stamp()
    withdrawnAt = null
    return Reply(obj("granted" to true, "version" to policy.consentVersion), message = "Persetujuan biometrik tersimpan")
}

internal fun Store.withdrawConsent(r: Req): Reply {
    val version = r.json.str("consent_version")
    if (version != null && version != policy.consentVersion) invalid("Versi persetujuan tidak sesuai")
    policy.consentGranted = false
    withdrawnAt = stamp()
    return Reply(obj("consent_type" to "biometric_liveness", "version" to policy.consentVersion, "granted" to false,
        "consented_at" to consentedAt, "withdrawn_at" to withdrawnAt), message = "Persetujuan biometrik dicabut")
}

internal fun Store.challenge(r: Req): Reply {
    if (!policy.consentGranted) consentRequired()
    val now = exactNow()
    if (challenges.values.count { !it.used && it.expiry.isAfter(now) } >= 3) {
        throw ApiError(429, "Terlalu banyak challenge aktif", "too_many_challenges")
    }
    val nonce = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    val expiry = now.plusSeconds(policy.challengeTtlSeconds.toLong())
    val c = Challenge(UUID.randomUUID().toString(), nonce, ACTIONS.shuffled(random).take(2), expiry.withNano(0).fmt(),
        policy.challengeTtlSeconds, expiry)
    challenges[nonce] = c
    return Reply(c, message = "Challenge dibuat")
}

internal fun Store.verify(r: Req): Reply {
    val b = r.json
    val c = b.str("nonce")?.let { challenges[it.trim()] } ?: throw ApiError(404, "Challenge tidak ditemukan", "challenge_not_found")
    if (c.used) throw ApiError(409, "Challenge sudah digunakan", "challenge_already_used")
    val now = exactNow()
    if (!now.isBefore(c.expiry)) throw ApiError(410, "Challenge sudah kedaluwarsa", "challenge_expired")
    if (!policy.consentGranted) consentRequired()
    c.used = true
    livenessFailure(c, b)?.let { throw ApiError(422, "Verifikasi liveness gagal", "verification_failed", it) }
    val v = Verification(UUID.randomUUID().toString(), "passed", now.withNano(0).fmt(), policy.verificationTtlMinutes, now)
    verifications[v.id] = v
    return Reply(v, message = "Verifikasi liveness berhasil")
}

/** The first rule the submitted observations break, as a failure_reason; null when they pass. */
private fun livenessFailure(c: Challenge, b: JsonObject): String? {
    val results = b.get("results")?.takeIf { it.isJsonArray }?.asJsonArray
    if (results == null || results.size() == 0) return "missing_results"
    val seen = LinkedHashMap<String, JsonObject>()
    for (el in results) {
        val o = el.takeIf { it.isJsonObject }?.asJsonObject ?: return "malformed_result"
        val action = o.str("action")?.trim()?.takeIf { it.isNotEmpty() }
        val observed = o.get("observed")?.takeIf { it.isJsonObject }?.asJsonObject
        if (action == null || observed == null) return "malformed_result"
        if (action in seen) return "duplicate_action"
        if (action !in ACTIONS) return "unknown_action:$action"
        seen[action] = observed
    }
    if (seen.keys != c.actions.toSet()) return "actions_mismatch"
    val faces = b.num("max_faces_in_frame") ?: return "missing_face_count"
    if (faces != 1.0) return "face_count_not_one"
    for ((action, observed) in seen) {
        val frames = observed.num("frames_observed") ?: return "missing_frames:$action"
        if (frames < 3) return "too_few_frames:$action"
        val (prefix, key, range) = when (action) {
            "blink" -> Triple("blink_failed", "min_eye_open_probability", 0.0..1.0)
            "smile" -> Triple("smile_failed", "max_smile_probability", 0.0..1.0)
            else -> Triple("turn_failed", "max_head_yaw_deg", -90.0..90.0)
        }
        val value = observed.num(key) ?: return "$prefix:missing_metric"
        if (value !in range) return "$prefix:metric_out_of_range"
        val passed = when (action) { "blink" -> value <= 0.4; "smile" -> value >= 0.6; else -> abs(value) >= 15 }
        if (!passed) return prefix
    }
    val left = seen["turn_left"]?.num("max_head_yaw_deg")
    val right = seen["turn_right"]?.num("max_head_yaw_deg")
    if (left != null && right != null && sign(left) == sign(right)) return "turn_directions_not_opposite"
    return null
}
