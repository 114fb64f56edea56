/*
 * Declares the company REST API as Retrofit suspend functions, one per endpoint, grouped by
 * feature. ApiConfig builds the implementation, and the repositories call it inside apiCall or
 * livenessCall, which turn errors into Result failures. Paths are relative, so they resolve
 * against whichever base URL ApiConfig chose. On a non-2xx response a suspend call throws
 * HttpException instead of returning an envelope. Paged lists take a page argument that the
 * repositories default to 1, and meta.last_page tells where the pages end. Null @Query arguments
 * are left out of the URL, and @Path values are URL-encoded before substitution.
 */
package com.zalberix.data.api

import com.zalberix.data.api.model.AnnouncementDto
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.ApprovalDecisionRequest
import com.zalberix.data.api.model.ApprovalDto
import com.zalberix.data.api.model.AssetAssignmentDto
import com.zalberix.data.api.model.AttendanceCorrectionRequest
import com.zalberix.data.api.model.AttendanceLogDto
import com.zalberix.data.api.model.BenefitClaimDto
import com.zalberix.data.api.model.BenefitEnrolmentDto
import com.zalberix.data.api.model.BenefitPlanDetailDto
import com.zalberix.data.api.model.BenefitPlanDto
import com.zalberix.data.api.model.BiometricConsentDto
import com.zalberix.data.api.model.CheckInRequest
import com.zalberix.data.api.model.CheckOutRequest
import com.zalberix.data.api.model.ConsentGrantResponseDto
import com.zalberix.data.api.model.CreateBenefitClaimRequest
import com.zalberix.data.api.model.CreateLoanRequest
import com.zalberix.data.api.model.CreateReimbursementRequest
import com.zalberix.data.api.model.DocumentDto
import com.zalberix.data.api.model.FaqItemDto
import com.zalberix.data.api.model.GrantConsentRequest
import com.zalberix.data.api.model.HolidayDto
import com.zalberix.data.api.model.JobPostingDto
import com.zalberix.data.api.model.LearningCourseDto
import com.zalberix.data.api.model.LearningEnrolmentDto
import com.zalberix.data.api.model.LeaveApplicationDto
import com.zalberix.data.api.model.LeaveBalanceDto
import com.zalberix.data.api.model.LivenessChallengeDto
import com.zalberix.data.api.model.LivenessPolicyDto
import com.zalberix.data.api.model.LivenessVerifyRequest
import com.zalberix.data.api.model.LivenessVerifyResponse
import com.zalberix.data.api.model.LoanDetailDto
import com.zalberix.data.api.model.LoanDto
import com.zalberix.data.api.model.NotificationDto
import com.zalberix.data.api.model.OrgDepartmentDto
import com.zalberix.data.api.model.OvertimeRequestDto
import com.zalberix.data.api.model.PayrollSlipDto
import com.zalberix.data.api.model.ReimbursementClaimDto
import com.zalberix.data.api.model.ReimbursementItemDto
import com.zalberix.data.api.model.ReimbursementItemRequest
import com.zalberix.data.api.model.SensitiveDataDto
import com.zalberix.data.api.model.SensitiveDataRequest
import com.zalberix.data.api.model.ShiftAssignmentDto
import com.zalberix.data.api.model.SubmitSurveyRequest
import com.zalberix.data.api.model.SurveyDto
import com.zalberix.data.api.model.SurveyTakeDto
import com.zalberix.data.api.model.TenantSettingsDto
import com.zalberix.data.api.model.UpdateProgressRequest
import com.zalberix.data.api.model.VerifyPasswordRequest
import com.zalberix.data.api.model.VerifyPasswordResponse
import com.zalberix.data.api.model.WithdrawConsentRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** The company REST API, relative to the base URL; every call answers an [ApiEnvelope]. */
interface ApiService {

    // ── Session ──
    @POST("auth/logout")
    suspend fun logout(): ApiEnvelope<Any>

    /**
     * AuthRepository reads only data.verified, so a missing data field counts as not verified
     * rather than as a failure.
     */
    @POST("auth/verify-password")
    suspend fun verifyPassword(@Body request: VerifyPasswordRequest): ApiEnvelope<VerifyPasswordResponse>

