/*
 * Renders the login screen and runs its sign-in flow. The stateful LoginScreen holds the account
 * text, password text, password visibility, button state and dialog message. It passes them, with
 * edit and tap callbacks, to the stateless LoginScreenContent, which lays every element out at
 * fixed positions. Tapping login hides the keyboard, launches a coroutine, shows a spinner while
 * viewModel.login runs, then either calls onLoggedIn or stores the failure text, which an
 * AlertDialog shows until dismissed or until either field is edited. Private helpers draw the
 * filled fields, the state-driven button, small shape icons and an agreement line with two
 * tappable spans.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.FigmaIcon
import com.telrobex.bookkeeping.ui.components.FigmaIconBox
import com.telrobex.bookkeeping.ui.components.FigmaIcons
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.components.SaveButtonState
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.theme.appPressClickable
import com.telrobex.bookkeeping.ui.viewmodel.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Owns all screen state and hands it down one way, so LoginScreenContent never changes state
 * itself. The three test-tag parameters are passed straight through and are applied only when
 * non-null.
 */
@Composable
fun LoginScreen(
    onBack: () -> Unit,
    onRegister: () -> Unit,
    onForgotPassword: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacy: () -> Unit,
    onLoggedIn: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
    phoneNumberTestTag: String? = null,
    passwordTestTag: String? = null,
    loginButtonTestTag: String? = null,
) {
    val motionSpec = rememberMotionSpec()
    // Tied to this composition, so a login still running when the screen leaves composition is
    // cancelled with it.
    val scope = rememberCoroutineScope()
    val keyboardController = androidx.compose.ui.platform.LocalSoftwareKeyboardController.current
    // Held with remember, so these values last across recompositions but not across a
    // configuration change.
    var account by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    var saveState by remember { mutableStateOf(SaveButtonState.Disabled) }
    var message by remember { mutableStateOf<String?>(null) }
    // A running login keeps the button in Loading until it finishes.
    fun recompute() {
        // Loading always wins. Otherwise both fields must have a non-blank character. For example,
        // account "abc" with password "" gives Disabled, and typing "1" into the password gives
        // Enabled. Whitespace-only input such as "  " stays Disabled.
        saveState = when {
            saveState == SaveButtonState.Loading -> SaveButtonState.Loading
            account.isNotBlank() && password.isNotBlank() -> SaveButtonState.Enabled
            else -> SaveButtonState.Disabled
        }
    }
    // Each field edit also clears any shown message, so typing dismisses the error dialog.
    LoginScreenContent(
        motion = motionSpec,
        phone = account,
        onPhoneChange = {
            account = it
            message = null
            recompute()
        },
        password = password,
        onPasswordChange = {
            password = it
            message = null
            recompute()
        },
        showPassword = passwordVisible,
        onTogglePassword = { passwordVisible = !passwordVisible },
        saveState = saveState,
        message = message,
        onBack = onBack,
        onForgotPassword = onForgotPassword,
        onRegister = onRegister,
        onOpenUserAgreement = onOpenUserAgreement,
        onOpenPrivacy = onOpenPrivacy,
        phoneFieldTestTag = phoneNumberTestTag,
        passwordFieldTestTag = passwordTestTag,
        loginButtonTestTag = loginButtonTestTag,
        onMessageDismiss = { message = null },
        onLogin = {
            if (saveState == SaveButtonState.Loading) return@LoginScreenContent
            keyboardController?.hide()
            scope.launch {
                // Together with the Loading guard at the top of onLogin and the button accepting
                // taps only when Enabled, this keeps a second tap from starting a parallel login.
                saveState = SaveButtonState.Loading
                // Suspends until the view model returns a Kotlin Result; the fields' current text
                // is passed as typed, without trimming.
                val result = viewModel.login(account, password)
                // Finishing leaves Loading and recomputes from the fields, so a failed attempt can
                // be retried at once while both are still filled.
                saveState = SaveButtonState.Disabled
                // Starts from Disabled, so recompute cannot see a stale Loading and picks Enabled
                // or Disabled from the fields alone.
                recompute()
                result
                    .onSuccess {
                        message = null
                        // The message is cleared first so no dialog is left pending when
                        // navigation moves away.
                        onLoggedIn()
                    }
                    .onFailure {
                        // A failure without its own message falls back to the fixed retry text;
                        // setting a non-null message is what opens the dialog below.
                        message = it.message ?: "登录失败，请重试"
                    }
            }
        },
    )
}

/**
 * Stateless: it draws what it is given and reports edits and taps through callbacks. All children
 * sit in one top-start Box, positioned by absolute offsets or by top alignment with top padding,
 * so moving one element never shifts another.
 */
