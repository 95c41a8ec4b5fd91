/*
 * Drives a four-page first-run flow in a HorizontalPager: three intro pages, then a form that
 * creates the first hen house. OnboardingFlow keeps all form state in remembered MutableStates.
 * From that state it derives a ValidationResult and the finish button's state, then passes values
 * and callbacks down to stateless page composables. Skip on any page calls the view model's
 * skipOnboarding and then onFinished. Finish goes through runFinishWithHouse, which runs one save
 * at a time and shows a loading state only after a delay. A category picker dialog, toggled by a
 * flag, sets the category and fills the per-box and per-jin fields from it.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.components.FigmaIcon
import com.telrobex.bookkeeping.ui.components.FigmaIcons
import com.telrobex.bookkeeping.ui.components.SaveButton
import com.telrobex.bookkeeping.ui.components.SaveButtonState
import com.telrobex.bookkeeping.ui.form.FormValidation
import com.telrobex.bookkeeping.ui.form.ValidationResult
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.theme.appPressClickable
import com.telrobex.bookkeeping.ui.util.TimeUtil
import com.telrobex.bookkeeping.ui.viewmodel.OnboardingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Number of pager pages, used by the pager and by every page's dot row; the pager sends index 3
 * and above to the house form, so changing this also means changing the when branches.
 */
private const val PageCount = 4

/**
 * Hosts the pager and the category dialog. All state lives here in remember blocks, so it is kept
 * across page swipes while this composable stays in composition; pages only read values and report
 * edits through callbacks.
 */
