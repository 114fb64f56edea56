// Stand-in for the company HR REST API (the server behind the app's ApiService), not the real
// server: one signed-in employee's in-memory records, seeded relative to today's date.
package com.zalberix.standin

import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields
import kotlin.math.roundToLong

internal val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
internal fun LocalDateTime.fmt(): String = format(DATE_TIME)
internal fun LocalDate.at(h: Int, m: Int = 0): String = atTime(h, m).fmt()
private val MONTHS = listOf("Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt", "Nov", "Des")

/** All state of one stand-in instance; callers hold its monitor while they read or change it. */
internal class Store(val clock: Clock) {
    val today: LocalDate = LocalDate.now(clock)
    fun now(): LocalDateTime = LocalDateTime.now(clock).truncatedTo(ChronoUnit.SECONDS)
    fun stamp(): String = now().fmt()
    private val seq = HashMap<String, Int>()
    fun nextId(kind: String): String = seq.merge(kind, 1, Int::plus).toString()

    val employeeId = "1"
    val employeeName = "Siti Rahmawati"
    var loggedOutAt: String? = null
    val sensitive = SensitiveData("3174015204900003", "09.254.294.3-407.000", "0001234567890", "19012345678")
    val geofence = Geofence(-6.2088, 106.8456, 150, true)
    val requiresBiometric = true
    val policy = Policy(true, 60, 5, "v1", false)
    var consentedAt: String? = null
    var withdrawnAt: String? = null

    val slips = mutableListOf<Slip>()
    val documents = mutableListOf<Document>()
    val departments = mutableListOf<Department>()
    val jobs = mutableListOf<JobPosting>()
    val holidays = mutableListOf<Holiday>()
    val shifts = mutableListOf<Shift>()
    val faqs = mutableListOf<Faq>()
    val notifications = mutableListOf<Notification>()
    val announcements = mutableListOf<Announcement>()
    val leaves = mutableListOf<Leave>()
    val balances = mutableListOf<LeaveBalance>()
    val overtimes = mutableListOf<Overtime>()
    val loans = mutableListOf<Loan>()
    val claims = mutableListOf<Claim>()
    val claimItems = mutableListOf<ClaimItem>()
    val plans = mutableListOf<BenefitPlan>()
    val benefitEnrolments = mutableListOf<BenefitEnrolment>()
    val benefitClaims = mutableListOf<BenefitClaim>()
    val courses = mutableListOf<Course>()
    val courseEnrolments = mutableListOf<CourseEnrolment>()
    val surveys = mutableListOf<Survey>()
    val surveyResponses = mutableListOf<SurveyResponse>()
    val assets = mutableListOf<AssetAssignment>()
    val approvals = mutableListOf<Approval>()
    val logs = mutableListOf<AttendanceLog>()
    val corrections = mutableListOf<Correction>()
    val challenges = HashMap<String, Challenge>()        // by nonce
    val verifications = HashMap<String, Verification>()  // by verification_id

    init { seed() }

    private fun daysAgo(n: Long): LocalDate = today.minusDays(n)

