/*
 * Builds the app's navigation graph: a Home menu of MenuGridItem entries, each naming a route, and
 * one composable destination per screen. Most screens go back through popBackStack, while SlipGaji
 * and History use the lambdas from AppDestinations. Form and detail screens reached from a list
 * get that list's view model through sharedViewModel. It is scoped to the list's back stack entry,
 * so both screens work on one instance. Logout runs in a coroutine tied to this composition and
 * then finishes the activity.
 */
package com.zalberix.navigation

import android.app.Activity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.FactCheck
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.HealthAndSafety
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Poll
import androidx.compose.material.icons.filled.School
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zalberix.ui.screens.AjukanPinjamanScreen
import com.zalberix.ui.screens.AjukanReimbursementScreen
import com.zalberix.ui.screens.ApprovalsScreen
import com.zalberix.ui.screens.AssetScreen
import com.zalberix.ui.screens.AttendanceScreen
import com.zalberix.ui.screens.BenefitDetailScreen
import com.zalberix.ui.screens.BenefitScreen
import com.zalberix.ui.screens.CutiScreen
import com.zalberix.ui.screens.DataDiriScreen
import com.zalberix.ui.screens.FAQScreen
import com.zalberix.ui.screens.HomeScreen
import com.zalberix.ui.screens.KalenderScreen
import com.zalberix.ui.screens.LearningCourseDetailScreen
import com.zalberix.ui.screens.LearningScreen
import com.zalberix.ui.screens.LemburScreen
import com.zalberix.ui.screens.LoanDetailScreen
import com.zalberix.ui.screens.LoanScreen
import com.zalberix.ui.screens.MenuGridItem
import com.zalberix.ui.screens.NotifikasiScreen
import com.zalberix.ui.screens.PengumumanScreen
import com.zalberix.ui.screens.ReimbursementDetailScreen
import com.zalberix.ui.screens.ReimbursementScreen
import com.zalberix.ui.screens.SurveyDetailScreen
import com.zalberix.ui.screens.SurveyScreen
import com.zalberix.ui.theme.AccentAmber
import com.zalberix.ui.theme.AccentAmberLight
import com.zalberix.ui.theme.AccentOrangeLight
import com.zalberix.ui.theme.LightBlueSurface
import com.zalberix.ui.theme.accentBlue
import com.zalberix.ui.theme.accentIndigo
import com.zalberix.ui.theme.accentRed
import com.zalberix.ui.theme.accentRedLight
import com.zalberix.ui.theme.emerald50
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.viewmodel.EngagementViewModel
import kotlinx.coroutines.launch

/**
 * Accent colour shared by the Slip Gaji, Reimbursement and Survei entries, each paired with the
 * emerald50 background.
 */
private val green = androidx.compose.ui.graphics.Color(0xFF047857)

/**
 * Each entry's last argument names a route registered in the NavHost below, and all 17 have a
 * destination. onOpen hands its argument to navigate, which throws IllegalArgumentException for a
 * route not in the graph.
 */
private val homeMenu = listOf(
    MenuGridItem("Absensi", Icons.Filled.Fingerprint, orangePrimary, AccentOrangeLight, "Attendance"),
    MenuGridItem("Riwayat Absensi", Icons.Filled.History, orangePrimary, AccentOrangeLight, "History"),
    MenuGridItem("Slip Gaji", Icons.AutoMirrored.Filled.ReceiptLong, green, emerald50, "SlipGaji"),
    MenuGridItem("Cuti", Icons.Filled.EventAvailable, accentBlue, LightBlueSurface, "Cuti"),
    MenuGridItem("Lembur", Icons.Filled.AccessTime, AccentAmber, AccentAmberLight, "Lembur"),
    MenuGridItem("Kalender", Icons.Filled.CalendarMonth, accentBlue, LightBlueSurface, "Kalender"),
    MenuGridItem("Pinjaman", Icons.Filled.AccountBalance, accentIndigo, LightBlueSurface, "Loan"),
    MenuGridItem("Reimbursement", Icons.Filled.Payments, green, emerald50, "Reimbursement"),
    MenuGridItem("Benefit", Icons.Filled.HealthAndSafety, accentRed, accentRedLight, "Benefit"),
    MenuGridItem("Data Diri", Icons.Filled.Badge, accentIndigo, LightBlueSurface, "DataDiri"),
    MenuGridItem("Kursus", Icons.Filled.School, AccentAmber, AccentAmberLight, "Learning"),
    MenuGridItem("Survei", Icons.Filled.Poll, green, emerald50, "Survey"),
    MenuGridItem("Aset", Icons.Filled.Inventory2, accentIndigo, LightBlueSurface, "Asset"),
    MenuGridItem("Persetujuan", Icons.Filled.FactCheck, orangePrimary, AccentOrangeLight, "Approvals"),
    MenuGridItem("Pengumuman", Icons.Filled.Campaign, accentRed, accentRedLight, "Pengumuman"),
    MenuGridItem("Notifikasi", Icons.Filled.Notifications, AccentAmber, AccentAmberLight, "Notifikasi"),
    MenuGridItem("FAQ", Icons.AutoMirrored.Filled.HelpOutline, accentBlue, LightBlueSurface, "FAQ"),
)

