package com.zalberix.util

import java.util.Locale

/** Whole rupiah with Indonesian grouping, e.g. 1500000 gives "Rp 1.500.000". */
fun Long.toRupiah(): String = "Rp " + String.format(Locale.forLanguageTag("id-ID"), "%,d", this)

fun Double.toRupiah(): String = toLong().toRupiah()

fun leaveTypeLabel(leaveType: String): String = when (leaveType.lowercase()) {
    "annual" -> "Cuti Tahunan"
    "sick" -> "Cuti Sakit"
    "maternity" -> "Cuti Melahirkan"
    "unpaid" -> "Cuti Tanpa Gaji"
    else -> "Cuti " + leaveType.replace('_', ' ').replaceFirstChar { it.uppercase() }
}
/** The benefit kind as the employee reads it. */
fun benefitKindLabel(kind: String): String = when (kind.lowercase()) {
    "health" -> "Kesehatan"
    "insurance" -> "Asuransi"
    "wellness" -> "Kebugaran"
    "education" -> "Pendidikan"
    else -> kind.replaceFirstChar { it.uppercase() }
}
