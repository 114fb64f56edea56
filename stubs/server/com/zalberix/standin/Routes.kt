// Stand-in for the company HR REST API (the server behind the app's ApiService), not the real
// server: the route table and the handlers for everything except attendance and liveness.
package com.zalberix.standin

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeParseException

internal val ROUTES: List<Route> = listOf(
    Route("POST", "auth/logout", Store::logout),
    Route("POST", "auth/verify-password", Store::verifyPassword),
    Route("GET", "tenant/settings") { Reply(obj("geofence" to geofence)) },
    Route("GET", "me/payroll-slips", Store::payrollSlips),
    Route("GET", "me/documents") { all(documents) { addProperty("requires_biometric", requiresBiometric) } },
    Route("GET", "org-structure") { all(departments) },
    Route("GET", "recruitment/job-postings") { it.page(jobs.sortedByDescending { j -> j.createdAt }) },
    Route("POST", "me/sensitive-data", Store::sensitiveData),
    Route("GET", "holidays", Store::holidayList),
    Route("GET", "me/shift-assignments", Store::shiftList),
    Route("GET", "faq") { all(faqs) },
    Route("GET", "me/notifications") { it.page(notifications.sortedByDescending { n -> n.createdAt }) },
    Route("POST", "me/notifications/read-all", Store::markAllRead),
    Route("POST", "me/notifications/{id}/read", Store::markRead),
    Route("GET", "announcements") { it.page(announcements.sortedByDescending { a -> a.publishedAt }) },
    Route("GET", "me/leave-applications") { it.page(leaves.sortedByDescending { l -> l.start }) },
    Route("GET", "me/leave-balances") { all(balances) },
    Route("GET", "me/overtime-requests") { it.page(overtimes.sortedByDescending { o -> o.date }) },
    Route("GET", "me/loans") { it.page(loans.sortedByDescending { l -> l.createdAt }) },
    Route("POST", "me/loans", Store::createLoan),
    Route("GET", "me/loans/{id}") { Reply(loanJson(loan(it.id))) },
    Route("POST", "me/loans/{id}/cancel", Store::cancelLoan),
    Route("GET", "me/reimbursements") { it.page(claims.sortedByDescending { c -> c.createdAt }) },
    Route("POST", "me/reimbursements", Store::createClaim),
    Route("GET", "me/reimbursements/{id}") { Reply(claimJson(claim(it.id))) },
    Route("POST", "me/reimbursements/{id}/items", Store::addItem),
    Route("POST", "reimbursement-items/{id}/receipt", Store::uploadReceipt),
    Route("GET", "benefits") { it.page(plans) },
    Route("GET", "benefits/{id}", Store::benefitDetail),
    Route("POST", "benefits/{id}/enrol", Store::benefitEnrol),
    Route("GET", "me/benefit-enrolments") { it.page(benefitEnrolments.sortedByDescending { e -> e.enrolledAt }.map { e -> enrolmentJson(e) }) },
    Route("GET", "me/benefit-claims") { it.page(benefitClaims.sortedByDescending { c -> c.createdAt }.map { c -> benefitClaimJson(c) }) },
    Route("POST", "benefit-enrolments/{id}/claims", Store::createBenefitClaim),
    Route("GET", "learning/courses", Store::courseList),
    Route("GET", "learning/courses/{id}") { Reply(course(it.id)) },
    Route("GET", "learning/my-enrolments") { it.page(courseEnrolments.sortedByDescending { e -> e.enrolledAt }.map { e -> courseEnrolmentJson(e) }) },
    Route("POST", "learning/courses/{id}/enrol", Store::courseEnrol),
    Route("PATCH", "learning/enrolments/{id}/progress", Store::courseProgress),
    Route("GET", "surveys") { it.page(surveys.sortedByDescending { s -> s.opensAt }.map(::surveyJson)) },
    Route("GET", "surveys/{id}/take", Store::surveyTake),
    Route("POST", "surveys/{id}/respond", Store::surveyRespond),
    Route("GET", "me/assets", Store::assetList),
    Route("GET", "approvals") { it.page(approvals.filter { a -> a.status == "pending" }.sortedByDescending { a -> a.createdAt }) },
    Route("POST", "approvals/{id}/approve") { decide(it, "approved") },
    Route("POST", "approvals/{id}/reject") { decide(it, "rejected") },
    Route("GET", "me/attendance-logs") { it.page(logs.sortedByDescending { l -> l.clockIn }) },
    Route("POST", "attendance/check-in", Store::checkIn),
    Route("POST", "attendance/check-out", Store::checkOut),
    Route("POST", "attendance/corrections", Store::correction),
    Route("GET", "liveness/policy") { Reply(policy) },
    Route("POST", "liveness/consent", Store::grantConsent),
    Route("POST", "liveness/consent/withdraw", Store::withdrawConsent),
    Route("POST", "liveness/challenge", Store::challenge),
    Route("POST", "liveness/verify", Store::verify),
)

