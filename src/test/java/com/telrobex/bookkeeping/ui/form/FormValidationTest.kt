/*
 * Calls FormValidation's pure functions with no Android runtime and compares each result's hint
 * text or its isValid flag. The cases walk each rule in order: blank, then malformed, then out of
 * range, so every assertion pins which check fails first. A field name given as an argument
 * appears in the hint.
 */
package com.telrobex.bookkeeping.ui.form

import com.telrobex.bookkeeping.domain.model.SettlementType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The rules every record form checks before it saves: the hint shown is the first failing check.
class FormValidationTest {
    private fun hint(result: ValidationResult) = result.hint

    @Test fun numbersAreRequiredWellFormedAndInRange() {
        // Whitespace only counts as blank.
        assertEquals("请填写数量", hint(FormValidation.validatePositiveDouble(" ")))
        assertEquals("数量格式无效", hint(FormValidation.validatePositiveDouble("abc")))
        assertEquals("数量 须大于 0", hint(FormValidation.validatePositiveDouble("0")))
        // Grouping commas are accepted.
        assertTrue(FormValidation.validatePositiveDouble("1,200.5").isValid)
        // A decimal fails the whole-number format check.
        assertEquals("产蛋数格式无效", hint(FormValidation.validatePositiveInt("1.5", "产蛋数")))
        assertEquals("存栏数 不能为负", hint(FormValidation.validateNonNegativeInt("-1", "存栏数")))
        // Zero passes the non-negative check but fails the positive ones.
        assertTrue(FormValidation.validateNonNegativeInt("0", "存栏数").isValid)
        // An amount that rounds to zero minor units is not positive.
        assertEquals("金额须大于 0", hint(FormValidation.validatePositiveAmountYuan("0.001")))
        // With 100 minor units per yuan (10,000 = 100 yuan below), 0.01 is 1 unit and 0.001 is
        // 0.1, which rounds to 0.
        assertTrue(FormValidation.validatePositiveAmountYuan("0.01").isValid)
    }

    @Test fun dateMustBeGivenAndIso() {
        assertEquals("请选择日期", hint(FormValidation.validateIsoDate("")))
        // Slashes fail the ISO format.
        assertEquals("日期格式无效", hint(FormValidation.validateIsoDate("2024/05/01")))
        // A leap day is a valid date.
        assertTrue(FormValidation.validateIsoDate("2024-02-29").isValid)
    }

    @Test fun sellEggsChecksQuantityPriceThenCustomerOnCredit() {
        // Quantity is checked before price.
        assertEquals("请填写数量", hint(FormValidation.validateSellEggs("", "", SettlementType.CASH, "")))
        assertEquals("请填写单价", hint(FormValidation.validateSellEggs("10", "", SettlementType.CASH, "")))
        assertEquals("单价格式无效", hint(FormValidation.validateSellEggs("10", "x", SettlementType.CASH, "")))
        assertEquals("单价须大于 0", hint(FormValidation.validateSellEggs("10", "0", SettlementType.CASH, "")))
        // A cash sale needs no customer.
        assertTrue(FormValidation.validateSellEggs("10", "4.5", SettlementType.CASH, "").isValid)
        // A blank customer fails only on credit.
        assertEquals("赊账须填写客户", hint(FormValidation.validateSellEggs("10", "4.5", SettlementType.CREDIT, " ")))
        assertTrue(FormValidation.validateSellEggs("10", "4.5", SettlementType.CREDIT, "张三").isValid)
    }

    @Test fun houseIsNeededBeforeCountsAndFieldsGoInOrder() {
        // The missing house is reported before the empty count.
        assertEquals("请先添加鸡棚", hint(FormValidation.validateRecordEgg(false, "")))
        assertEquals("请填写产蛋数", hint(FormValidation.validateRecordEgg(true, "")))
        assertEquals("请先添加鸡棚", hint(FormValidation.validateFlockChange(false, "5")))
        assertEquals("数量 须大于 0", hint(FormValidation.validateFlockChange(true, "0")))
        assertEquals("请填写药品名称", hint(FormValidation.validateBuyMedicine("", "")))
        assertEquals("请填写金额", hint(FormValidation.validateBuyMedicine("土霉素", "")))
        assertEquals("请填写事项", hint(FormValidation.validateOtherExpense("", "5")))
        // The quantity passes, so the amount is what fails.
        assertEquals("金额格式无效", hint(FormValidation.validateBuyFeed("2", "abc")))
        // A negative number gets the range hint, not the format one.
        assertEquals("损耗数量 须大于 0", hint(FormValidation.validateEggLoss("-3")))
        assertEquals("请填写鸡品种", hint(FormValidation.validateHenHouse("1号棚", "", "")))
        assertEquals("请填写存栏数", hint(FormValidation.validateHenHouse("1号棚", "海兰灰", "")))
        assertEquals("一斤枚数 须大于 0", hint(FormValidation.validateConversion("360", "0")))
    }

    @Test fun paymentNeedsAReceivableAndStaysWithinWhatIsOwed() {
        // No receivable is reported before the empty amount.
        assertEquals("暂无待回款赊账", hint(FormValidation.validatePayment(false, "", 0)))
        assertEquals("请填写回款金额", hint(FormValidation.validatePayment(true, "", 10_000)))
        // 100 yuan is exactly the 10,000 owed and passes; 100.01 is 10,001 and fails.
        assertTrue(FormValidation.validatePayment(true, "100", 10_000).isValid)
        assertEquals("不能超过待回款 100 元", hint(FormValidation.validatePayment(true, "100.01", 10_000)))
    }
}