@Composable
fun LoginScreenContent(
    motion: MotionSpec,
    phone: String,
    onPhoneChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    showPassword: Boolean,
    onTogglePassword: () -> Unit,
    saveState: SaveButtonState,
    message: String?,
    onBack: () -> Unit,
    onForgotPassword: () -> Unit,
    onRegister: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacy: () -> Unit,
    phoneFieldTestTag: String? = null,
    passwordFieldTestTag: String? = null,
    loginButtonTestTag: String? = null,
    onMessageDismiss: () -> Unit = {},
    onLogin: () -> Unit,
) {
    // Remembered so the same mask instance is reused across recompositions and is applied only
    // while the password is hidden.
    val passwordMask = remember { LoginPasswordMask() }
    AppScreenBackground {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The back label shares its horizontal offset with the fields and button, so the left
            // edges line up.
            Text(
                text = "‹ 返回",
                style = LoginBackText,
                modifier = Modifier
                    .offset(x = LoginFigma.Horizontal, y = LoginFigma.y(62))
                    .appPressClickable(onClick = onBack),
            )
            Text(
                text = "登录",
                style = LoginNavTitle,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = LoginFigma.y(60)),
                textAlign = TextAlign.Center,
            )
            // Drawn before the dot so the dot, as a later Box child, paints on top. The egg is
            // 64dp wide at x 157, so its center is at 189dp. The 32dp dot at x 171 has its center
            // at 187dp.
            FigmaIconBox(
                icon = FigmaIcons.LoginHeroEgg,
                contentDescription = null,
                stableWidth = 64.dp,
                stableHeight = 80.dp,
                modifier = Modifier.offset(x = 157.dp, y = LoginFigma.y(114)),
            )
            FigmaIcon(
                icon = FigmaIcons.LoginHeroDot,
                contentDescription = null,
                modifier = Modifier.offset(x = 171.dp, y = LoginFigma.y(140)),
                size = 32.dp,
            )

            Text(
                text = "欢迎回来",
                style = LoginWelcome,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = LoginFigma.y(212)),
                textAlign = TextAlign.Center,
            )
            Text(
                text = "登录后可多设备同步记账数据",
                style = LoginSubtitle,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = LoginFigma.y(244)),
                textAlign = TextAlign.Center,
            )

            // The account field uses the shared phone keyboard options and never masks its text.
            LoginFilledField(
                value = phone,
                onValueChange = onPhoneChange,
                placeholder = "请输入账号",
                keyboardOptions = InputKeyboard.Phone,
                visualTransformation = VisualTransformation.None,
                inputTestTag = phoneFieldTestTag,
                leading = { LoginUserFieldIcon() },
                modifier = Modifier
                    .offset(x = LoginFigma.Horizontal, y = LoginFigma.y(292))
                    .width(LoginFigma.FieldWidth),
            )
            // Toggling visibility switches both the keyboard type and the mask together.
            // Capitalization and autocorrect are always off, so the keyboard does not alter what
            // is typed.
            LoginFilledField(
                value = password,
                onValueChange = onPasswordChange,
                placeholder = "请输入密码",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = if (showPassword) KeyboardType.Text else KeyboardType.Password,
                ),
                visualTransformation = if (showPassword) VisualTransformation.None else passwordMask,
                inputTestTag = passwordFieldTestTag,
                leading = { LoginLockFieldIcon() },
                trailing = {
                    LoginPasswordEye(
                        onClick = onTogglePassword,
                        passwordVisible = showPassword,
                    )
                },
                modifier = Modifier
                    .offset(x = LoginFigma.Horizontal, y = LoginFigma.y(364))
                    .width(LoginFigma.FieldWidth),
            )
            // Anchored to the top-end corner with a 30dp end inset rather than an x offset.
            Text(
                text = "忘记密码？",
                style = LoginForgot,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = LoginFigma.y(432), end = 30.dp)
                    .appPressClickable(onClick = onForgotPassword),
            )
            // Size, color and clickability all come from saveState; the test tag is added through
            // then only when one is supplied.
            LoginPrimaryButton(
                text = "登录",
                state = saveState,
                modifier = Modifier
                    .offset(x = LoginFigma.Horizontal, y = LoginFigma.y(464))
                    .width(LoginFigma.FieldWidth)
                    .height(LoginFigma.ButtonHeight)
                    .then(
                        if (loginButtonTestTag != null) Modifier.testTag(loginButtonTestTag) else Modifier,
                    ),
                onClick = onLogin,
            )
            Text(
                text = "还没有账号？立即注册",
                style = LoginRegister,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = LoginFigma.y(532))
                    .appPressClickable(onClick = onRegister),
                textAlign = TextAlign.Center,
            )
            // Centered and limited to the field width so the agreement sentence wraps within the
            // same column as the form.
            LoginAgreementLine(
                onOpenUserAgreement = onOpenUserAgreement,
                onOpenPrivacy = onOpenPrivacy,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = LoginFigma.y(560))
                    .width(LoginFigma.FieldWidth),
            )
        }
    }

    // Shown whenever message is non-null. The confirm button and an outside dismiss both call
    // onMessageDismiss, which LoginScreen uses to set the message back to null.
    if (message != null) {
        // Shown outside the background Box, since the dialog opens in its own window rather than
        // in this layout.
        AlertDialog(
            onDismissRequest = onMessageDismiss,
            confirmButton = {
                TextButton(onClick = onMessageDismiss) {
                    Text(text = "确定")
                }
            },
            title = {
                Text(text = "提示")
            },
            text = {
                Text(text = message)
            },
        )
    }
}

