/*
 * Builds a shared form screen and a check-mark overlay that confirms a save. FormScaffold stacks a
 * top bar above a scrolling area, which holds a bordered card with the caller's fields, an
 * optional centred hint and the save button. Saving is driven by the caller: onSave runs on tap,
 * and the caller later sets showSuccess to true. That flag shows the overlay and starts a timed
 * exit, which calls onSuccessShown and then onBack.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.components.PrimarySaveButton
import com.telrobex.bookkeeping.ui.components.WhiteTopBar
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography
import kotlinx.coroutines.delay

/**
 * Fades and scales a check icon in and out as visible changes. Entry uses 200 ms for the fade and
 * 250 ms for the scale, and exit uses 200 ms for both, each built by motion.tweenSpec. The icon
 * has a null content description, so accessibility services skip it.
 */
@Composable
fun SaveSuccessOverlay(visible: Boolean, motion: MotionSpec) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = motion.tweenSpec(200)) +
            scaleIn(
                animationSpec = motion.tweenSpec(250)
            ),
        exit = fadeOut(animationSpec = motion.tweenSpec(200)) +
            scaleOut(animationSpec = motion.tweenSpec(200))
    ) {
        val check = remember {
            Icons.Filled.CheckCircle
        }
        Icon(
            imageVector = check,
            contentDescription = null
        )
    }
}

@Composable
fun FormScaffold(
    title: String,
    motion: MotionSpec,
    onBack: () -> Unit,
    onSave: () -> Unit,
    showSuccess: Boolean,
    onSuccessShown: () -> Unit,
    saveEnabled: Boolean = true,
    footerHint: String? = null,
    content: @Composable () -> Unit
) {
    // Leave the form shortly after the success overlay has been shown.
    LaunchedEffect(showSuccess) {
        // The effect is keyed on showSuccess, so it restarts whenever the flag changes. If
        // showSuccess turns false within the 600 ms delay, the coroutine is cancelled and neither
        // callback runs.
        if (showSuccess) {
            delay(600L)
            // onSuccessShown is called before onBack, so the caller can clear its flag before
            // navigation happens.
            onSuccessShown()
            onBack()
        }
    }
    AppScreenBackground {
        Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
            WhiteTopBar(
                title = title,
                onBack = onBack
            )
            // weight(1f) gives this column all the height left under the top bar. The card, hint
            // and save button scroll together, and the button is not pinned to the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(top = 16.dp, bottom = 24.dp)
            ) {
                BorderedCard(
                    modifier = Modifier
                        .padding(horizontal = AppDimens.CardHorizontal)
                        .fillMaxWidth(),
                    motion = motion
                ) {
                    Column(Modifier.padding(16.dp)) { content() }
                }
                // The hint text is composed only when footerHint is non-null.
                footerHint?.let { hint ->
                    Text(
                        text = hint,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                        style = AppTypography.caption,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The button label is fixed, and saveEnabled only switches the button between
                // enabled and disabled.
                PrimarySaveButton(
                    text = "保存",
                    enabled = saveEnabled,
                    onClick = onSave,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.CardHorizontal),
                    motion = motion
                )
            }
        }
        // The overlay is composed after the form column, using the same showSuccess flag that
        // starts the exit timer.
        SaveSuccessOverlay(showSuccess, motion)
    }
}