@Composable
fun OnboardingFlow(
    onFinished: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState(pageCount = { PageCount })
    // Collected with lifecycle awareness; the list both labels the chosen category and supplies
    // the conversion numbers when one is picked.
    val categories by viewModel.eggCategories.collectAsStateWithLifecycle()
    val houseName = remember { mutableStateOf("") }
    val breed = remember { mutableStateOf("") }
    // Null means no category has been chosen; validation treats that as invalid before checking
    // any other field.
    val categoryId = remember { mutableStateOf<String?>(null) }
    val stockCount = remember { mutableStateOf("") }
    val boxEggs = remember { mutableStateOf("") }
    val jinEggs = remember { mutableStateOf("") }
    val showCategoryPicker = remember { mutableStateOf(false) }
    val saveLoading = remember { mutableStateOf(false) }
    val saveError = remember { mutableStateOf<String?>(null) }
    // Raised briefly after a failed save so the button shows its Error state; saveJob on the next
    // line holds the running save so a second tap can be ignored.
    val saveErrorPulse = remember { mutableStateOf(false) }
    val saveJob = remember { mutableStateOf<Job?>(null) }
    // Recomputed only when one of the six inputs changes. Checks stop at the first failure, so the
    // hint names one problem at a time: a missing category comes first, then the hen house fields,
    // and the box and jin counts are checked only once those pass.
    val validation = remember(houseName.value, breed.value, categoryId.value, stockCount.value, boxEggs.value, jinEggs.value) {
        if (categoryId.value == null) {
            ValidationResult(false, "请选择蛋品类")
        } else {
            FormValidation.validateHenHouse(houseName.value, breed.value, stockCount.value).let {
                if (!it.isValid) it else FormValidation.validateConversion(boxEggs.value, jinEggs.value)
            }
        }
    }
    // Branch order sets priority: an error pulse beats loading, and loading beats the validation
    // result, so a valid form still shows Loading while a slow save runs.
    val saveButtonState = when {
        saveErrorPulse.value -> SaveButtonState.Error
        saveLoading.value -> SaveButtonState.Loading
        validation.isValid -> SaveButtonState.Enabled
        else -> SaveButtonState.Disabled
    }
    Box(Modifier.fillMaxSize()) {
        // Users can swipe between pages as well as tap the primary buttons; each page's primary
        // action animates to the next index.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = true) { pageIndex ->
                    when (pageIndex) {
                        // Pages 0 to 2 share one shape: a primary action that scrolls forward and
                        // a skip that ends the flow.
                        0 -> ObWelcomePage(
                            pageIndex = pageIndex,
                            motion = motion,
                            onPrimary = { scope.launch { pagerState.animateScrollToPage(1) } },
                            onSkip = { skipAndFinish(viewModel, onFinished) },
                        )
                        1 -> ObRecordIntroPage(
                            pageIndex = pageIndex,
                            motion = motion,
                            onPrimary = { scope.launch { pagerState.animateScrollToPage(2) } },
                            onSkip = { skipAndFinish(viewModel, onFinished) },
                        )
                        2 -> ObStatsIntroPage(
                            pageIndex = pageIndex,
                            motion = motion,
                            onPrimary = { scope.launch { pagerState.animateScrollToPage(3) } },
                            onSkip = { skipAndFinish(viewModel, onFinished) },
                        )
                        else -> ObFirstHousePage(
                            pageIndex = 3,
                            motion = motion,
                            name = houseName.value,
                            onNameChange = { houseName.value = it },
                            breed = breed.value,
                            onBreedChange = { breed.value = it },
                            categoryLabel = categories.firstOrNull { it.id == categoryId.value }?.label ?: "",
                            onPickCategory = { showCategoryPicker.value = true },
                            stock = stockCount.value,
                            onStockChange = { stockCount.value = it },
                            boxEggs = boxEggs.value,
                            onBoxEggsChange = { boxEggs.value = it },
                            jinEggs = jinEggs.value,
                            onJinEggsChange = { jinEggs.value = it },
                            validationHint = validation.hint,
                            saveError = saveError.value,
                            finishButtonState = saveButtonState,
                            onFinish = {
                                runFinishWithHouse(
                                    result = validation,
                                    scope = scope,
                                    saveLoading = saveLoading,
                                    saveJob = saveJob,
                                    saveError = saveError,
                                    boxEggs = boxEggs,
                                    jinEggs = jinEggs,
                                    stockCount = stockCount,
                                    categoryId = categoryId,
                                    houseName = houseName,
                                    breed = breed,
                                    saveErrorPulse = saveErrorPulse,
                                    viewModel = viewModel,
                                    onFinished = onFinished,
                                    motion = motion,
                                )
                            },
                            onSkip = { skipAndFinish(viewModel, onFinished) },
                        )
                    }
        }
    }
    // Shown outside the pager while showCategoryPicker is true; its lambdas dismiss it, pick an
    // existing category, or add a new one by name.
    if (showCategoryPicker.value) {
        EggCategoryPickerDialog(
            categories,
            { showCategoryPicker.value = false },
            { id ->
                categoryId.value = id
                // Picking an existing category overwrites the box and jin fields with its
                // eggsPerBox and eggsPerJin. For example, a category with 360 and 10 puts "360"
                // and "10" into the fields. If the id is not in the list, only the id is set.
                categories.firstOrNull { it.id == id }?.let { option ->
                    boxEggs.value = option.eggsPerBox.toString()
                    jinEggs.value = option.eggsPerJin.toString()
                }
                showCategoryPicker.value = false
            },
            { name ->
                viewModel.addEggCategory(name) { id ->
                    categoryId.value = id
                    // A newly added category sets the id only when the view model calls back with
                    // it, and the box and jin fields are left unchanged; the dialog closes only
                    // inside that callback.
                    showCategoryPicker.value = false
                }
            },
        )
    }
}

/**
 * Shared by all four pages' skip actions; the view model is told first, then onFinished leaves the
 * flow.
 */
private fun skipAndFinish(viewModel: OnboardingViewModel, onFinished: () -> Unit) {
    viewModel.skipOnboarding()
    onFinished()
}

/**
 * Delay before the finish button switches to Loading; saves that end sooner never show it.
 */
internal const val LoadingRevealMs = 150L

/**
 * Called by the finish button. An invalid form, a save already in progress, or a box or jin value
 * that is not a positive integer each make it return without any message. Otherwise it clears the
 * old error, parses the numbers and launches the save in scope, storing the Job in saveJob.
 */