/**
 * Lays out a fixed-height rounded row: the leading icon with a start inset, a fixed gap, the text
 * field taking all remaining width through weight(1f), then the optional trailing content.
 */
@Composable
private fun LoginFilledField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardOptions: KeyboardOptions,
    visualTransformation: VisualTransformation,
    inputTestTag: String?,
    leading: @Composable () -> Unit,
    trailing: @Composable (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .height(LoginFigma.FieldHeight)
            .background(LoginFieldFill, RoundedCornerShape(LoginFigma.FieldRadius))
            .padding(end = LoginFigma.FieldEndPadding.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.padding(start = LoginFigma.FieldIconStart.dp)) {
            leading()
        }
        Spacer(modifier = Modifier.width(LoginFigma.FieldIconTextGap.dp))
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            textStyle = LoginFieldText,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(LoginPrimary),
            modifier = Modifier
                .weight(1f)
                .then(
                    if (inputTestTag != null) Modifier.testTag(inputTestTag) else Modifier,
                ),
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn only while the value is empty, underneath the inner
                    // field, so the cursor stays visible over it.
                    if (value.isEmpty()) {
                        Text(text = placeholder, style = LoginFieldText.copy(color = LoginPlaceholder))
                    }
                    innerTextField()
                }
            },
        )
        // Nothing is added when trailing is null, so the account field ends at the row's end
        // padding.
        trailing?.invoke()
    }
}

/**
 * Enabled and Loading both use the primary fill, and only Disabled uses the lighter fill. Taps are
 * attached only in Enabled, so the button ignores them while disabled or loading.
 */
@Composable
private fun LoginPrimaryButton(
    text: String,
    state: SaveButtonState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val enabled = state == SaveButtonState.Enabled
    val loading = state == SaveButtonState.Loading
    Box(
        modifier = modifier
            .background(
                if (state == SaveButtonState.Disabled) LoginDisabledPrimary else LoginPrimary,
                RoundedCornerShape(LoginFigma.ButtonRadius),
            )
            .then(
                if (enabled && !loading) Modifier.appPressClickable(onClick = onClick) else Modifier,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // While loading, a 22dp white spinner replaces the label, so the button keeps its size.
        if (loading) {
            androidx.compose.material3.CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                strokeWidth = 2.dp,
                color = Color.White,
            )
        } else {
            Text(text = text, style = LoginButtonLabel)
        }
    }
}

/**
 * Builds a person glyph from a 10dp head icon at the top and a 16×8dp rounded bar at the bottom of
 * a 16×20dp box.
 */
@Composable
private fun LoginUserFieldIcon() {
    Box(modifier = Modifier.size(16.dp, 20.dp)) {
        FigmaIcon(
            icon = FigmaIcons.LoginFieldUserHead,
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter),
            size = 10.dp,
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(16.dp, 8.dp)
                .background(LoginPlaceholder, RoundedCornerShape(4.dp)),
        )
    }
}

/**
 * Builds a padlock from an 8dp outlined square as the shackle above a filled 14×10dp body.
 */
@Composable
private fun LoginLockFieldIcon() {
    Box(modifier = Modifier.size(14.dp, 16.dp)) {
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(8.dp)
                .border(2.dp, LoginPlaceholder, RoundedCornerShape(4.dp)),
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(14.dp, 10.dp)
                .background(LoginPlaceholder, RoundedCornerShape(2.dp)),
        )
    }
}

/**
 * The tap target is the 20×10dp box itself. The 6dp pupil at offset (7, 2) is centered, since
 * (20−6)/2 = 7 and (10−6)/2 = 2. Its content description names the action a tap will take, based
 * on passwordVisible.
 */
