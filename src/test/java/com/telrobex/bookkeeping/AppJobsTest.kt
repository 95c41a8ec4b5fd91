/*
 * Runs end-to-end UI tests on Robolectric against MainActivity, starting from the app's seeded
 * farm data. Helpers poll the semantics tree for text with a 15-second limit, open a hub form by
 * its tile's position among clickable nodes, and reach text fields by their position among
 * editable nodes. Each test enters data, saves, switches tabs and waits for the figure or text the
 * app shows as a result.
 */
package com.telrobex.bookkeeping

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.telrobex.bookkeeping.ui.util.TimeUtil
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The real MainActivity with the real application (TelroBexApp: Hilt graph, Room, demo seeding),
// driven as a user does: tap, type, save, then read the result where the app shows it.
// A phone-sized screen, so the whole record hub fits above the tab bar.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    /**
     * The rule launches MainActivity for each test. It provides the node finders and
     * activityRule.scenario, which the tests use to press back.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waits until at least one node matches; the match is exact unless substring is set. waitUntil
     * throws once 15,000 ms pass, which fails the test.
     */
    private fun waitFor(text: String, substring: Boolean = false) {
        compose.waitUntil(15_000) {
            compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * The inverse of waitFor: it returns once no node shows the text.
     */
    private fun gone(text: String, substring: Boolean = false) {
        compose.waitUntil(15_000) {
            compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isEmpty()
        }
    }

    /**
     * Taps the last node with the label, so a label that also appears elsewhere on screen still
     * resolves to one node.
     */
    private fun tab(label: String) = compose.onAllNodes(hasText(label)).onLast().performClick()

    // The hub's tiles come first among the clickable nodes, in the order of their routes:
    // record_egg, sell_eggs, buy_feed, buy_medicine, flock_change, other_expense, egg_loss,
    // payment_received.
    private fun openForm(tile: Int, title: String) {
        // Waiting for the seeded house ensures data has loaded before navigating.
        waitFor("1号棚")
        tab("记一笔")
        compose.waitForIdle()
        // The index follows the route order listed above, for example 1 for the sale form and 7
        // for payment received.
        compose.onAllNodes(hasClickAction())[tile].performClick()
        waitFor(title)
    }

    /**
     * Counts only nodes with a set-text action, in tree order. In the forms used here, field(0) is
     * the first input after the date, such as quantity on the sale form.
     */
    private fun field(index: Int): SemanticsNodeInteraction = compose.onAllNodes(hasSetTextAction())[index]

    // Long forms scroll: the button is brought into view before the tap.
    private fun save() = compose.onNodeWithText("保存").performScrollTo().performClick()

    // The form goes back once its save has shown the success mark.
    private fun saveAndLeave() {
        save()
        // The save button's text disappearing marks the form as closed.
        gone("保存")
    }

    @Test fun homeShowsTheSeededFarmAndOpensStatsAndSettings() {
        waitFor("蛋鸡场记账本")
        waitFor("1号棚")
        waitFor("2,800 只鸡")
        waitFor("2,400 只鸡")
        waitFor("今日产蛋 4,680枚", substring = true)
        compose.onNodeWithText("查看更多统计").performScrollTo().performClick()
        waitFor("收支概况")
        // Back is sent through the activity's dispatcher, as a system back press would be.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("查看更多统计")
        compose.onNodeWithContentDescription("设置").performClick()
        waitFor("添加鸡棚")
    }

    // A big cash sale dated last month makes this month's balance a fall, shown with a minus.
    // Today's egg count then goes past what a Float holds exactly.
    @Test fun homeShowsAFallWithItsSignAndLargeCountsExactly() {
        openForm(1, "卖鸡蛋")
        // Opens the date picker from today's date text, switches it to text entry and types last
        // month's date in the MMddyyyy form that field accepts.
        compose.onNodeWithText(TimeUtil.todayIso()).performClick()
        compose.onNodeWithContentDescription("Switch to text input mode").performClick()
        compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog())).onFirst()
            .performTextReplacement(LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMddyyyy")))
        compose.onNodeWithText("确定").performClick()
        // 1000 at 1000 per unit, dated last month, makes last month's income far larger than this
        // month's.
        field(0).performTextInput("1000")
        field(1).performTextInput("1000")
        saveAndLeave()
        tab("首页")
        waitFor("% 较上月", substring = true)
        val badge = compose.onNodeWithText("% 较上月", substring = true).fetchSemanticsNode()
        assertTrue(badge.config[SemanticsProperties.Text].single().text.startsWith("-"))

        openForm(0, "记产蛋")
        // 16,772,537 plus the seeded 4,680 eggs today gives 16,777,217, which is 2^24 + 1, the
        // smallest positive integer a Float cannot hold.
        field(0).performTextInput("16772537")
        saveAndLeave()
        tab("首页")
        waitFor("16,777,217")
    }

    @Test fun tabBarSwitchesHomeRecordAndDetails() {
        waitFor("1号棚")
        tab("明细")
        waitFor("全部账目")
        tab("记一笔")
        // Waits for the details title to leave, so the hub is showing before tile 0 is tapped.
        gone("全部账目")
        compose.onAllNodes(hasClickAction())[0].performClick()
        waitFor("记产蛋")
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        tab("首页")
        waitFor("蛋鸡场记账本")
    }

    @Test fun recordEggsShowsItsHintThenSavesToDetails() {
        openForm(0, "记产蛋")
        save()
        waitFor("请填写产蛋数")
        field(0).performTextInput("777")
        saveAndLeave()
        tab("明细")
        waitFor("777枚", substring = true)
    }

    /**
     * A credit sale of 10 at 2 is first refused for lacking a customer. Once saved, it becomes a
     * receivable of 20 that a payment of 25 exceeds and a payment of 20 clears.
     */
    @Test fun creditSaleBecomesAReceivableThatAPaymentClears() {
        openForm(1, "卖鸡蛋")
        field(0).performTextInput("10")
        field(1).performTextInput("2")
        compose.onNodeWithText("赊账").performScrollTo().performClick()
        save()
        waitFor("赊账须填写客户")
        // field(2) is the customer input, the third editable field on the sale form.
        field(2).performTextInput("赵六")
        saveAndLeave()
        tab("明细")
        waitFor("赵六")
        waitFor("-20")
        tab("记一笔")
        compose.waitForIdle()
        compose.onAllNodes(hasClickAction())[7].performClick()
        waitFor("收到回款")
        // The picker field shows the same text as its options, so the first match is the field
        // itself. Tapping it opens the dialog, and the option is then chosen by its exact text.
        compose.onAllNodes(hasText("待回款", substring = true)).onFirst().performClick()
        compose.onNodeWithText("赵六 · 待回款 20 元").performClick()
        field(0).performTextInput("25")
        save()
        waitFor("不能超过待回款 20 元")
        field(0).performTextReplacement("20")
        saveAndLeave()
        tab("明细")
        waitFor("全部账目")
        // A fully paid receivable drops out of the details list, so the customer name no longer
        // appears.
        gone("赵六")
    }

    @Test fun feedMedicineAndOtherExpensesShowInDetails() {
        openForm(2, "买饲料")
        field(0).performTextInput("10")
        field(1).performTextInput("123")
        saveAndLeave()
        // After saveAndLeave the app is back on the hub, so the next tile is tapped directly: 3
        // for medicine, then 5 for other expenses.
        compose.onAllNodes(hasClickAction())[3].performClick()
        waitFor("买药品")
        field(0).performTextInput("土霉素")
        field(1).performTextInput("45")
        saveAndLeave()
        compose.onAllNodes(hasClickAction())[5].performClick()
        waitFor("其他支出")
        field(0).performTextInput("修理")
        field(1).performTextInput("66")
        saveAndLeave()
        tab("明细")
        waitFor("-123")
        waitFor("土霉素", substring = true)
        waitFor("修理", substring = true)
        waitFor("-66")
    }

    @Test fun flockChangeAltersTheHouseStock() {
        openForm(4, "鸡只变动")
        // INCOMING with 5 birds goes to the preselected first house, taking its 2,800 to 2,805.
        compose.onNodeWithText("进鸡").performClick()
        field(0).performTextInput("5")
        saveAndLeave()
        tab("首页")
        waitFor("2,805 只鸡")
    }

    @Test fun eggLossIsRecorded() {
        openForm(6, "蛋损耗")
        field(0).performTextInput("9")
        // On the loss form, field(0) is the egg count and field(1) the remark.
        field(1).performTextInput("摔碎")
        saveAndLeave()
        tab("明细")
        waitFor("摔碎", substring = true)
    }

    @Test fun settingsAddsAHenHouseAndSavesTheConversion() {
        waitFor("1号棚")
        compose.onNodeWithContentDescription("设置").performClick()
        waitFor("添加鸡棚")
        // Replaces the first two settings fields with 300 and 9, then saves by tapping the last
        // clickable node that is not a text field.
        field(0).performTextReplacement("300")
        field(1).performTextReplacement("9")
        compose.onAllNodes(hasClickAction() and !hasSetTextAction()).onLast().performClick()
        compose.onNodeWithText("添加鸡棚").performClick()
        waitFor("棚名")
        save()
        waitFor("请填写棚名")
        field(0).performTextInput("0号棚")
        field(1).performTextInput("罗曼")
        field(2).performTextInput("1000")
        saveAndLeave()
        waitFor("0号棚")
        // Houses are listed oldest first, so the new one comes last whatever its name.
        val houses = compose.onAllNodes(hasText("号棚", substring = true)).fetchSemanticsNodes()
        assertEquals("0号棚", houses.last().config[SemanticsProperties.Text].single().text)
        // The saved conversion is read back from the database when Settings opens again.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("设置").performClick()
        // Both values are looked for after Settings reopens.
        waitFor("300")
        waitFor("9")
    }

    @Test fun statsShowTotalsOfTheRecords() {
        waitFor("1号棚")
        compose.onNodeWithText("查看更多统计").performScrollTo().performClick()
        // The seeded records: cash sales 117,050 + payment 8,600; feed 51,100, medicine 380,
        // other 200; 18,610 eggs; credit sales 12,400 + 7,050 still owed.
        waitFor("收入 125,650")
        waitFor("支出 51,680")
        waitFor("产蛋 18,610枚")
        waitFor("损耗 0枚")
        waitFor("饲料 51,100")
        waitFor("药品 380")
        waitFor("19,450")
    }

    /**
     * The details tab lists seeded receivables by customer name, alongside seeded records with
     * their item names.
     */
    @Test fun detailsListReceivablesAndRecords() {
        waitFor("1号棚")
        tab("明细")
        waitFor("王老板")
        waitFor("李经理")
        waitFor("氟苯尼考", substring = true)
    }
}