private fun runFinishWithHouse(
    result: ValidationResult,
    scope: CoroutineScope,
    saveLoading: MutableState<Boolean>,
    saveJob: MutableState<Job?>,
    saveError: MutableState<String?>,
    saveErrorPulse: MutableState<Boolean>,
    boxEggs: MutableState<String>,
    jinEggs: MutableState<String>,
    stockCount: MutableState<String>,
    categoryId: MutableState<String?>,
    houseName: MutableState<String>,
    breed: MutableState<String>,
    viewModel: OnboardingViewModel,
    onFinished: () -> Unit,
    motion: MotionSpec,
) {
    if (!result.isValid) return
    // Both checks are needed: saveLoading only turns true after the reveal delay, so during the
    // first 150 ms only the active job blocks a second tap.
    if (saveLoading.value || saveJob.value?.isActive == true) return
    saveError.value = null
    // Inputs such as "0", "-5" or "12a" stop here, while "30" gives 30; jin on the next line
    // follows the same rule.
    val box = boxEggs.value.toIntOrNull()?.takeIf { it > 0 } ?: return
    val jin = jinEggs.value.toIntOrNull()?.takeIf { it > 0 } ?: return
    // Stock is parsed with TimeUtil.parseIntInput, and an unparseable value falls back to 0
    // instead of returning as box and jin do.
    val stock = TimeUtil.parseIntInput(stockCount.value) ?: 0
    // Assigned before the next tap can arrive, which lets the active-job guard above see this
    // save.
    saveJob.value = scope.launch {
        var revealLoading = true
        // The loading state only appears when saving takes longer than LoadingRevealMs.
        val reveal = launch {
            // This reveal is a child of the save coroutine. If the save returns after 100 ms, the
            // reveal is cancelled before its delay ends and Loading never appears; if the save
            // takes 400 ms, Loading shows from about 150 ms to 400 ms.
            delay(LoadingRevealMs)
            if (revealLoading) {
                saveLoading.value = true
            }
        }
        val cid = categoryId.value ?: return@launch
        // Name and breed are trimmed here. The numbers were parsed before launch, while the
        // category id is read when the coroutine runs.
        val saveResult = viewModel.finishWithFirstHouse(
            houseName.value.trim(),
            breed.value.trim(),
            cid,
            stock,
            box,
            jin,
        )
        // Clear the flag, cancel the child, then reset saveLoading, so the button leaves Loading
        // whether or not the reveal had already fired.
        revealLoading = false
        reveal.cancel()
        saveLoading.value = false
        // Saved ends the flow. Error sets the message under the form and pulses the button's Error
        // state, held for 280 ms only when motion is enabled and otherwise set and cleared at
        // once. NoAnimation leaves the page unchanged with no message.
        when (saveResult) {
            FormSaveResult.Saved -> onFinished()
            is FormSaveResult.Error -> {
                saveError.value = saveResult.message
                saveErrorPulse.value = true
                if (motion.enabled) delay(280L)
                saveErrorPulse.value = false
            }
            FormSaveResult.NoAnimation -> {}
        }
    }
}

/**
 * The selected index draws as a 22 dp pill and the others as 8 dp dots, with 8 dp gaps; for 4
 * pages the row is 8+22+8+8 plus three 8 dp gaps, 70 dp wide. lightTheme chooses the primary and
 * grey colors or the white tones, and a selected value outside 0 until count highlights no dot.
 */
@Composable
private fun OnboardingPageDots(count: Int, selected: Int, lightTheme: Boolean, modifier: Modifier = Modifier) {
    val inactive = if (lightTheme) Color(0xFFD0D4D0) else Color.White.copy(alpha = 0.35f)
    val active = if (lightTheme) AppColors.Primary else Color.White
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { index ->
            val isSelected = index == selected
            Box(
                modifier = Modifier
                    .height(8.dp)
                    .width(if (isSelected) 22.dp else 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(if (isSelected) active else inactive),
            )
        }
    }
}

/**
 * Shared bottom area, top to bottom: dots, a gap of buttonSpacing, the page's primary button, a
 * fixed gap, then the skip text button. navigationBarsPadding keeps it clear of the system
 * navigation bar.
 */
