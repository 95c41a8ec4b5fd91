/*
 * Shows a centered placeholder column with an 88dp illustration, the caller's hint text and a
 * primary button that passes taps straight to onAction. The caller supplies the wording and the
 * MotionSpec, and the MotionSpec is forwarded unchanged to PrimarySaveButton.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.R
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
fun EmptyStateView(
    hint: String,
    buttonLabel: String,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    onAction: () -> Unit,
) {
    // The caller's modifier comes first, so its constraints apply before the full width and the
    // padding are added. The padding sits inside that width, so a 360dp-wide container leaves
    // 328dp for the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The null contentDescription makes accessibility services skip the picture, so the hint
        // text must carry the meaning.
        Image(
            painter = painterResource(R.drawable.ic_empty_chick),
            contentDescription = null,
            modifier = Modifier.size(88.dp),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = hint,
            style = AppTypography.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The width fraction is taken from the padded column, so in the 328dp example the button
        // is about 279dp wide and centered.
        PrimarySaveButton(
            text = buttonLabel,
            motion = motion,
            modifier = Modifier.fillMaxWidth(0.85f),
            onClick = onAction,
        )
    }
}
