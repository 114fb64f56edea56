package com.zalberix.ui.screens

/** The request kind of an approval, as the approver reads it. */
internal fun readableApprovalType(approvableType: String): String = when (approvableType) {
    "leave_application" -> "Pengajuan Cuti"
    "overtime_request" -> "Pengajuan Lembur"
    "reimbursement_claim" -> "Klaim Reimbursement"
    "loan" -> "Pengajuan Pinjaman"
    else -> approvableType.replace('_', ' ').replaceFirstChar { it.uppercase() }
}

/** The badge text of an announcement category. */
internal fun severityLabel(category: String): String = when (category.lowercase()) {
    "critical" -> "Penting"
    "warning" -> "Perhatian"
    "success" -> "Kabar Baik"
    "info" -> "Informasi"
    else -> category.replaceFirstChar { it.uppercase() }
}