@Composable
private fun OnboardingBottomChrome(
    selectedPage: Int,
    lightTheme: Boolean,
    buttonSpacing: Dp,
    onSkip: () -> Unit,
    skipLabel: String,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OnboardingPageDots(
            count = PageCount,
            selected = selectedPage,
            lightTheme = lightTheme,
        )
        Spacer(Modifier.height(buttonSpacing))
        content()
        Spacer(Modifier.height(OnboardingFigma.SkipBelowButton))
        TextButton(onClick = onSkip) {
            Text(
                skipLabel,
                style = AppTypography.body.copy(
                    color = if (lightTheme) AppColors.TextSecondary else Color.White.copy(alpha = 0.75f),
                ),
            )
        }
    }
}

/**
 * First page, on a dark green gradient, so its chrome uses lightTheme false; its button is a
 * translucent white pill rather than ObNextButton.
 */
@Composable
private fun ObWelcomePage(pageIndex: Int, motion: MotionSpec, onPrimary: () -> Unit, onSkip: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF145A28), Color(0xFF1A6B32)))),
    ) {
        // Decorative circle in the top-right corner
        Box(
            modifier = Modifier
                .size(280.dp)
                .align(Alignment.TopEnd)
                .padding(top = 40.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.06f)),
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(201.dp))
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                FigmaIcon(FigmaIcons.StatEgg, null, tint = Color.White, size = 44.dp)
            }
            Spacer(Modifier.height(45.dp))
            Text(
                "蛋鸡场记账本",
                textAlign = TextAlign.Center,
                style = AppTypography.appTitle.copy(color = Color.White, fontSize = 30.sp),
            )
            Spacer(Modifier.height(12.dp))
            Text(
                "鸡场的每一笔账，都清清楚楚",
                textAlign = TextAlign.Center,
                style = AppTypography.subtitle.copy(color = Color.White.copy(alpha = 0.85f)),
            )
            // The weighted spacer takes all leftover height, which pushes the chrome to the bottom
            // on any screen size.
            Spacer(Modifier.weight(1f))
            OnboardingBottomChrome(pageIndex, false, OnboardingFigma.DotsToButtonOb1, onSkip, "跳过") {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .clip(RoundedCornerShape(27.dp))
                        .background(Color.White.copy(alpha = 0.22f))
                        .appPressClickable(onPrimary, cornerRadius = 27.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "开始使用",
                        style = AppTypography.bodyBold.copy(color = Color.White, fontSize = 17.sp),
                    )
                }
            }
        }
    }
}

/**
 * Second page: title, subtitle and three feature cards above the standard chrome with
 * ObNextButton.
 */
@Composable
private fun ObRecordIntroPage(pageIndex: Int, motion: MotionSpec, onPrimary: () -> Unit, onSkip: () -> Unit) {
    AppScreenBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppDimens.ScreenHorizontal),
        ) {
            Spacer(Modifier.height(OnboardingFigma.Ob2TitleTop))
            Text(
                "产蛋卖蛋，随手一记",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.appTitle.copy(fontSize = 24.sp),
            )
            Spacer(Modifier.height(11.dp))
            Text(
                "每天花一分钟，账目不糊涂",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.subtitle,
            )
            Spacer(Modifier.height(38.dp))
            // Each card gets weight(1f), so the three split the row width equally after the two 8
            // dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                ObFeatureCardCompact(
                    motion,
                    Modifier.weight(1f),
                    AppColors.TileEgg,
                    FigmaIcons.TileRecordEgg,
                    "记产蛋",
                    "今日收了多少枚",
                )
                ObFeatureCardCompact(
                    motion,
                    Modifier.weight(1f),
                    Color(0xFFFDECEB),
                    FigmaIcons.TileSellEggs,
                    "记卖蛋",
                    "现结赊账都管",
                )
                ObFeatureCardCompact(
                    motion,
                    Modifier.weight(1f),
                    Color(0xFFEAF2FD),
                    FigmaIcons.TileOtherExpense,
                    "记支出",
                    "饲料兽药都算",
                )
            }
            Spacer(Modifier.weight(1f))
            OnboardingBottomChrome(pageIndex, true, OnboardingFigma.DotsToButtonStandard, onSkip, "跳过") {
                ObNextButton(onPrimary)
            }
        }
    }
}