    @GET("tenant/settings")
    suspend fun tenantSettings(): ApiEnvelope<TenantSettingsDto>

    // ── Payroll, documents, organisation ──
    @GET("me/payroll-slips")
    suspend fun payrollSlips(
        @Query("page") page: Int,
        @Query("year") year: Int?,
        @Query("month") month: Int?,
    ): ApiEnvelope<List<PayrollSlipDto>>

    /**
     * Unpaged: the whole list of the employee's documents arrives in one envelope.
     */
    @GET("me/documents")
    suspend fun myDocuments(): ApiEnvelope<List<DocumentDto>>

    /**
     * Unpaged like myDocuments; each department may lack a head name.
     */
    @GET("org-structure")
    suspend fun orgStructure(): ApiEnvelope<List<OrgDepartmentDto>>

    /**
     * Paged by page number only; no filter parameters are sent.
     */
    @GET("recruitment/job-postings")
    suspend fun jobPostings(@Query("page") page: Int): ApiEnvelope<List<JobPostingDto>>

    /**
     * A POST with a body rather than a GET, so the request data travels in the body and not in the
     * URL.
     */
    @POST("me/sensitive-data")
    suspend fun mySensitiveData(@Body request: SensitiveDataRequest): ApiEnvelope<SensitiveDataDto>

    // ── Calendar, FAQ, notifications, announcements ──
    @GET("holidays")
    suspend fun companyHolidays(@Query("year") year: Int?): ApiEnvelope<List<HolidayDto>>

    /**
     * from and to are sent as the given strings; a null value drops that bound from the query.
     */
    @GET("me/shift-assignments")
    suspend fun myShiftAssignments(
        @Query("from") from: String?,
        @Query("to") to: String?,
    ): ApiEnvelope<List<ShiftAssignmentDto>>

    /**
     * Unpaged; the whole FAQ list comes back at once.
     */
    @GET("faq")
    suspend fun faq(): ApiEnvelope<List<FaqItemDto>>

    /**
     * Paged; each NotificationDto carries its own read flag.
     */
    @GET("me/notifications")
    suspend fun notifications(@Query("page") page: Int): ApiEnvelope<List<NotificationDto>>

    /**
     * Answers the updated notification, which NotificationRepository requires to be non-null.
     */
    @POST("me/notifications/{id}/read")
    suspend fun markNotificationRead(@Path("id") id: String): ApiEnvelope<NotificationDto>

    /**
     * Marks every notification in one call; NotificationRepository discards the body, which is
     * read as Any.
     */
    @POST("me/notifications/read-all")
    suspend fun markAllNotificationsRead(): ApiEnvelope<Any>

    /**
     * Paged list of announcements with no filters.
     */
    @GET("announcements")
    suspend fun announcements(@Query("page") page: Int): ApiEnvelope<List<AnnouncementDto>>

    // ── Leave and overtime ──
    @GET("me/leave-applications")
    suspend fun leaveApplications(@Query("page") page: Int): ApiEnvelope<List<LeaveApplicationDto>>

    /**
     * Unpaged; LeaveRepository turns a null data into an empty list.
     */
    @GET("me/leave-balances")
    suspend fun leaveBalances(): ApiEnvelope<List<LeaveBalanceDto>>

    /**
     * Paged, with the same call shape as leaveApplications.
     */
    @GET("me/overtime-requests")
    suspend fun overtimeRequests(@Query("page") page: Int): ApiEnvelope<List<OvertimeRequestDto>>

    // ── Loans ──
    @GET("me/loans")
    suspend fun loans(@Query("page") page: Int): ApiEnvelope<List<LoanDto>>

    /**
     * The detail comes back as LoanDetailDto, a different type from the list's LoanDto.
     */
    @GET("me/loans/{id}")
    suspend fun loanDetail(@Path("id") id: String): ApiEnvelope<LoanDetailDto>

    /**
     * Answers the created loan as a LoanDto, not as the detail type.
     */
    @POST("me/loans")
    suspend fun createLoan(@Body request: CreateLoanRequest): ApiEnvelope<LoanDto>

