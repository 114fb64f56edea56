package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Dashboard summary payload from backend.
 */
data class DashboardSummaryDto(
    @SerializedName("employee_id") val employeeId: String?,
    @SerializedName("pending_approvals") val pendingApprovals: Int,
    @SerializedName("has_open_check_in") val hasOpenCheckIn: Boolean,
    @SerializedName("attendance_today") val attendanceToday: AttendanceTodayDto?,
    @SerializedName("monthly_stats") val monthlyStats: MonthlyStatsDto?,
    @SerializedName("leave_balance") val leaveBalance: Int,
    @SerializedName("unread_notifications") val unreadNotifications: Int
)