/**
 * Filled primary-colored forward button used on pages 1 and 2; 27 dp corners on a 54 dp height
 * give fully round ends.
 */
@Composable
private fun ObNextButton(onPrimary: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clip(RoundedCornerShape(27.dp))
            .background(AppColors.Primary)
            .appPressClickable(onPrimary, cornerRadius = 27.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "下一步",
            style = AppTypography.bodyBold.copy(color = Color.White, fontSize = 17.sp),
        )
    }
}

/**
 * Fixed-height card with the icon in a colored circle, then a title and a caption of at most two
 * lines. The height is added to the caller's modifier, so callers set the width, here through
 * weight. Color.Unspecified leaves the icon's own colors untinted.
 */
@Composable
private fun ObFeatureCardCompact(
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    circleColor: Color,
    icon: Int,
    title: String,
    subtitle: String,
) {
    BorderedCard(modifier.height(150.dp), motion) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(circleColor),
                contentAlignment = Alignment.Center,
            ) {
                FigmaIcon(icon, null, tint = Color.Unspecified, size = 28.dp)
            }
            Spacer(Modifier.height(10.dp))
            Text(
                title,
                textAlign = TextAlign.Center,
                style = AppTypography.bodyMedium.copy(fontSize = 16.sp),
            )
            Spacer(Modifier.height(4.dp))
            Text(
                subtitle,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = AppTypography.caption,
            )
        }
    }
}

/**
 * Third page; it uses 40 dp side padding instead of AppDimens.ScreenHorizontal and shows
 * ObMiniBarChart inside a 250 dp card.
 */
@Composable
private fun ObStatsIntroPage(pageIndex: Int, motion: MotionSpec, onPrimary: () -> Unit, onSkip: () -> Unit) {
    AppScreenBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 40.dp),
        ) {
            Spacer(Modifier.height(OnboardingFigma.Ob2TitleTop))
            Text(
                "收支存栏，一目了然",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.appTitle.copy(fontSize = 24.sp),
            )
            Spacer(Modifier.height(11.dp))
            Text(
                "哪个月赚钱，一眼看清",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.subtitle,
            )
            Spacer(Modifier.height(28.dp))
            BorderedCard(
                Modifier
                    .fillMaxWidth()
                    .height(250.dp),
                motion,
            ) {
                ObMiniBarChart()
            }
            Spacer(Modifier.weight(1f))
            OnboardingBottomChrome(pageIndex, true, OnboardingFigma.DotsToButtonStandard, onSkip, "跳过") {
                ObNextButton(onPrimary)
            }
        }
    }
}

/**
 * Draws a fixed illustrative chart, not user data. Each fraction times 100 gives a bar height in
 * dp inside a 100 dp bottom-aligned row, so 0.45 becomes 45 dp and 0.85 becomes 85 dp. Bars share
 * the width by weight, and only the last bar, index 6, uses full Income color while the rest use
 * 35% alpha.
 */
@Composable
private fun ObMiniBarChart() {
    val values = listOf(0.45f, 0.55f, 0.5f, 0.72f, 0.6f, 0.68f, 0.85f)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Bottom,
    ) {
        values.forEachIndexed { index, value ->
            // The last bar is highlighted
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height((value * 100).dp)
                    .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                    .background(
                        if (index == values.lastIndex) AppColors.Income else AppColors.Income.copy(alpha = 0.35f),
                    ),
            )
        }
    }
}

/**
 * Stateless form page: every value comes in and every edit goes out through a callback to
 * OnboardingFlow, which owns the state and the validation. The text fields accept any input;
 * parsing happens in validation and in runFinishWithHouse.
 */
