package com.zalberix.util

import java.text.SimpleDateFormat
import java.util.Locale

/** Formats the API's ISO dates and date-times for display; text it cannot read is shown as it is. */
object DateTimeUtils {
    private val indonesian = Locale.forLanguageTag("id-ID")

    fun toDisplayDate(s: String?): String = format(s, "dd MMM yyyy")

    fun toDateTime(s: String?): String = format(s, if ((s?.length ?: 0) > 10) "dd MMM yyyy, HH:mm" else "dd MMM yyyy")

    private fun format(s: String?, pattern: String): String {
        if (s.isNullOrBlank()) return "-"
        val input = if (s.length > 10) "yyyy-MM-dd'T'HH:mm" else "yyyy-MM-dd"
        return try {
            SimpleDateFormat(pattern, indonesian).format(SimpleDateFormat(input, Locale.US).parse(s)!!)
        } catch (_: Exception) {
            s
        }
    }
}
