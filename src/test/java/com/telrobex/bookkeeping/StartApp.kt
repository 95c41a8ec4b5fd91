package com.telrobex.bookkeeping

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the app the way this project runs it: MainActivity under Robolectric with the real
 * application (Hilt, Room, demo seeding), then prints the text the first screen shows.
 * Not a test (surefire's default patterns skip it); README gives the command.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("只鸡", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
            .forEach(::println)
    }
}
