package com.telrobex.bookkeeping.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp

/** Figma sign-in password glyph (U+25CF). */
private val LoginMaskDot = '\u25CF'

/**
 * Password masking for the Figma sign-in field.
 *
 * Replaces each cleartext glyph with [LoginMaskDot], drawn small and spaced in [dotColor];
 * [OffsetMapping.Identity] keeps positions in step with the cleartext.
 */
class LoginPasswordMask(
    private val dotColor: Color = Color(0xFF9AA39A),
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Empty input passes through unchanged, so no styled span is built.
        if (text.isEmpty()) return TransformedText(text, OffsetMapping.Identity)
        // One style covers the whole masked string; letterSpacing spreads the small dots apart.
        val sizeSpan = SpanStyle(
            color = dotColor,
            fontSize = 10.sp,
            letterSpacing = 6.sp,
        )
        // One dot per cleartext character keeps both lengths equal, which OffsetMapping.Identity
        // depends on.
        val transformed = AnnotatedString(
            LoginMaskDot.toString().repeat(text.length),
            spanStyle = sizeSpan,
        )
        return TransformedText(transformed, OffsetMapping.Identity)
    }
}