@Composable
internal fun LoginPasswordEye(onClick: () -> Unit, passwordVisible: Boolean) {
    Box(
        modifier = Modifier.size(20.dp, 10.dp).appPressClickable(onClick = onClick),
    ) {
        FigmaIconBox(
            icon = FigmaIcons.LoginEyeOutline,
            contentDescription = null,
            stableWidth = 20.dp,
            stableHeight = 10.dp,
        )
        FigmaIcon(
            icon = FigmaIcons.LoginEyePupil,
            contentDescription = if (passwordVisible) "隐藏密码" else "显示密码",
            modifier = Modifier.offset(x = 7.dp, y = 2.dp),
            size = 6.dp,
        )
    }
}

/**
 * Span bounds come from indexOf on the literal sentence and include the title brackets. The prefix
 * before the first title is 7 characters and each bracketed title is 6, so the user span covers 7
 * until 13 and the privacy span covers 14 until 20, with end indices exclusive.
 */
@Composable
private fun LoginAgreementLine(onOpenUserAgreement: () -> Unit, onOpenPrivacy: () -> Unit, modifier: Modifier = Modifier) {
    val full = "登录即代表同意《用户协议》和《隐私政策》"
    val userStart = full.indexOf("《用户协议》")
    val userEnd = userStart + "《用户协议》".length
    val privacyStart = full.indexOf("《隐私政策》")
    val privacyEnd = privacyStart + "《隐私政策》".length
    // The whole sentence gets one style, and the two link annotations only mark ranges; they do
    // not change how those ranges look.
    val annotated = buildAnnotatedString {
        withStyle(
            LoginAgreement.toSpanStyle(),
        ) {
            append(full)
        }
        addStringAnnotation("link", "user", userStart, userEnd)
        addStringAnnotation("link", "privacy", privacyStart, privacyEnd)
    }
    // onClick receives the character offset of the tap. A query whose start and end are both that
    // offset returns only annotations covering that character, so taps outside both titles do
    // nothing.
    ClickableText(
        text = annotated,
        style = LoginAgreement.copy(textAlign = TextAlign.Center),
        modifier = modifier.fillMaxWidth(),
        onClick = { offset ->
            annotated.getStringAnnotations("link", offset, offset).firstOrNull()?.let {
                if (it.item == "user") onOpenUserAgreement()
                if (it.item == "privacy") onOpenPrivacy()
            }
        },
    )
}

/**
 * The screen's palette: LoginPlaceholder also colors the icon shapes and agreement text, and
 * LoginPrimary also colors the cursor and the forgot-password link.
 */
private val LoginMuted = Color(0xFF5F665F)

private val LoginPlaceholder = Color(0xFF9AA39A)

private val LoginPrimary = Color(0xFF2E7D32)

private val LoginFieldFill = Color(0xFFF1F3F1)

private val LoginDisabledPrimary = Color(0xFFB8D4BA)

/**
 * Setting lineHeight equal to fontSize keeps the label's box no taller than one line of text.
 */
private val LoginBackText = AppTypography.body.copy(color = LoginMuted, fontSize = 16.sp, lineHeight = 16.sp)

private val LoginNavTitle = AppTypography.bodyMedium.copy(
    color = com.telrobex.bookkeeping.ui.theme.AppColors.TextPrimary,
    fontSize = 18.sp,
    fontWeight = FontWeight.Medium,
)

private val LoginWelcome = AppTypography.appTitle.copy(
    color = com.telrobex.bookkeeping.ui.theme.AppColors.TextPrimary,
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
)

private val LoginSubtitle = AppTypography.body.copy(color = LoginMuted, fontSize = 14.sp)

/**
 * Removing font padding and setting lineHeight equal to fontSize makes the text box exactly one
 * line tall, which the fixed field height and the centered placeholder rely on.
 */
private val LoginFieldText = AppTypography.body.copy(
    color = com.telrobex.bookkeeping.ui.theme.AppColors.TextPrimary,
    fontSize = 15.sp,
    lineHeight = 15.sp,
    platformStyle = androidx.compose.ui.text.PlatformTextStyle(includeFontPadding = false),
)

private val LoginForgot = AppTypography.body.copy(color = LoginPrimary, fontSize = 14.sp)

private val LoginRegister = AppTypography.body.copy(color = LoginMuted, fontSize = 14.sp)

private val LoginAgreement = AppTypography.caption.copy(color = LoginPlaceholder, fontSize = 12.sp)

/**
 * White text drawn on the primary or disabled fill of the login button.
 */
private val LoginButtonLabel = AppTypography.bodyMedium.copy(
    color = Color.White,
    fontSize = 17.sp,
    fontWeight = FontWeight.Medium,
)