    /**
     * Cancelling is a POST to a sub-path and answers the loan in its new state.
     */
    @POST("me/loans/{id}/cancel")
    suspend fun cancelLoan(@Path("id") id: String): ApiEnvelope<LoanDto>

    // ── Reimbursements ──
    @GET("me/reimbursements")
    suspend fun reimbursements(@Query("page") page: Int): ApiEnvelope<List<ReimbursementClaimDto>>

    /**
     * Uses the same type as the list items; ReimbursementRepository.submit ends with this call to
     * return the stored claim.
     */
    @GET("me/reimbursements/{id}")
    suspend fun reimbursementDetail(@Path("id") id: String): ApiEnvelope<ReimbursementClaimDto>

    /**
     * First step of ReimbursementRepository.submit; the returned claim's id is what
     * addReimbursementItem needs.
     */
    @POST("me/reimbursements")
    suspend fun createReimbursement(@Body request: CreateReimbursementRequest): ApiEnvelope<ReimbursementClaimDto>

    /**
     * Second step of submit: the item is added under the claim id from createReimbursement, and
     * the returned item id is what the receipt upload targets.
     */
    @POST("me/reimbursements/{id}/items")
    suspend fun addReimbursementItem(
        @Path("id") claimId: String,
        @Body request: ReimbursementItemRequest,
    ): ApiEnvelope<ReimbursementItemDto>

    /**
     * The multipart upload is addressed by item id, not claim id; the caller builds the part under
     * the form name "file".
     */
    @Multipart
    @POST("reimbursement-items/{id}/receipt")
    suspend fun uploadReimbursementReceipt(
        @Path("id") itemId: String,
        @Part file: MultipartBody.Part,
    ): ApiEnvelope<ReimbursementItemDto>

    // ── Benefits ──
    @GET("benefits")
    suspend fun benefits(@Query("page") page: Int): ApiEnvelope<List<BenefitPlanDto>>

    /**
     * The detail uses its own BenefitPlanDetailDto, unlike the list's BenefitPlanDto.
     */
    @GET("benefits/{id}")
    suspend fun benefitDetail(@Path("id") id: String): ApiEnvelope<BenefitPlanDetailDto>

    /**
     * Enrols by plan id and answers the new enrolment, whose id is what createBenefitClaim takes.
     */
    @POST("benefits/{id}/enrol")
    suspend fun benefitEnrol(@Path("id") planId: String): ApiEnvelope<BenefitEnrolmentDto>

    /**
     * Paged list of the employee's benefit enrolments.
     */
    @GET("me/benefit-enrolments")
    suspend fun myBenefitEnrolments(@Query("page") page: Int): ApiEnvelope<List<BenefitEnrolmentDto>>

    /**
     * Paged list of the employee's claims, not scoped to one enrolment.
     */
    @GET("me/benefit-claims")
    suspend fun myBenefitClaims(@Query("page") page: Int): ApiEnvelope<List<BenefitClaimDto>>

    /**
     * A claim is filed under an enrolment id, not a plan id.
     */
    @POST("benefit-enrolments/{id}/claims")
    suspend fun createBenefitClaim(
        @Path("id") enrolmentId: String,
        @Body request: CreateBenefitClaimRequest,
    ): ApiEnvelope<BenefitClaimDto>

    // ── Learning ──
    @GET("learning/courses")
    suspend fun learningCourses(
        @Query("page") page: Int,
        @Query("search") search: String?,
    ): ApiEnvelope<List<LearningCourseDto>>

    /**
     * Returns the same type as a list item.
     */
    @GET("learning/courses/{id}")
    suspend fun learningCourseDetail(@Path("id") id: String): ApiEnvelope<LearningCourseDto>

    /**
     * Paged; each enrolment may embed its course.
     */
    @GET("learning/my-enrolments")
    suspend fun learningMyEnrolments(@Query("page") page: Int): ApiEnvelope<List<LearningEnrolmentDto>>

    /**
     * Enrols by course id; the returned enrolment id is the one learningUpdateProgress needs.
     */
    @POST("learning/courses/{id}/enrol")
    suspend fun learningEnrol(@Path("id") id: String): ApiEnvelope<LearningEnrolmentDto>

