/*
 * Lays out the onboarding page that sets up the first chicken house. It is a card with a badge,
 * title and subtitle, followed by two numbered steps (house details, egg conversion) and the
 * finish button. Every value and callback is handed straight to OnboardingHouseFields,
 * OnboardingEggConversionFields and OnboardingFinishButton, so the page holds no state. step only
 * colours the step badges; both steps stay visible and editable whatever its value.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.SaveButtonState
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.theme.PaperTheme

@Composable
fun ObFirstHousePage(
    step: Int,
    motion: MotionSpec,
    name: String,
    onNameChange: (String) -> Unit,
    breed: String,
    onBreedChange: (String) -> Unit,
    categoryLabel: String,
    onPickCategory: () -> Unit,
    stock: String,
    onStockChange: (String) -> Unit,
    boxEggs: String, // 一箱几个
    onBoxEggsChange: (String) -> Unit,
    jinEggs: String, // 一斤几个
    onJinEggsChange: (String) -> Unit,
    title: String,
    subtitle: String,
    finishButtonState: SaveButtonState,
    onFinish: () -> Unit,
    onBack: () -> Unit,
) {
    // animateContentSize animates the card's height whenever the measured content size changes,
    // for example when the subtitle wraps onto another line.
    Card(Modifier.animateContentSize()) {
        Column(
            Modifier.fillMaxWidth().padding(motion.cardContentPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                Modifier.size(56.dp).clip(CircleShape).background(PaperTheme.colors.primarySoft),
                contentAlignment = Alignment.Center,
            ) { Text("?", style = AppTypography.title, color = PaperTheme.colors.primary) }
            Spacer(Modifier.height(14.dp))
            Text(title, style = AppTypography.title, maxLines = 1)
            Spacer(Modifier.height(8.dp))
            Text(
                subtitle,
                style = AppTypography.meta,
                color = PaperTheme.colors.inkSoft,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            // Each StepCard below is marked done when step exceeds its number. With step = 2, step
            // 1 gets the filled badge and step 2 the soft one; step = 3 fills both.
            Spacer(Modifier.height(motion.sectionGap))

            // Step 1 · 鸡舍信息
            StepCard(number = 1, done = step > 1) {
                OnboardingHouseFields(
                    name,
                    onNameChange,
                    breed,
                    onBreedChange,
                    categoryLabel,
                    onPickCategory,
                    stock,
                    onStockChange,
                )
            }
            // Step 2 · 鸡蛋换算
            StepCard(number = 2, done = step > 2) {
                OnboardingEggConversionFields(boxEggs, onBoxEggsChange, jinEggs, onJinEggsChange)
            }
            Spacer(Modifier.height(motion.sectionGap))
            // The finish button sits outside the step cards and is shown for every value of step.
            OnboardingFinishButton(motion, finishButtonState, onFinish)
        }
    }
}

/**
 * Draws one numbered onboarding step: a 28dp circular badge showing number, placed above the
 * caller's content. When done is true, the badge uses solid primary with contentOnColor text;
 * otherwise it uses primarySoft with primary text.
 */
@Composable
private fun StepCard(
    number: Int,
    done: Boolean,
    content: @Composable () -> Unit,
) {
    // The padding calls stack, adding 8dp at the bottom and then 14dp on every side inside it.
    // That gives 22dp of space below the content in total.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .padding(14.dp),
    ) {
        Box(
            Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(if (done) PaperTheme.colors.primary else PaperTheme.colors.primarySoft),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "$number",
                style = AppTypography.meta,
                color = if (done) PaperTheme.colors.contentOnColor else PaperTheme.colors.primary,
            )
        }
        Spacer(Modifier.height(10.dp))
        content()
    }
}
