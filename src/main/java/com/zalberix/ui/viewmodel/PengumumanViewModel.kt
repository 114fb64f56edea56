/*
 * Pages company announcements from NotificationRepository through PagedListViewModel. init loads
 * page one, and announcements exposes the loaded items.
 */
package com.zalberix.ui.viewmodel

import com.zalberix.data.api.model.AnnouncementDto
import com.zalberix.data.repository.NotificationRepository
import kotlinx.coroutines.flow.StateFlow

class PengumumanViewModel : PagedListViewModel<AnnouncementDto>() {
    private val repo = NotificationRepository()

    val announcements: StateFlow<List<AnnouncementDto>> = items

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getAnnouncements(page)
}
