/*
 * Wraps the notification and announcement endpoints in apiCall. Lists keep the envelope for
 * paging, marking one notification read returns the updated notification, and marking all read
 * returns Unit.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.AnnouncementDto
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.NotificationDto

/** The employee's notifications and the company announcements. */
class NotificationRepository {
    suspend fun getNotifications(page: Int = 1): Result<ApiEnvelope<List<NotificationDto>>> =
        apiCall("Gagal memuat notifikasi") { ApiConfig.apiService.notifications(page) }

    /**
     * Fails with "Respon server kosong" when the server returns no notification.
     */
    suspend fun markRead(id: String): Result<NotificationDto> =
        apiCall("Gagal menandai notifikasi") { ApiConfig.apiService.markNotificationRead(id).data ?: throw Exception("Respon server kosong") }

    /**
     * The response is discarded; Unit signals only that no error was thrown.
     */
    suspend fun markAllRead(): Result<Unit> =
        apiCall("Gagal menandai notifikasi") { ApiConfig.apiService.markAllNotificationsRead(); Unit }

    suspend fun getAnnouncements(page: Int = 1): Result<ApiEnvelope<List<AnnouncementDto>>> =
        apiCall("Gagal memuat pengumuman") { ApiConfig.apiService.announcements(page) }
}
