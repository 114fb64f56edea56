/*
 * Pages notifications and marks them read, either one by id or all at once. In both cases the
 * loaded list is patched in place instead of being refetched.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.NotificationDto
import com.zalberix.data.repository.NotificationRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotifikasiViewModel : PagedListViewModel<NotificationDto>() {
    private val repo = NotificationRepository()

    val notifications: StateFlow<List<NotificationDto>> = items

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getNotifications(page)

    /** Replaces the notification with the read copy the server returns. */
    fun markRead(id: String) {
        viewModelScope.launch {
            repo.markRead(id)
                .onSuccess { read -> _items.value = _items.value.map { if (it.id == id) read else it } }
                .onFailure { _error.value = it.message }
        }
    }

    fun markAllRead() {
        viewModelScope.launch {
            repo.markAllRead()
                .onSuccess { _items.value = _items.value.map { it.copy(isRead = true) } }
                .onFailure { _error.value = it.message }
        }
    }
}