    /**
     * The only PATCH here, addressed by enrolment id rather than course id.
     */
    @PATCH("learning/enrolments/{id}/progress")
    suspend fun learningUpdateProgress(
        @Path("id") enrolmentId: String,
        @Body request: UpdateProgressRequest,
    ): ApiEnvelope<LearningEnrolmentDto>

    // ── Surveys ──
    @GET("surveys")
    suspend fun surveys(@Query("page") page: Int): ApiEnvelope<List<SurveyDto>>

    /**
     * Loads the take form of one survey by survey id.
     */
    @GET("surveys/{id}/take")
    suspend fun surveyTake(@Path("id") id: String): ApiEnvelope<SurveyTakeDto>

    /**
     * Answers go to the same survey id; the envelope data is read as Any.
     */
    @POST("surveys/{id}/respond")
    suspend fun surveyRespond(@Path("id") id: String, @Body request: SubmitSurveyRequest): ApiEnvelope<Any>

    // ── Assets, approvals ──
    @GET("me/assets")
    suspend fun myAssets(
        @Query("page") page: Int,
        @Query("status") status: String?,
    ): ApiEnvelope<List<AssetAssignmentDto>>

    /**
     * Paged list; the page number is the only parameter.
     */
    @GET("approvals")
    suspend fun pendingApprovals(@Query("page") page: Int): ApiEnvelope<List<ApprovalDto>>

    /**
     * approve and reject share one body type, and ApprovalRepository passes null notes through
     * unchanged.
     */
    @POST("approvals/{id}/approve")
    suspend fun approve(@Path("id") id: String, @Body request: ApprovalDecisionRequest): ApiEnvelope<ApprovalDto>

    /**
     * Same call as approve on the reject path.
     */
    @POST("approvals/{id}/reject")
    suspend fun reject(@Path("id") id: String, @Body request: ApprovalDecisionRequest): ApiEnvelope<ApprovalDto>

    // ── Attendance and liveness ──
    @GET("me/attendance-logs")
    suspend fun attendanceLogs(@Query("page") page: Int): ApiEnvelope<List<AttendanceLogDto>>

    /**
     * AttendanceRepository calls this through livenessCall, so an error body with a liveness code
     * reaches the caller as LivenessApiException.
     */
    @POST("attendance/check-in")
    suspend fun checkIn(@Body request: CheckInRequest): ApiEnvelope<AttendanceLogDto>

    /**
     * Wrapped by plain apiCall, so an error body yields only its message.
     */
    @POST("attendance/check-out")
    suspend fun checkOut(@Body request: CheckOutRequest): ApiEnvelope<AttendanceLogDto>

    /**
     * AttendanceRepository ignores the response and reports Unit.
     */
    @POST("attendance/corrections")
    suspend fun submitCorrection(@Body request: AttendanceCorrectionRequest): ApiEnvelope<Any>

    /**
     * Wrapped by apiCall, so errors carry only the server message.
     */
    @GET("liveness/policy")
    suspend fun livenessPolicy(): ApiEnvelope<LivenessPolicyDto>

    /**
     * Sends the consent version being accepted; AttendanceRepository always sets accepted to true.
     */
    @POST("liveness/consent")
    suspend fun grantConsent(@Body request: GrantConsentRequest): ApiEnvelope<ConsentGrantResponseDto>

    /**
     * The consent version in this body may be null.
     */
    @POST("liveness/consent/withdraw")
    suspend fun withdrawConsent(@Body request: WithdrawConsentRequest): ApiEnvelope<BiometricConsentDto>

    /**
     * A POST with no body; its errors are decoded by livenessCall.
     */
    @POST("liveness/challenge")
    suspend fun livenessChallenge(): ApiEnvelope<LivenessChallengeDto>

    /**
     * Errors go through livenessCall, so a failed verification can surface its code and
     * failure_reason.
     */
    @POST("liveness/verify")
    suspend fun livenessVerify(@Body request: LivenessVerifyRequest): ApiEnvelope<LivenessVerifyResponse>
}