/** The app's screens: the home menu first, then one route per screen. */
@Composable
fun AppNavigation(navController: NavHostController = rememberNavController()) {
    // Null when the context is not an Activity; logout then still runs, but no activity is
    // finished.
    val activity = LocalContext.current as? Activity
    // Tied to this composition, so a logout still running when AppNavigation leaves composition is
    // cancelled before finish is reached.
    val scope = rememberCoroutineScope()
    // Shared back action for most destinations; the Boolean that popBackStack returns is
    // discarded.
    val back: () -> Unit = { navController.popBackStack() }
    // Reads the {id} path argument as a string: LoanDetail/42 yields "42", and an entry without
    // the argument yields an empty string.
    val id: NavBackStackEntry.() -> String = { arguments?.getString("id").orEmpty() }

    // Home is the start destination, so it sits at the bottom of the back stack.
    NavHost(navController, startDestination = "Home") {
        // Inside the launched coroutine, finish runs only after logout() returns.
        composable("Home") {
            HomeScreen(
                items = homeMenu,
                onOpen = { navController.navigate(it) },
                onLogout = { scope.launch { logout(); activity?.finish() } },
            )
        }
        // Uses the AppDestinations lambda, so back is a dispatcher back press rather than the
        // shared back action.
        composable("SlipGaji", content = AppDestinations.slipGajiDestination)
        composable("History", content = AppDestinations.historyDestination)
        composable("Attendance") { AttendanceScreen(onBack = back) }
        composable("Cuti") { CutiScreen(onBack = back) }
        composable("Lembur") { LemburScreen(onBack = back) }
        composable("Kalender") { KalenderScreen(onBack = back) }
        composable("FAQ") { FAQScreen(onBack = back) }
        composable("Notifikasi") { NotifikasiScreen(onBack = back) }
        // The Loan entry later owns the view model shared with AjukanPinjaman and LoanDetail; the
        // clicked id is placed into the route as given.
        composable("Loan") {
            LoanScreen(onBack = back, onAjukanPinjaman = { navController.navigate("AjukanPinjaman") }, onNavigateDetail = { navController.navigate("LoanDetail/$it") })
        }
        // onSuccess pops back to the Loan list. sharedViewModel("Loan") needs the Loan entry on
        // the back stack, which holds when arriving from LoanScreen; getBackStackEntry throws
        // IllegalArgumentException otherwise.
        composable("AjukanPinjaman") { AjukanPinjamanScreen(onBack = back, onSuccess = back, vm = navController.sharedViewModel("Loan")) }
        // loanVm is the Loan list's instance, not a new one, so the detail and the list share
        // state.
        composable("LoanDetail/{id}") { LoanDetailScreen(it.id(), onBack = back, loanVm = navController.sharedViewModel("Loan")) }
        // Same list, form and detail pattern as Loan, with the Reimbursement entry owning the
        // shared view model.
        composable("Reimbursement") {
            ReimbursementScreen(onBack = back, onAjukanReimbursement = { navController.navigate("AjukanReimbursement") }, onNavigateDetail = { navController.navigate("ReimbursementDetail/$it") })
        }
        composable("AjukanReimbursement") { AjukanReimbursementScreen(onBack = back, onSuccess = back, vm = navController.sharedViewModel("Reimbursement")) }
        composable("ReimbursementDetail/{id}") { ReimbursementDetailScreen(it.id(), onBack = back, vm = navController.sharedViewModel("Reimbursement")) }
        composable("Benefit") { BenefitScreen(onBack = back, onNavigatePlan = { navController.navigate("BenefitDetail/$it") }) }
        // Only the detail shares the Benefit entry's view model; BenefitScreen gets none passed
        // here.
        composable("BenefitDetail/{id}") { BenefitDetailScreen(it.id(), onBack = back, vm = navController.sharedViewModel("Benefit")) }
        composable("DataDiri") { DataDiriScreen(onBack = back) }
        composable("Learning") { LearningScreen(onBack = back, onNavigateCourse = { navController.navigate("LearningCourseDetail/$it") }) }
        // The course detail gets no shared view model, unlike the loan, reimbursement and benefit
        // details.
        composable("LearningCourseDetail/{id}") { LearningCourseDetailScreen(it.id(), onBack = back) }
        composable("Survey") { SurveyScreen(onBack = back, onNavigateSurvey = { navController.navigate("SurveyDetail/$it") }) }
        // The Survey list's EngagementViewModel is fetched here so that the success callback can
        // reach it.
        composable("SurveyDetail/{id}") {
            val surveys: EngagementViewModel = navController.sharedViewModel("Survey")
            // On success the list reload starts first and the pop follows, so Survey is already
            // fetching when it shows again.
            SurveyDetailScreen(it.id(), onBack = back, onSuccess = { surveys.load(); back() })
        }
        composable("Asset") { AssetScreen(onBack = back) }
        composable("Approvals") { ApprovalsScreen(onBack = back) }
        composable("Pengumuman") { PengumumanScreen(onBack = back) }
    }
}

/** The view model of the list screen [route] below this one, so a form or detail updates that list. */
@Composable
private inline fun <reified VM : ViewModel> NavHostController.sharedViewModel(route: String): VM =
    viewModel(remember(route) { getBackStackEntry(route) })
