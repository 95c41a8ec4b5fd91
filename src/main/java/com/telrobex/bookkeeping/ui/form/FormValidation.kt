/*
 * Checks raw text from form fields before a record is saved and returns a ValidationResult whose
 * hint describes the first problem found. The basic checks parse the text with TimeUtil helpers
 * for doubles, ints and yuan amounts converted to minor units. Blank, unparseable and out-of-range
 * input each get their own hint. The per-form checks call the basic checks in a fixed order and
 * return on the first failure, so that order decides which hint the user sees. No state is kept
 * between calls.
 */
package com.telrobex.bookkeeping.ui.form

import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.ui.util.TimeUtil

object FormValidation {

    /**
     * The date counts as valid only when TimeUtil.isoToEpochDay returns without throwing. The
     * converted value is discarded, and any exception becomes the format hint.
     */
    fun validateIsoDate(date: String): ValidationResult {
        if (date.isBlank()) return ValidationResult(false, "请选择日期")
        return runCatching {
            TimeUtil.isoToEpochDay(date)
            ValidationResult(true)
        }.getOrElse { ValidationResult(false, "日期格式无效") }
    }

    fun validatePositiveDouble(text: String, fieldName: String = "数量"): ValidationResult {
        val value = TimeUtil.parseDoubleInput(text)
        // The text is parsed before this block, but blank is tested first, so blank input always
        // gets the fill-in hint rather than the format hint.
        return when {
            text.isBlank() -> ValidationResult(false, "请填写$fieldName")
            value == null -> ValidationResult(false, "${fieldName}格式无效")
            // Zero fails here, so "0" yields the must-be-greater-than-0 hint. The hint puts a
            // space between fieldName and the rest of the message.
            value <= 0 -> ValidationResult(false, "$fieldName 须大于 0")
            else -> ValidationResult(true)
        }
    }

    fun validatePositiveInt(text: String, fieldName: String = "数量"): ValidationResult {
        val value = TimeUtil.parseIntInput(text)
        return when {
            text.isBlank() -> ValidationResult(false, "请填写$fieldName")
            value == null -> ValidationResult(false, "${fieldName}格式无效")
            value <= 0 -> ValidationResult(false, "$fieldName 须大于 0")
            else -> ValidationResult(true)
        }
    }

    fun validateNonNegativeInt(text: String, fieldName: String = "数量"): ValidationResult {
        val value = TimeUtil.parseIntInput(text)
        return when {
            text.isBlank() -> ValidationResult(false, "请填写$fieldName")
            value == null -> ValidationResult(false, "${fieldName}格式无效")
            // Zero passes here, unlike validatePositiveInt. This is the check used for house
            // stock.
            value < 0 -> ValidationResult(false, "$fieldName 不能为负")
            else -> ValidationResult(true)
        }
    }

    /**
     * The amount is compared as a Long in minor units after TimeUtil converts the yuan text, so
     * the check avoids floating-point comparison.
     */
    fun validatePositiveAmountYuan(text: String): ValidationResult {
        val minor = TimeUtil.parseMinorFromYuanInput(text)
        return when {
            text.isBlank() -> ValidationResult(false, "请填写金额")
            minor == null -> ValidationResult(false, "金额格式无效")
            minor <= 0L -> ValidationResult(false, "金额须大于 0")
            else -> ValidationResult(true)
        }
    }

    fun validateNonBlank(text: String, fieldName: String): ValidationResult =
        if (text.isBlank()) ValidationResult(false, "请填写$fieldName") else ValidationResult(true)