    private fun seed() {
        // Payroll: the 14 months ending this month, kept to this year and last.
        val current = YearMonth.from(today)
        for (back in 13L downTo 0L) {
            val ym = current.minusMonths(back)
            if (ym.year < today.year - 1) continue
            val gross = 12_500_000.0 + (if (ym.year == today.year) 750_000 else 0) +
                (if (ym.monthValue == 12) 2_000_000 else 0) + (ym.monthValue % 3) * 150_000
            val ter = when { gross <= 12_500_000 -> 0.05; gross <= 13_750_000 -> 0.06; gross <= 15_100_000 -> 0.07; else -> 0.08 }
            val pph = (gross * ter).roundToLong().toDouble()
            val bpjs = (minOf(gross, 12_000_000.0) * 0.01 + gross * 0.02 + minOf(gross, 10_042_300.0) * 0.01).roundToLong().toDouble()
            slips += Slip(nextId("slip"), ym.year, ym.monthValue, "${MONTHS[ym.monthValue - 1]}/${ym.year}", gross, pph, bpjs, gross - pph - bpjs)
        }
        listOf("Kontrak Kerja PKWTT" to "contract", "Surat Keputusan Pengangkatan" to "decree",
            "Bukti Potong PPh 21 (1721-A1) ${today.year - 1}" to "tax", "Kartu BPJS Kesehatan" to "insurance",
            "Sertifikat Pelatihan K3" to "certificate").forEachIndexed { i, (name, cat) ->
            documents += Document(nextId("document"), name, cat, daysAgo(700L - i * 130).toString())
        }
        listOf("Direksi" to "Hendra Wijaya", "Sumber Daya Manusia" to "Sari Lestari", "Keuangan" to "Agus Pratama",
            "Teknologi Informasi" to "Rina Kusuma", "Operasional" to "Dedi Kurniawan", "Pemasaran" to null)
            .forEach { (name, head) -> departments += Department(nextId("department"), name, head) }
        listOf("Staf Payroll", "Android Developer", "Backend Engineer", "Analis Keuangan", "Staf Rekrutmen", "Supervisor Gudang",
            "UI/UX Designer", "Staf Pajak", "Customer Service", "Data Analyst", "Sekretaris Direksi", "QA Engineer", "Staf Legal")
            .forEachIndexed { i, title ->
                val created = daysAgo(i * 6L + 1)
                val closes = created.plusDays(30)
                jobs += JobPosting(nextId("job"), title, departments[1 + i % 5].name, listOf("Jakarta", "Surabaya", "Bandung", "Remote")[i % 4],
                    if (closes.isBefore(today)) "closed" else "open", closes.toString(), created.at(9, 15))
            }
        for (year in today.year - 1..today.year) {
            listOf(Triple("01-01", "Tahun Baru Masehi", "national"), Triple("05-01", "Hari Buruh Internasional", "national"),
                Triple("06-01", "Hari Lahir Pancasila", "national"), Triple("08-17", "Hari Kemerdekaan Republik Indonesia", "national"),
                Triple("09-20", "Hari Ulang Tahun Perusahaan", "company"), Triple("12-24", "Cuti Bersama Natal", "collective_leave"),
                Triple("12-25", "Hari Raya Natal", "national")).forEach { (md, name, kind) ->
                holidays += Holiday(nextId("holiday"), "$year-$md", name, kind == "national", kind, kind == "company")
            }
        }
        var d = today.withDayOfMonth(1).minusDays(7)
        val lastShiftDay = today.withDayOfMonth(today.lengthOfMonth()).plusDays(7)
        while (!d.isAfter(lastShiftDay)) {
            if (d.dayOfWeek != DayOfWeek.SATURDAY && d.dayOfWeek != DayOfWeek.SUNDAY) {
                val morning = d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) % 2 == 0
                shifts += if (morning) Shift(d.toString(), "Pagi", "08:00", "17:00", "Kantor Pusat Jakarta")
                else Shift(d.toString(), "Siang", "13:00", "22:00", "Gudang Cakung")
            }
            d = d.plusDays(1)
        }
        listOf(
            Triple("Absensi", "Bagaimana cara melakukan check-in?", "Buka menu Absensi, lakukan verifikasi wajah, lalu tekan Check-in di area kantor."),
            Triple("Absensi", "Bagaimana jika saya lupa check-out?", "Ajukan koreksi absensi dari riwayat absensi dengan alasan yang jelas."),
            Triple("Cuti", "Berapa jatah cuti tahunan?", "Setiap karyawan tetap mendapat 12 hari cuti tahunan."),
            Triple("Payroll", "Kapan slip gaji terbit?", "Slip gaji terbit setiap tanggal 25 dan dapat dilihat di menu Payroll."),
            Triple("Payroll", "Mengapa slip gaji meminta verifikasi biometrik?", "Data gaji bersifat rahasia sehingga dilindungi sidik jari atau wajah."),
            Triple("Akun", "Bagaimana cara mengganti password?", "Masuk ke Profil, pilih Keamanan, lalu Ganti Password."),
        ).forEachIndexed { i, (cat, q, a) -> faqs += Faq(i + 1, cat, q, a) }
        val notes = listOf("Slip gaji tersedia" to "Slip gaji periode terbaru sudah dapat dilihat.", "Pengajuan cuti disetujui" to "Cuti tahunan Anda telah disetujui atasan.",
            "Pengingat check-in" to "Jangan lupa melakukan check-in hari ini.", "Pengumuman baru" to "Ada pengumuman baru dari HR.",
            "Klaim reimbursement dibayar" to "Klaim Anda telah ditransfer ke rekening.", "Survei baru" to "Mohon isi survei kepuasan karyawan.")
        for (i in 0 until 13) {
            val (title, body) = notes[i % notes.size]
            notifications += Notification(nextId("notification"), title, body, i >= 4, now().minusHours(i * 27L + 2).fmt())
        }
        val annTitles = listOf("Pemeliharaan server malam ini", "Kebijakan kerja hibrida terbaru", "Jadwal pembagian THR", "Family Gathering tahunan",
            "Perubahan jam operasional kantor", "Pembaruan data BPJS", "Libur nasional dan cuti bersama", "Lomba 17 Agustus",
            "Peringatan banjir area Cakung", "Pelatihan keselamatan kerja wajib", "Info parkir gedung baru", "Donor darah bersama")
        val cats = listOf("critical", "warning", "info", "success")
        annTitles.forEachIndexed { i, title ->
            announcements += Announcement(nextId("announcement"), cats[i % 4], title, daysAgo(i * 4L).at(8, 30),
                "$title. Informasi lengkap dapat ditanyakan ke tim HR melalui email hr@zalberix.co.id.")
        }
        val leaveTypes = listOf("annual", "sick", "annual", "unpaid", "annual", "sick")
        val states = listOf("submitted", "pending", "approved", "rejected", "approved", "approved")
        val leaveReasons = listOf("Acara keluarga", "Demam dan flu", "Liburan keluarga", "Urusan pribadi", "Mengurus dokumen", "Kontrol ke dokter")
        for (i in 0 until 12) {
            val start = today.plusDays(14 - 21L * i)
            val days = if (i == 4) 0.5 else 1.0 + i % 3
            leaves += Leave(nextId("leave"), leaveTypes[i % 6], states[i % 6], start.toString(),
                start.plusDays(maxOf(0L, days.toLong() - 1)).toString(), days, leaveReasons[i % 6])
        }
        val maternity = today.minusDays(400)
        leaves += Leave(nextId("leave"), "maternity", "approved", maternity.toString(), maternity.plusDays(89).toString(), 90.0, "Cuti melahirkan")
        balances += LeaveBalance("annual", 12.0, 8.5)
        balances += LeaveBalance("sick", 14.0, 12.0)
        balances += LeaveBalance("unpaid", 30.0, 27.0)
        val otReasons = listOf("Tutup buku bulanan", "Rilis aplikasi", "Stock opname", "Audit internal")
        for (i in 0 until 12) {
            val hours = 1.5 + (i % 4) * 0.5
            val start = LocalTime.of(17, 30)
            val timed = i % 5 != 3
            overtimes += Overtime(nextId("overtime"), daysAgo(3L * i + 1).toString(), if (timed) start.toString() else null,
                if (timed) start.plusMinutes((hours * 60).toLong()).toString() else null, hours, otReasons[i % 4],
                listOf("approved", "pending", "submitted", "rejected")[i % 4])
        }
        seedLoans()
        seedClaims()
        seedBenefitsAndLearning()
        seedSurveysAssetsApprovals()
        var day = today.minusDays(1)
        while (logs.size < 12) {
            if (day.dayOfWeek != DayOfWeek.SATURDAY && day.dayOfWeek != DayOfWeek.SUNDAY) {
                val i = logs.size
                logs += AttendanceLog(nextId("log"), day.atTime(7, 45).plusMinutes(i * 7L % 30).fmt(), day.atTime(17, 5).plusMinutes(i * 11L % 50).fmt(),
                    geofence.lat, geofence.lng, "Kantor Pusat Jakarta")
            }
            day = day.minusDays(1)
        }
    }

    private fun seedLoans() {
        data class LoanSeed(val status: String, val age: Long, val principal: Double, val months: Int, val type: String, val reason: String)
        listOf(
            LoanSeed("active", 100, 6_000_000.0, 12, "personal", "Biaya renovasi dapur"),
            LoanSeed("pending", 2, 3_000_000.0, 6, "medical", "Biaya operasi orang tua"),
            LoanSeed("approved", 10, 5_000_000.0, 10, "education", "Biaya kuliah semester baru"),
            LoanSeed("completed", 400, 4_000_000.0, 6, "emergency", "Perbaikan atap bocor"),
            LoanSeed("rejected", 60, 15_000_000.0, 24, "personal", "Pembelian kendaraan"),
            LoanSeed("cancelled", 45, 2_000_000.0, 3, "emergency", "Biaya pindahan rumah"),
            LoanSeed("active", 220, 9_000_000.0, 18, "education", "Kursus sertifikasi profesi"),
            LoanSeed("completed", 700, 2_400_000.0, 12, "personal", "Pembelian laptop"),
            LoanSeed("pending", 7, 1_500_000.0, 3, "medical", "Perawatan gigi anak"),
            LoanSeed("rejected", 300, 20_000_000.0, 36, "personal", "Uang muka rumah"),
            LoanSeed("completed", 500, 3_600_000.0, 6, "education", "Biaya sekolah anak"),
            LoanSeed("cancelled", 150, 1_000_000.0, 2, "emergency", "Biaya servis motor"),
            LoanSeed("active", 40, 2_500_000.0, 5, "medical", "Kacamata dan periksa mata"),
        ).forEach { seed ->
            val created = daysAgo(seed.age)
            val loan = Loan(nextId("loan"), seed.type, seed.principal, seed.principal, seed.reason, seed.status, seed.months, created.at(10, 20))
            if (seed.status == "active" || seed.status == "completed") {
                val base = (seed.principal / seed.months).roundToLong().toDouble()
                var scheduled = 0.0
                var paid = 0.0
                for (k in 1..seed.months) {
                    val amount = if (k == seed.months) seed.principal - base * (seed.months - 1) else base
                    scheduled += amount
                    val due = created.plusMonths(k.toLong())
                    val isPaid = seed.status == "completed" || due.isBefore(today)
                    val paidDate = if (isPaid) minOf(due, today.minusDays(1)) else null
                    if (isPaid) paid += amount
                    loan.repayments += Repayment(nextId("repayment"), due.toString(), amount, paidDate?.toString(),
                        if (isPaid) "paid" else "unpaid", if (isPaid) amount else 0.0, seed.principal - scheduled)
                }
                loan.outstanding = seed.principal - paid
            }
            loans += loan
        }
    }

    private fun seedClaims() {
        data class ClaimSeed(val title: String, val state: String, val age: Long, val items: List<Triple<String, Double, String>>)
        listOf(
            ClaimSeed("Perjalanan dinas Surabaya", "approved", 5, listOf(Triple("Tiket pesawat", 1_450_000.0, "transport"), Triple("Hotel 2 malam", 900_000.0, "accommodation"))),
            ClaimSeed("Makan malam klien", "submitted", 2, listOf(Triple("Makan malam", 650_000.0, "meal"))),
            ClaimSeed("Pembelian alat tulis", "pending", 9, listOf(Triple("Kertas dan tinta printer", 275_000.0, "office"))),
            ClaimSeed("Taksi lembur", "rejected", 15, listOf(Triple("Taksi pulang lembur", 180_000.0, "transport"))),
            ClaimSeed("Pemeriksaan kesehatan", "paid", 30, listOf(Triple("Medical check-up", 1_200_000.0, "medical"))),
            ClaimSeed("Pelatihan online", "paid", 45, listOf(Triple("Biaya kursus", 750_000.0, "training"))),
            ClaimSeed("Perjalanan dinas Bandung", "approved", 60, listOf(Triple("Bensin", 350_000.0, "transport"), Triple("Tol", 120_000.0, "transport"))),
            ClaimSeed("Paket data kerja jarak jauh", "submitted", 75, listOf(Triple("Paket internet", 150_000.0, "communication"))),
            ClaimSeed("Konsumsi rapat tim", "paid", 90, listOf(Triple("Snack rapat", 420_000.0, "meal"))),
            ClaimSeed("Kacamata kerja", "rejected", 110, listOf(Triple("Lensa anti radiasi", 980_000.0, "medical"))),
            ClaimSeed("Seminar HR nasional", "paid", 140, listOf(Triple("Tiket seminar", 1_500_000.0, "training"), Triple("Kereta", 300_000.0, "transport"))),
            ClaimSeed("Kurir dokumen", "pending", 160, listOf(Triple("Ongkos kirim", 85_000.0, "office"))),
        ).forEach { seed ->
            val created = now().minusDays(seed.age).withHour(9).withMinute(10).withSecond(0)
            val approved = if (seed.state == "approved" || seed.state == "paid") created.plusDays(2).fmt() else null
            val paidAt = if (seed.state == "paid") created.plusDays(5).fmt() else null
            val claim = Claim(nextId("claim"), employeeId, seed.title, null, 0.0, "IDR", seed.state, approved, paidAt, created.fmt(), created.fmt())
            seed.items.forEach { (desc, amount, cat) ->
                val item = ClaimItem(nextId("item"), claim.id, desc, amount, created.toLocalDate().minusDays(1).toString(), cat)
                if (approved != null) {
                    item.receiptFileName = "struk-${item.id}.jpg"
                    item.receiptSize = 180_000L + item.id.toLong() * 1_000
                    item.attachmentPath = "receipts/${item.id}/${item.receiptFileName}"
                }
                claimItems += item
                claim.amount += amount
            }
            claims += claim
        }
    }

    private fun seedBenefitsAndLearning() {
        listOf(
            BenefitPlan(nextId("plan"), "Asuransi Kesehatan Rawat Inap", "health", "Rawat inap kamar kelas 1 hingga Rp 1 juta per malam.", 150_000.0, 3, Vendor("1", "Prudential Indonesia")),
            BenefitPlan(nextId("plan"), "Asuransi Jiwa Berjangka", "insurance", "Uang pertanggungan 24 kali gaji.", 50_000.0, 0, Vendor("2", "Allianz Life Indonesia")),
            BenefitPlan(nextId("plan"), "Keanggotaan Gym", "wellness", "Akses gym di seluruh cabang mitra.", 100_000.0, 1, Vendor("3", "Celebrity Fitness")),
            BenefitPlan(nextId("plan"), "Bantuan Pendidikan Anak", "education", "Bantuan biaya sekolah hingga Rp 5 juta per tahun.", 0.0, 2, null),
            BenefitPlan(nextId("plan"), "Rawat Jalan dan Gigi", "health", "Konsultasi dokter, obat, dan perawatan gigi.", 75_000.0, 3, Vendor("4", "AdMedika")),
            BenefitPlan(nextId("plan"), "Konseling Psikologi", "wellness", "Enam sesi konseling per tahun.", null, null, null),
        ).forEach { plans += it }
        val enrolment = BenefitEnrolment(nextId("benefit_enrolment"), plans[0].id, "active", daysAgo(200).at(8))
        benefitEnrolments += enrolment
        benefitClaims += BenefitClaim(nextId("benefit_claim"), enrolment.id, daysAgo(30).toString(), 1_250_000.0, "Rawat inap demam berdarah", "approved", daysAgo(29).at(14))
        listOf(
            Triple("Dasar-dasar Kotlin", "Teknologi", 12.0), Triple("Kepemimpinan untuk Supervisor", "Kepemimpinan", 8.0),
            Triple("Keselamatan dan Kesehatan Kerja", "K3", 4.0), Triple("Excel untuk Analisis Data", "Teknologi", 6.0),
            Triple("Komunikasi Efektif", "Soft Skill", 3.0), Triple("Manajemen Waktu", "Soft Skill", 2.5),
            Triple("Perpajakan PPh 21", "Keuangan", 5.0), Triple("Pelayanan Pelanggan Prima", "Soft Skill", 4.0),
            Triple("Keamanan Informasi", "Teknologi", 3.5), Triple("Negosiasi Bisnis", "Kepemimpinan", 6.0),
            Triple("Anti Korupsi dan Etika Kerja", "Kepatuhan", 2.0), Triple("Pengantar Akuntansi", "Keuangan", 10.0),
        ).forEachIndexed { i, (title, cat, hours) ->
            courses += Course(nextId("course"), title, cat, "Kursus $title untuk karyawan.", hours, 5 + i * 3)
        }
        courseEnrolments += CourseEnrolment(nextId("course_enrolment"), courses[0].id, "in_progress", 40, daysAgo(20).at(9))
        courseEnrolments += CourseEnrolment(nextId("course_enrolment"), courses[2].id, "completed", 100, daysAgo(90).at(9))
    }

    private fun seedSurveysAssetsApprovals() {
        fun q(text: String, kind: String, options: List<String>?, required: Boolean) = Question(nextId("question"), text, kind, options, required)
        val y = today.year
        surveys += Survey(nextId("survey"), "Survei Kepuasan Karyawan $y", "Pendapat Anda membantu kami menjadi lebih baik.", "open",
            daysAgo(5).at(8), today.plusDays(25).at(23, 59), false, listOf(
                q("Seberapa puas Anda bekerja di sini?", "rating", null, true),
                q("Bagaimana beban kerja Anda?", "multiple_choice", listOf("Ringan", "Sesuai", "Berat"), true),
                q("Saran untuk perusahaan", "text", null, false)))
        surveys += Survey(nextId("survey"), "Evaluasi Program Pelatihan", null, "open", daysAgo(20).at(8), today.plusDays(10).at(23, 59), true, listOf(
            q("Seberapa bermanfaat pelatihan ini?", "rating", null, true), q("Materi yang ingin ditambahkan", "text", null, false)))
        surveyResponses += SurveyResponse(surveys[1].id, mapOf(surveys[1].questions[0].id to "4"), daysAgo(3).at(15))
        surveys += Survey(nextId("survey"), "Survei Kantin dan Fasilitas", "Penilaian fasilitas kantor.", "closed", daysAgo(60).at(8), daysAgo(30).at(23, 59), false, listOf(
            q("Nilai kebersihan kantin", "rating", null, true), q("Fasilitas favorit", "multiple_choice", listOf("Kantin", "Musala", "Ruang laktasi", "Parkir"), false)))
        surveys += Survey(nextId("survey"), "Pulse Check Kuartalan", null, "open", daysAgo(1).at(8), today.plusDays(6).at(23, 59), false, listOf(
            q("Apakah Anda merasa didukung atasan?", "multiple_choice", listOf("Ya", "Kadang-kadang", "Tidak"), true),
            q("Ceritakan satu hal yang perlu diperbaiki", "text", null, true)))
        val assetDefs = listOf(Triple("Laptop ThinkPad T14", "laptop", "Lenovo"), Triple("Monitor 24 inci", "monitor", "Dell"),
            Triple("iPhone 13", "phone", "Apple"), Triple("Kartu akses gedung", "access_card", "HID"), Triple("Headset USB", "accessory", "Jabra"),
            Triple("Kursi ergonomis", "furniture", "Informa"), Triple("Laptop MacBook Air", "laptop", "Apple"), Triple("Printer portabel", "printer", "Epson"),
            Triple("Tablet Galaxy Tab", "tablet", "Samsung"), Triple("Mouse nirkabel", "accessory", "Logitech"), Triple("Seragam kerja", "uniform", "Zalberix"),
            Triple("Kendaraan operasional", "vehicle", "Honda"))
        assetDefs.forEachIndexed { i, (name, cat, brand) ->
            val assigned = daysAgo(30L + i * 45)
            val returned = if (i % 2 == 1) assigned.plusDays(20).at(16) else null
            assets += AssetAssignment(nextId("asset"), Asset(name, cat, brand, "AST-%04d".format(101 + i)),
                if (returned == null) "active" else "returned", assigned.at(9), returned)
        }
        val people = listOf("Andi Saputra", "Dewi Anggraini", "Rudi Hartono", "Maya Sari", "Fajar Nugroho")
        val kinds = listOf("leave_application" to "Cuti tahunan 2 hari", "overtime_request" to "Lembur 3 jam",
            "reimbursement_claim" to "Reimbursement perjalanan dinas", "loan" to "Pinjaman karyawan Rp 5.000.000")
        for (i in 0 until 13) {
            val (type, title) = kinds[i % 4]
            val person = people[i % 5]
            approvals += Approval(nextId("approval"), "$title - $person", type, person, now().minusHours(i * 9L + 1).fmt(),
                when (i) { 11 -> "approved"; 12 -> "rejected"; else -> "pending" })
        }
    }
}