internal fun parseDate(value: String?, message: String): LocalDate =
    try { LocalDate.parse(value ?: invalid(message)) } catch (e: DateTimeParseException) { invalid(message) }

// ── Session, payroll, personal data, calendar ──
private fun Store.logout(r: Req): Reply {
    if (loggedOutAt != null) throw ApiError(401, "Sesi sudah berakhir")
    loggedOutAt = stamp()
    return Reply(obj("logged_out_at" to loggedOutAt), message = "Berhasil keluar")
}

private fun Store.verifyPassword(r: Req): Reply {
    val password = r.json.str("password")
    if (password.isNullOrBlank()) invalid("Password wajib diisi")
    val ok = password == ApiStandIn.PASSWORD
    return Reply(obj("verified" to ok), message = if (ok) "Password benar" else "Password salah")
}

private fun Store.sensitiveData(r: Req): Reply {
    val password = r.json.str("password")
    if (password.isNullOrBlank()) invalid("Password wajib diisi")
    if (password != ApiStandIn.PASSWORD) invalid("Password salah")
    return Reply(sensitive)
}

private fun Store.payrollSlips(r: Req): Reply {
    val year = r.intQuery("year", "Tahun tidak valid")
    val month = r.intQuery("month", "Bulan tidak valid")
    if (month != null && month !in 1..12) invalid("Bulan tidak valid")
    val list = slips.filter { (year == null || it.year == year) && (month == null || it.month == month) }
        .sortedWith(compareByDescending<Slip> { it.year }.thenByDescending { it.month })
    return r.page(list, 6) { addProperty("requires_biometric", requiresBiometric) }
}

private fun Store.holidayList(r: Req): Reply {
    val year = r.intQuery("year", "Tahun tidak valid")
    return all(holidays.filter { year == null || it.date.startsWith("$year-") }.sortedBy { it.date })
}

private fun Store.shiftList(r: Req): Reply {
    val from = r.query("from")?.let { parseDate(it, "Tanggal 'from' harus berformat yyyy-MM-dd") }
    val to = r.query("to")?.let { parseDate(it, "Tanggal 'to' harus berformat yyyy-MM-dd") }
    return all(shifts.filter { s ->
        val d = LocalDate.parse(s.date)
        (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))
    }.sortedBy { it.date })
}

private fun Store.markRead(r: Req): Reply {
    val n = notifications.find { it.id == r.id } ?: notFound("Notifikasi")
    n.read = true
    return Reply(n, message = "Notifikasi ditandai sudah dibaca")
}

private fun Store.markAllRead(r: Req): Reply {
    val unread = notifications.filter { !it.read }
    unread.forEach { it.read = true }
    return Reply(obj("updated" to unread.size), message = "Semua notifikasi ditandai sudah dibaca")
}

// ── Loans ──
private fun Store.loan(id: String) = loans.find { it.id == id } ?: notFound("Pinjaman")
private fun loanJson(l: Loan) = tree(l).apply { add("repayments", gson.toJsonTree(l.repayments)) }

private fun Store.createLoan(r: Req): Reply {
    val b = r.json
    val type = b.str("loan_type")?.trim()
    if (type.isNullOrEmpty()) invalid("Jenis pinjaman wajib diisi")
    val principal = b.num("principal_amount")
    if (principal == null || principal < 1) invalid("Jumlah pinjaman minimal Rp 1")
    val months = b.int("requested_months")
    if (months == null || months !in 1..60) invalid("Tenor harus 1 sampai 60 bulan")
    val reason = b.str("reason")?.trim()
    if (reason == null || reason.length < 5) invalid("Alasan minimal 5 karakter")
    val loan = Loan(nextId("loan"), type, principal, principal, reason, "pending", months, stamp())
    loans += loan
    return Reply(loan, message = "Pengajuan pinjaman terkirim")
}

