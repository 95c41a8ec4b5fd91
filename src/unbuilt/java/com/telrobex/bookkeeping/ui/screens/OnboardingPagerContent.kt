/*
 * Renders one onboarding pager page chosen by its index. Pages 0 to 2 are intro screens whose Next
 * scrolls the pager to the following page, and any other index shows the first-house form. The
 * class keeps Compose state holders supplied by the caller, and the delegated properties read and
 * write those same holders, so form edits update state the caller also observes. Finishing passes
 * the raw holders, the validation result and the button state to runFinishWithHouse. Every page's
 * Skip calls skipAndFinish with the view model and onFinished.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.SaveButtonState
import com.telrobex.bookkeeping.ui.form.ValidationResult
import com.telrobex.bookkeeping.ui.viewmodel.OnboardingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** 引导页各页内容的渲染逻辑。 */
internal class OnboardingPagerContent(
    private val motion: MotionSpec,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val viewModel: OnboardingViewModel,
    private val onFinished: () -> Unit,
    private val houseValidation: ValidationResult,
    private val finishButtonState: SaveButtonState,
    private val nameDelegate: MutableState<String>,
    private val breedDelegate: MutableState<String>,
    private val categoryIdDelegate: MutableState<String?>,
    private val eggCategoriesDelegate: State<List<EggCategoryOption>>,
    private val showCategoryPickerDelegate: MutableState<Boolean>,
    private val stockDelegate: MutableState<String>,
    private val boxEggsDelegate: MutableState<String>,
    private val jinEggsDelegate: MutableState<String>,
    private val saveErrorDelegate: MutableState<String?>,
    private val saveLoadingDelegate: MutableState<Boolean>,
    private val saveJobDelegate: MutableState<Job?>,
    private val saveErrorPulseDelegate: MutableState<Boolean>,
) {
  /**
   * Each var delegates to its MutableState, so reads subscribe the composing scope and writes go
   * straight into the caller's state.
   */
  private var name: String by nameDelegate
  private var breed: String by breedDelegate
  private var categoryId: String? by categoryIdDelegate
  /**
   * Read-only, because it is backed by a State; it is used only to turn categoryId into a label.
   */
  private val eggCategories: List<EggCategoryOption> by eggCategoriesDelegate
  private var showCategoryPicker: Boolean by showCategoryPickerDelegate
  private var stock: String by stockDelegate
  private var box: String by boxEggsDelegate
  private var jin: String by jinEggsDelegate
  /**
   * saveError is only displayed here, while the loading, job and pulse holders are never wrapped
   * and go unchanged to runFinishWithHouse.
   */
  private var saveError: String? by saveErrorDelegate

  /**
   * Page is a PagerScope extension, so it can only be called inside a pager's page content, as a
   * member of this class.
   */
  @Composable
  fun PagerScope.Page(page: Int) {
    // Every index other than 0, 1 and 2 falls to the form: page 5 or page -1 both render
    // ObFirstHousePage with index 3. A null categoryId gives an empty category display.
    when (page) {
      // scrollToPage is a suspend call, so each Next launches it in the given scope instead of
      // running it in the click callback.
      0 ->
        ObWelcomePage(
          0,
          motion = motion,
          onNext = { scope.launch { pagerState.scrollToPage(1) } },
          onSkip = { skipAndFinish(viewModel, onFinished) },
        )

      1 ->
        ObRecordIntroPage(
          1,
          motion = motion,
          onNext = { scope.launch { pagerState.scrollToPage(2) } },
          onSkip = { skipAndFinish(viewModel, onFinished) },
        )

      2 ->
        ObStatsIntroPage(
          2,
          motion = motion,
          onNext = { scope.launch { pagerState.scrollToPage(3) } },
          onSkip = { skipAndFinish(viewModel, onFinished) },
        )

      else ->
        ObFirstHousePage(
          3,
          motion = motion,
          name = name,
          onNameChange = { name = it },
          breed = breed,
          onBreedChange = { breed = it },
          categoryDisplay = categoryId?.let { eggCategoryLabel(it, eggCategories) }.orEmpty(),
          onCategoryDisplayClick = { showCategoryPicker = true },
          stock = stock,
          onStockChange = { stock = it },
          boxEggs = box,
          onBoxChange = { box = it },
          jinEggs = jin,
          onJinChange = { jin = it },
          validationError = houseValidation.hint,
          saveError = saveError,
          finishButtonState = finishButtonState,
          onFinish = {
            runFinishWithHouse(
              validation = houseValidation,
              scope = scope,
              isSavingAccess = saveLoadingDelegate,
              saveJobAccess = saveJobDelegate,
              saveErrorAccess = saveErrorDelegate,
              boxEggAccess = boxEggsDelegate,
              jinEggAccess = jinEggsDelegate,
              stockAccess = stockDelegate,
              viewModel = viewModel,
              onFinished = onFinished,
              motion = motion,
              categoryIdAccess = categoryIdDelegate,
              nameAccess = nameDelegate,
              breedAccess = breedDelegate,
              saveErrorPulseAccess = saveErrorPulseDelegate,
            )
          },
          onSkip = { skipAndFinish(viewModel, onFinished) },
        )
    }
  }
}
