/*
 * Fixed placeholder texts for form inputs: prompts to enter or select a value, an empty-credit
 * notice, an optional-field marker, and sample values such as a house name, breed, egg counts and
 * stock. Remark and Optional hold identical text.
 */
package com.telrobex.bookkeeping.ui.form

/** 表单输入框占位文案。 */
object FormPlaceholders {
    const val SelectCoop = "请选择鸡棚"
    const val NoReceivable = "暂无赊账"
    const val SelectReceivable = "请选择赊账"
    const val Customer = "请输入客户名称"
    const val UnitPrice = "请输入单价"
    const val Qty = "请输入数量"
    const val Amount = "请输入金额"
    const val ItemName = "请输入事项"
    const val MedicineName = "请输入药品名称"
    const val Remark = "选填"
    const val Optional = "选填"
    const val CoopNameExample = "1号棚"
    const val BreedExample = "海兰灰"
    const val CategoryExample = "粉壳蛋"
    const val BoxEggsExample = "360"
    const val JinEggsExample = "8"
    const val ConversionBoxExample = "360"
    const val ConversionJinExample = "8"
    const val StockExample = "5000"
    const val LoginAccount = "请输入账号"
    const val LoginPassword = "请输入密码"
}