private fun Store.cancelLoan(r: Req): Reply {
    val loan = loan(r.id)
    if (loan.status != "pending" && loan.status != "draft") invalid("Pinjaman tidak dapat dibatalkan")
    loan.status = "cancelled"
    return Reply(loan, message = "Pinjaman dibatalkan")
}

// ── Reimbursements ──
private fun Store.claim(id: String) = claims.find { it.id == id } ?: notFound("Klaim reimbursement")
private fun Store.claimJson(c: Claim) = tree(c).apply { add("items", gson.toJsonTree(claimItems.filter { it.claimId == c.id })) }

private fun Store.createClaim(r: Req): Reply {
    val title = r.json.str("title")?.trim()
    if (title.isNullOrEmpty()) invalid("Judul klaim wajib diisi")
    val now = stamp()
    val claim = Claim(nextId("claim"), employeeId, title, r.json.str("notes"), 0.0, "IDR", "submitted", null, null, now, now)
    claims += claim
    return Reply(claimJson(claim), message = "Klaim reimbursement dibuat")
}

private fun Store.addItem(r: Req): Reply {
    val claim = claim(r.id)
    val b = r.json
    val description = b.str("description")?.trim()
    if (description.isNullOrEmpty()) invalid("Deskripsi wajib diisi")
    val amount = b.num("amount")
    if (amount == null || amount <= 0) invalid("Jumlah harus lebih dari 0")
    val date = parseDate(b.str("expense_date"), "Tanggal pengeluaran harus berformat yyyy-MM-dd")
    val category = b.str("category")?.trim()
    if (category.isNullOrEmpty()) invalid("Kategori wajib diisi")
    val item = ClaimItem(nextId("item"), claim.id, description, amount, date.toString(), category)
    claimItems += item
    claim.amount += amount
    return Reply(item, message = "Item ditambahkan")
}

private val RECEIPT_TYPES = setOf("jpg", "jpeg", "png", "webp", "pdf")

private fun Store.uploadReceipt(r: Req): Reply {
    val item = claimItems.find { it.id == r.id } ?: notFound("Item reimbursement")
    val file = parseMultipart(r.contentType, r.body).firstOrNull { it.name == "file" && it.fileName != null }
        ?: invalid("Berkas bukti wajib diunggah")
    val name = file.fileName!!.substringAfterLast('/').substringAfterLast('\\').trim()
    if (name.substringAfterLast('.', "").lowercase() !in RECEIPT_TYPES) invalid("Format berkas harus jpg, jpeg, png, webp, atau pdf")
    if (file.bytes.size > 5 * 1024 * 1024) throw ApiError(413, "Ukuran berkas maksimal 5 MB")
    item.receiptFileName = name
    item.receiptSize = file.bytes.size.toLong()
    item.attachmentPath = "receipts/${item.id}/$name"
    return Reply(item, message = "Bukti berhasil diunggah")
}

// ── Benefits ──
private fun Store.plan(id: String) = plans.find { it.id == id } ?: notFound("Benefit")
private fun Store.enrolmentJson(e: BenefitEnrolment) = tree(e).apply { add("plan", plans.find { it.id == e.planId }?.let(::tree)) }
private fun Store.benefitClaimJson(c: BenefitClaim) =
    tree(c).apply { add("enrolment", benefitEnrolments.find { it.id == c.enrolmentId }?.let { enrolmentJson(it) }) }

private fun Store.benefitDetail(r: Req): Reply {
    val plan = plan(r.id)
    val enrolment = benefitEnrolments.lastOrNull { it.planId == plan.id }
    return Reply(obj("plan" to plan, "enrolment" to enrolment?.let { enrolmentJson(it) }))
}

private fun Store.benefitEnrol(r: Req): Reply {
    val plan = plan(r.id)
    if (benefitEnrolments.any { it.planId == plan.id && it.status == "active" }) throw ApiError(409, "Anda sudah terdaftar di benefit ini")
    val e = BenefitEnrolment(nextId("benefit_enrolment"), plan.id, "active", stamp())
    benefitEnrolments += e
    return Reply(enrolmentJson(e), message = "Pendaftaran benefit berhasil")
}