@Composable
private fun ObFirstHousePage(
    pageIndex: Int,
    motion: MotionSpec,
    name: String,
    onNameChange: (String) -> Unit,
    breed: String,
    onBreedChange: (String) -> Unit,
    categoryLabel: String,
    onPickCategory: () -> Unit,
    stock: String,
    onStockChange: (String) -> Unit,
    boxEggs: String,
    onBoxEggsChange: (String) -> Unit,
    jinEggs: String,
    onJinEggsChange: (String) -> Unit,
    validationHint: String?,
    saveError: String?,
    finishButtonState: SaveButtonState,
    onFinish: () -> Unit,
    onSkip: () -> Unit,
) {
    AppScreenBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppDimens.ScreenHorizontal),
        ) {
            Spacer(Modifier.height(OnboardingFigma.Ob4TitleTop))
            Text(
                "添加第一个鸡棚",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.appTitle.copy(fontSize = 24.sp),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "有了鸡棚，才能记产蛋、算库存",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.subtitle,
            )
            Spacer(Modifier.height(16.dp))
            // weight(1f, fill = false) lets the form take at most the leftover height and scroll
            // when taller, without stretching when shorter, so the hint, the error and the bottom
            // chrome stay on screen.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
            ) {
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        OutlinedTextField(
                            value = name,
                            onValueChange = onNameChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("鸡棚名称") },
                        )
                        OutlinedTextField(
                            value = breed,
                            onValueChange = onBreedChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("品种") },
                        )
                        // Opens the category dialog; the placeholder label shows while
                        // categoryLabel is empty.
                        TextButton(onClick = onPickCategory) {
                            Text(categoryLabel.ifEmpty { "选择蛋品类" })
                        }
                        OutlinedTextField(
                            value = stock,
                            onValueChange = onStockChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("存栏数量") },
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        OutlinedTextField(
                            value = boxEggs,
                            onValueChange = onBoxEggsChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("每箱枚数") },
                        )
                        OutlinedTextField(
                            value = jinEggs,
                            onValueChange = onJinEggsChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("每斤枚数") },
                        )
                    }
                }
            }
            // The validation hint is only shown while the finish button is disabled
            val hint = validationHint?.takeIf { finishButtonState == SaveButtonState.Disabled }
            if (hint != null) {
                Text(
                    hint,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.caption,
                )
                Spacer(Modifier.height(4.dp))
            }
            // Shown whenever set, regardless of button state, in AppColors.Income; it is cleared
            // when the next save attempt passes the guards.
            if (saveError != null) {
                Text(
                    saveError,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.caption.copy(color = AppColors.Income),
                )
                Spacer(Modifier.height(4.dp))
            }
            // The skip label differs from the intro pages, but the action is the same
            // skipAndFinish.
            OnboardingBottomChrome(pageIndex, true, OnboardingFigma.DotsToButtonOb4, onSkip, "跳过，以后再加") {
                SaveButton(text = "完成", state = finishButtonState, motion = motion, onClick = onFinish)
            }
        }
    }
}

/**
 * Previews render each page alone with empty callbacks and a fixed page index for the dots.
 */
@Preview
@Composable
fun OnboardingOb1Preview() {
    Box(Modifier.fillMaxSize()) {
        val motion = rememberMotionSpec()
        ObWelcomePage(0, motion, {}, {})
    }
}

@Preview
@Composable
fun OnboardingOb2Preview() {
    val motion = rememberMotionSpec()
    ObRecordIntroPage(1, motion, {}, {})
}

@Preview
@Composable
fun OnboardingOb3Preview() {
    val motion = rememberMotionSpec()
    ObStatsIntroPage(2, motion, {}, {})
}

@Preview
@Composable
fun OnboardingOb4Preview() {
    val motion = rememberMotionSpec()
    // Arguments follow the page's parameter order; empty fields, no hint or error and a Disabled
    // button show the form as it first opens.
    ObFirstHousePage(
        3,
        motion,
        "",
        {},
        "",
        {},
        "",
        {},
        "",
        {},
        "",
        {},
        "",
        {},
        null,
        null,
        SaveButtonState.Disabled,
        {},
        {},
    )
}
