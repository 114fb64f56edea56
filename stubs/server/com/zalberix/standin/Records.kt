// Stand-in for the company HR REST API (the server behind the app's ApiService), not the real
// server: the in-memory record types. JSON keys follow the app's DTOs; @Transient fields stay
// internal and never reach the wire. Every serialized date/time is a plain string.
package com.zalberix.standin

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

internal class SensitiveData(
    val nik: String,
    val npwp: String,
    @SerializedName("bpjs_kesehatan_number") val bpjsKesehatan: String,
    @SerializedName("bpjs_ketenagakerjaan_number") val bpjsKetenagakerjaan: String,
)

internal class Geofence(
    @SerializedName("office_lat") val lat: Double,
    @SerializedName("office_lng") val lng: Double,
    @SerializedName("office_radius") val radius: Int,
    val enabled: Boolean,
)

internal class Slip(
    val id: String,
    @SerializedName("period_year") val year: Int,
    @SerializedName("period_month") val month: Int,
    @SerializedName("period_label") val label: String,
    @SerializedName("gross_salary") val gross: Double,
    @SerializedName("pph21_ter_amount") val pph21: Double,
    @SerializedName("bpjs_employee_amount") val bpjs: Double,
    @SerializedName("net_salary") val net: Double,
)

internal class Document(val id: String, val name: String, val category: String?, @SerializedName("issued_at") val issuedAt: String)

internal class Department(val id: String, val name: String, @SerializedName("head_name") val headName: String?)

internal class JobPosting(
    val id: String,
    val title: String,
    @SerializedName("department_name") val department: String?,
    val location: String?,
    val status: String,
    @SerializedName("closes_at") val closesAt: String?,
    @SerializedName("created_at") val createdAt: String,
)

internal class Holiday(
    val id: String,
    val date: String,
    val name: String,
    @SerializedName("is_national") val national: Boolean,
    val kind: String,
    @SerializedName("is_half_day") val halfDay: Boolean,
)

internal class Shift(
    val date: String,
    @SerializedName("shift_name") val name: String,
    @SerializedName("start_time") val start: String?,
    @SerializedName("end_time") val end: String?,
    val location: String?,
)

internal class Faq(val id: Int, val category: String, val question: String, val answer: String)

internal class Notification(
    val id: String,
    val title: String,
    val body: String?,
    @SerializedName("is_read") var read: Boolean,
    @SerializedName("created_at") val createdAt: String,
)

internal class Announcement(
    val id: String,
    val category: String,
    val title: String,
    @SerializedName("published_at") val publishedAt: String,
    val content: String,
)

internal class Leave(
    val id: String,
    @SerializedName("leave_type") val type: String,
    @SerializedName("approval_state") val state: String,
    @SerializedName("start_date") val start: String,
    @SerializedName("end_date") val end: String,
    @SerializedName("total_days") val days: Double,
    val reason: String?,
)

internal class LeaveBalance(
    @SerializedName("leave_type") val type: String,
    @SerializedName("allocated_days") val allocated: Double,
    @SerializedName("remaining_days") val remaining: Double,
)

internal class Overtime(
    val id: String,
    @SerializedName("overtime_date") val date: String,
    @SerializedName("start_time") val start: String?,
    @SerializedName("end_time") val end: String?,
    val hours: Double,
    val reason: String,
    @SerializedName("approval_state") val state: String,
)

internal class Loan(
    val id: String,
    @SerializedName("loan_type") val type: String,
    @SerializedName("principal_amount") val principal: Double,
    @SerializedName("outstanding_balance") var outstanding: Double,
    val reason: String?,
    var status: String,
    @SerializedName("requested_months") val months: Int,
    @SerializedName("created_at") val createdAt: String,
    @Transient val repayments: MutableList<Repayment> = mutableListOf(),
)

internal class Repayment(
    val id: String,
    @SerializedName("due_date") val dueDate: String,
    val amount: Double,
    @SerializedName("paid_date") val paidDate: String?,
    val status: String,
    @SerializedName("amount_paid") val amountPaid: Double,
    @SerializedName("outstanding_balance") val outstanding: Double,
)

internal class Claim(
    val id: String,
    @SerializedName("employee_id") val employeeId: String,
    val title: String,
    val notes: String?,
    var amount: Double,
    val currency: String,
    @SerializedName("approval_state") val state: String,
    @SerializedName("approved_at") val approvedAt: String?,
    @SerializedName("paid_at") val paidAt: String?,
    @SerializedName("submitted_at") val submittedAt: String?,
    @SerializedName("created_at") val createdAt: String,
)