private fun Store.createBenefitClaim(r: Req): Reply {
    val e = benefitEnrolments.find { it.id == r.id } ?: notFound("Kepesertaan benefit")
    if (e.status != "active") invalid("Kepesertaan benefit tidak aktif")
    val b = r.json
    if (b.str("claim_date").isNullOrBlank()) invalid("Tanggal klaim wajib diisi")
    val date = parseDate(b.str("claim_date")?.trim(), "Tanggal klaim harus berformat yyyy-MM-dd")
    val amount = b.num("amount_requested")
    if (amount == null || amount <= 0) invalid("Jumlah klaim harus lebih dari 0")
    val c = BenefitClaim(nextId("benefit_claim"), e.id, date.toString(), amount, b.str("notes"), "submitted", stamp())
    benefitClaims += c
    return Reply(benefitClaimJson(c), message = "Klaim benefit terkirim")
}

// ── Learning ──
private fun Store.course(id: String) = courses.find { it.id == id } ?: notFound("Kursus")
private fun Store.courseEnrolmentJson(e: CourseEnrolment) = tree(e).apply { add("course", courses.find { it.id == e.courseId }?.let(::tree)) }

private fun Store.courseList(r: Req): Reply {
    val q = r.query("search")?.lowercase()
    return r.page(courses.filter { q == null || q in it.title.lowercase() || q in it.category.lowercase() })
}

private fun Store.courseEnrol(r: Req): Reply {
    val course = course(r.id)
    if (courseEnrolments.any { it.courseId == course.id }) throw ApiError(409, "Anda sudah terdaftar di kursus ini")
    val e = CourseEnrolment(nextId("course_enrolment"), course.id, "enrolled", 0, stamp())
    courseEnrolments += e
    course.enrolments += 1
    return Reply(courseEnrolmentJson(e), message = "Pendaftaran kursus berhasil")
}

private fun Store.courseProgress(r: Req): Reply {
    val e = courseEnrolments.find { it.id == r.id } ?: notFound("Pendaftaran kursus")
    val pct = r.json.int("progress_pct")
    if (pct == null || pct !in 0..100) invalid("Progress harus 0 sampai 100")
    e.progress = pct
    e.status = when (pct) { 0 -> "enrolled"; 100 -> "completed"; else -> "in_progress" }
    return Reply(courseEnrolmentJson(e), message = "Progress diperbarui")
}

// ── Surveys ──
private fun surveyJson(s: Survey): JsonObject = tree(s).apply { addProperty("question_count", s.questions.size) }
private fun Store.survey(id: String) = surveys.find { it.id == id } ?: notFound("Survei")

private fun Store.surveyTake(r: Req): Reply {
    val s = survey(r.id)
    return Reply(obj("survey" to surveyJson(s), "questions" to s.questions, "has_responded" to s.completed))
}

private fun Store.surveyRespond(r: Req): Reply {
    val s = survey(r.id)
    if (s.state != "open") invalid("Survei sudah ditutup")
    if (s.completed) throw ApiError(409, "Anda sudah mengisi survei ini")
    val list = r.json.get("answers")?.takeIf { it.isJsonArray }?.asJsonArray ?: invalid("Jawaban wajib diisi")
    val answers = LinkedHashMap<String, String>()
    for (el in list) {
        val a = el.takeIf { it.isJsonObject }?.asJsonObject ?: invalid("Format jawaban tidak valid")
        val qid = a.str("question_id")?.trim() ?: invalid("Format jawaban tidak valid")
        if (s.questions.none { it.id == qid }) invalid("Pertanyaan tidak dikenal")
        answers[qid] = a.str("answer")?.trim().orEmpty()
    }
    if (s.questions.any { it.required && answers[it.id].isNullOrBlank() }) invalid("Semua pertanyaan wajib harus dijawab")
    val at = stamp()
    surveyResponses += SurveyResponse(s.id, answers, at)
    s.completed = true
    return Reply(obj("survey_id" to s.id, "submitted_at" to at), message = "Terima kasih, jawaban Anda tersimpan")
}

// ── Assets, approvals ──
private fun Store.assetList(r: Req): Reply {
    val status = r.query("status")
    if (status != null && status !in setOf("active", "returned")) invalid("Status aset tidak valid")
    return r.page(assets.filter { status == null || it.status == status }.sortedByDescending { it.assignedAt })
}

private fun Store.decide(r: Req, outcome: String): Reply {
    val a = approvals.find { it.id == r.id } ?: notFound("Pengajuan")
    if (a.status != "pending") throw ApiError(409, "Pengajuan sudah diproses")
    a.status = outcome
    a.notes = r.json.str("notes")
    a.decidedAt = stamp()
    return Reply(a, message = if (outcome == "approved") "Pengajuan disetujui" else "Pengajuan ditolak")
}
