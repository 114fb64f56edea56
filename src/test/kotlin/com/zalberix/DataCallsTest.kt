/*
 * Exercises repository calls that no screen makes, first against the server the tests normally use
 * and then against a throwaway local HTTP server. withServer starts a server that answers every
 * path with one fixed status and body. It points ApiConfig.BASE_URL_PROPERTY at that server, runs
 * the block and stops the server afterwards. This lets the tests check how HTTP errors and failed
 * response envelopes become exception messages.
 */
package com.zalberix

import com.sun.net.httpserver.HttpServer
import com.zalberix.data.api.ApiConfig
import com.zalberix.data.repository.CalendarRepository
import com.zalberix.data.repository.DocumentRepository
import com.zalberix.data.repository.FaqRepository
import com.zalberix.data.repository.OrgStructureRepository
import com.zalberix.data.repository.RecruitmentRepository
import com.zalberix.data.repository.SettingsRepository
import java.net.InetSocketAddress
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The data calls that no screen makes, against the stand-in. */
class DataCallsTest : StandInTest() {

    @Test
    fun documentsFollowTheBiometricFlag() {
        val repo = DocumentRepository()
        val docs = call { repo.getMyDocuments() }.getOrThrow()
        assertEquals(5, docs.size)
        // requiresBiometric is set as a side effect of the documents call; the failed envelope
        // test shows it comes from the response meta.
        assertTrue(repo.requiresBiometric)
    }

    @Test
    fun orgStructureListsDepartments() {
        val departments = call { OrgStructureRepository().getOrgStructure() }.getOrThrow()
        assertTrue(departments.any { it.name == "Keuangan" && it.headName == "Agus Pratama" })
    }

    @Test
    fun jobPostingsArePaged() {
        val repo = RecruitmentRepository()
        val first = call { repo.getJobPostings(1) }.getOrThrow()
        // Pages hold 10 postings: page 1 is full, last_page is 2 and page 2 holds the remaining 3.
        assertEquals(10, first.data!!.size)
        assertEquals(2, first.meta!!.last_page)
        assertEquals(3, call { repo.getJobPostings(2) }.getOrThrow().data!!.size)
    }

    @Test
    fun tenantSettingsCarryTheGeofence() {
        val geofence = call { SettingsRepository().getTenantSettings() }.getOrThrow().geofence
        assertTrue(geofence.enabled)
        assertEquals(150, geofence.officeRadius)
    }

    @Test
    fun holidaysAreFilteredByYear() {
        // Last year's holidays are all dated in that year (the "YYYY-" prefix); with no year
        // given, the call returns 14 entries.
        val year = LocalDate.now().year - 1
        val holidays = call { CalendarRepository().getHolidays(year) }.getOrThrow()
        assertEquals(7, holidays.size)
        assertTrue(holidays.all { it.date.startsWith("$year-") })
        assertEquals(14, call { CalendarRepository().getHolidays() }.getOrThrow().size)
    }

    @Test
    fun shiftsAreFilteredByDateRange() {
        // Finds the first Monday of the current month: dayOfWeek.value runs from 1 for Monday to 7
        // for Sunday. If the 1st is a Wednesday (3), (8−3)%7 = 5 gives the 6th; if it is a Monday,
        // 7%7 = 0 keeps the 1st.
        val monday = LocalDate.now().withDayOfMonth(1).let { it.plusDays(((8 - it.dayOfWeek.value) % 7).toLong()) }
        // The range covers that Monday through the following Sunday, and the first shift returned
        // falls on the Monday.
        val shifts = call { CalendarRepository().getMyShiftAssignments(monday.toString(), monday.plusDays(6).toString()) }.getOrThrow()
        assertEquals(5, shifts.size)
        assertEquals(monday.toString(), shifts.first().date)
    }

    @Test
    fun faqIsListed() {
        val faq = call { FaqRepository().getFaq() }.getOrThrow()
        assertTrue(faq.any { it.question == "Berapa jatah cuti tahunan?" })
    }

    @Test
    fun httpErrorsBecomeTheServersMessageOrTheFallbackWithTheCode() {
        val repo = RecruitmentRepository()
        // With the real server, page 0 fails with the server's JSON message.
        assertEquals("Nomor halaman tidak valid", call { repo.getJobPostings(0) }.exceptionOrNull()!!.message)
        // An HTML or empty error body has no message to read, so the repository's fallback text
        // with the status code is used. The repo created before the server still reaches it, so
        // the base URL is expected to be read on each call.
        withServer(502, "<html>Bad Gateway</html>") {
            assertEquals("Gagal memuat lowongan (HTTP 502)", call { repo.getJobPostings() }.exceptionOrNull()!!.message)
        }
        withServer(503, "") {
            assertEquals("Gagal memuat lowongan (HTTP 503)", call { repo.getJobPostings() }.exceptionOrNull()!!.message)
        }
    }

    @Test
    fun anUnsuccessfulEnvelopeFailsWithItsMessageOrAFixedOne() {
        // A 200 whose envelope says success false still fails, and the biometric flag from meta is
        // set even so.
        withServer(200, """{"success":false,"message":"Dokumen sedang diperbarui","meta":{"requires_biometric":true}}""") {
            val repo = DocumentRepository()
            assertEquals("Dokumen sedang diperbarui", call { repo.getMyDocuments() }.exceptionOrNull()!!.message)
            assertTrue(repo.requiresBiometric)
        }
        // Without a message, each repository falls back to its own fixed text.
        withServer(200, """{"success":false}""") {
            assertEquals("Gagal memuat FAQ", call { FaqRepository().getFaq() }.exceptionOrNull()!!.message)
            assertEquals("Gagal memuat struktur organisasi", call { OrgStructureRepository().getOrgStructure() }.exceptionOrNull()!!.message)
        }
    }

    /** Points the app at a server that answers every request with [status] and [body]. */
    private fun withServer(status: Int, body: String, block: () -> Unit) {
        // Port 0 lets the OS pick a free port, which is read back from server.address when the URL
        // is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // In HttpServer a length of -1 means there is no body, so an empty body is sent that
            // way and not as a chunked stream, which a length of 0 would signal.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/api/")
        // stop(0) shuts the server down immediately, even if the block throws.
        try { block() } finally { server.stop(0) }
    }
}