internal class ClaimItem(
    val id: String,
    @SerializedName("claim_id") val claimId: String,
    val description: String,
    val amount: Double,
    @SerializedName("expense_date") val expenseDate: String,
    val category: String,
    @SerializedName("attachment_path") var attachmentPath: String? = null,
    @SerializedName("receipt_file_name") var receiptFileName: String? = null,
    @SerializedName("receipt_size_bytes") var receiptSize: Long? = null,
)

internal class Vendor(val id: String, val name: String)

internal class BenefitPlan(
    val id: String,
    val name: String,
    val kind: String,
    val description: String?,
    @SerializedName("monthly_cost_employee") val monthlyCost: Double?,
    @SerializedName("max_dependents") val maxDependents: Int?,
    val vendor: Vendor?,
)

internal class BenefitEnrolment(
    val id: String,
    @SerializedName("plan_id") val planId: String,
    var status: String,
    @SerializedName("enrolled_at") val enrolledAt: String,
)

internal class BenefitClaim(
    val id: String,
    @SerializedName("enrolment_id") val enrolmentId: String,
    @SerializedName("claim_date") val claimDate: String,
    @SerializedName("amount_requested") val amount: Double,
    val notes: String?,
    val status: String,
    @SerializedName("created_at") val createdAt: String,
)

internal class Course(
    val id: String,
    val title: String,
    val category: String,
    val description: String?,
    @SerializedName("duration_hours") val hours: Double,
    @SerializedName("enrolments_count") var enrolments: Int,
)

internal class CourseEnrolment(
    val id: String,
    @SerializedName("course_id") val courseId: String,
    var status: String,
    @SerializedName("progress_pct") var progress: Int,
    @SerializedName("enrolled_at") val enrolledAt: String,
)

internal class Question(
    val id: String,
    @SerializedName("question_text") val text: String,
    val kind: String,
    val options: List<String>?,
    val required: Boolean,
)

internal class Survey(
    val id: String,
    val title: String,
    val description: String?,
    val state: String,
    @SerializedName("opens_at") val opensAt: String?,
    @SerializedName("closes_at") val closesAt: String?,
    @SerializedName("is_completed") var completed: Boolean,
    @Transient val questions: List<Question>,
)

internal class SurveyResponse(val surveyId: String, val answers: Map<String, String>, val submittedAt: String)

internal class Asset(val name: String, val category: String, val brand: String, @SerializedName("asset_tag") val tag: String)

internal class AssetAssignment(
    val id: String,
    val asset: Asset,
    val status: String,
    @SerializedName("assigned_at") val assignedAt: String,
    @SerializedName("returned_at") val returnedAt: String?,
)

internal class Approval(
    val id: String,
    val title: String,
    @SerializedName("approvable_type") val type: String,
    @SerializedName("requester_name") val requester: String,
    @SerializedName("created_at") val createdAt: String,
    var status: String,
    var notes: String? = null,
    @SerializedName("decided_at") var decidedAt: String? = null,
)

internal class AttendanceLog(
    val id: String,
    @SerializedName("clock_in_at") val clockIn: String,
    @SerializedName("clock_out_at") var clockOut: String?,
    @Transient val lat: Double? = null,
    @Transient val lng: Double? = null,
    @Transient val address: String? = null,
    @Transient var outLat: Double? = null,
    @Transient var outLng: Double? = null,
    @Transient var outAddress: String? = null,
)

internal class Correction(
    val id: String,
    @SerializedName("log_id") val logId: String,
    @SerializedName("requested_clock_in_at") val clockIn: String,
    @SerializedName("requested_clock_out_at") val clockOut: String?,
    val reason: String,
    val status: String,
    @SerializedName("created_at") val createdAt: String,
)

internal class Policy(
    val required: Boolean,
    @SerializedName("challenge_ttl_seconds") val challengeTtlSeconds: Int,
    @SerializedName("verification_ttl_minutes") val verificationTtlMinutes: Int,
    @SerializedName("consent_version") val consentVersion: String,
    @SerializedName("consent_granted") var consentGranted: Boolean,
)

internal class Challenge(
    @SerializedName("challenge_id") val id: String,
    val nonce: String,
    val actions: List<String>,
    @SerializedName("expires_at") val expiresAt: String,
    @SerializedName("expires_in_seconds") val expiresIn: Int,
    @Transient val expiry: LocalDateTime,
    @Transient var used: Boolean = false,
)

internal class Verification(
    @SerializedName("verification_id") val id: String,
    val result: String,
    @SerializedName("verified_at") val verifiedAt: String,
    @SerializedName("valid_for_minutes") val validFor: Int,
    @Transient val at: LocalDateTime,
    @Transient var used: Boolean = false,
)
