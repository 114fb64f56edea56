/*
 * Holds the content lambdas for the History and SlipGaji routes. Each goes back by dispatching a
 * system back press rather than by popping the nav controller directly.
 */
package com.zalberix.navigation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zalberix.ui.screens.HistoryScreen
import com.zalberix.ui.screens.SlipGajiScreen

object AppDestinations {

    /**
     * Both lambdas ignore the animation scope and back stack entry, so no navigation arguments
     * reach these screens.
     */
    val historyDestination: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ ->
        val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        HistoryScreen(
            onNavigateBack = { back?.onBackPressed() }
        )
    }

    /**
     * When no dispatcher owner is provided, back is null and onBack does nothing.
     */
    val slipGajiDestination: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ ->
        val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        SlipGajiScreen(
            onBack = { back?.onBackPressed() }
        )
    }
}