    /**
     * Checks run in this order: quantity, then price, then customer. With qty "0" and a blank
     * price, only the quantity hint is returned.
     */
    fun validateSellEggs(
        qty: String,
        price: String,
        settlement: SettlementType,
        customer: String,
    ): ValidationResult {
        val qtyResult = validatePositiveDouble(qty, "数量")
        if (!qtyResult.isValid) return qtyResult
        if (price.isBlank()) return ValidationResult(false, "请填写单价")
        if (TimeUtil.parseMinorFromYuanInput(price) == null) {
            return ValidationResult(false, "单价格式无效")
        }
        val priceMinor = TimeUtil.parseMinorFromYuanInput(price) ?: 0L
        if (priceMinor <= 0L) return ValidationResult(false, "单价须大于 0")
        // A customer is required only for CREDIT sales. Other settlement types ignore the customer
        // field.
        if (settlement == SettlementType.CREDIT && customer.isBlank()) {
            return ValidationResult(false, "赊账须填写客户")
        }
        return ValidationResult(true)
    }

    /**
     * The house check comes first, so with no house the count is never examined.
     */
    fun validateRecordEgg(hasHouse: Boolean, count: String): ValidationResult {
        if (!hasHouse) return ValidationResult(false, "请先添加鸡棚")
        return validatePositiveInt(count, "产蛋数")
    }

    fun validateBuyFeed(qty: String, amount: String): ValidationResult {
        val qtyResult = validatePositiveDouble(qty, "数量")
        if (!qtyResult.isValid) return qtyResult
        return validatePositiveAmountYuan(amount)
    }

    fun validateBuyMedicine(name: String, amount: String): ValidationResult {
        val nameResult = validateNonBlank(name, "药品名称")
        if (!nameResult.isValid) return nameResult
        return validatePositiveAmountYuan(amount)
    }

    fun validateFlockChange(hasHouse: Boolean, qty: String): ValidationResult {
        if (!hasHouse) return ValidationResult(false, "请先添加鸡棚")
        return validatePositiveInt(qty, "数量")
    }

    fun validateOtherExpense(item: String, amount: String): ValidationResult {
        val itemResult = validateNonBlank(item, "事项")
        if (!itemResult.isValid) return itemResult
        return validatePositiveAmountYuan(amount)
    }

    fun validateEggLoss(qty: String): ValidationResult =
        validatePositiveInt(qty, "损耗数量")

    fun validatePayment(
        hasReceivable: Boolean,
        amount: String,
        remainingMinor: Long,
    ): ValidationResult {
        // This returns before the amount is parsed, so with no receivable the amount text is
        // irrelevant.
        if (!hasReceivable) return ValidationResult(false, "暂无待回款赊账")
        val minor = TimeUtil.parseMinorFromYuanInput(amount)
        return when {
            amount.isBlank() -> ValidationResult(false, "请填写回款金额")
            minor == null -> ValidationResult(false, "金额格式无效")
            minor <= 0L -> ValidationResult(false, "金额须大于 0")
            // The upper bound is inclusive. With remainingMinor 5000, an amount that parses to
            // 5000 passes and 5001 fails. The hint shows the remaining balance through
            // TimeUtil.formatYuan.
            minor > remainingMinor ->
                ValidationResult(
                    false,
                    "不能超过待回款 ${TimeUtil.formatYuan(remainingMinor)} 元",
                )
            else -> ValidationResult(true)
        }
    }

    /**
     * Checks name, then breed, then stock, which may be zero.
     */
    fun validateHenHouse(
        name: String,
        breed: String,
        stock: String,
    ): ValidationResult {
        val nameResult = validateNonBlank(name, "棚名")
        if (!nameResult.isValid) return nameResult
        val breedResult = validateNonBlank(breed, "鸡品种")
        if (!breedResult.isValid) return breedResult
        return validateNonNegativeInt(stock, "存栏数")
    }

    /**
     * Both per-box and per-jin egg counts must be positive ints. The box value is checked first.
     */
    fun validateConversion(boxEggs: String, jinEggs: String): ValidationResult {
        val boxResult = validatePositiveInt(boxEggs, "一箱枚数")
        if (!boxResult.isValid) return boxResult
        return validatePositiveInt(jinEggs, "一斤枚数")
    }
}
