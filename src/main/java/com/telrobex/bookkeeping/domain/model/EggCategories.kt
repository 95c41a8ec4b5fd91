/*
 * Defines the built-in egg category ids with their display labels, and looks up a label by id.
 */
package com.telrobex.bookkeeping.domain.model

object EggCategories {
    const val RED_SHELL = "RED_SHELL"
    const val WHITE_SHELL = "WHITE_SHELL"
    const val PINK_SHELL = "PINK_SHELL"
    const val GREEN_SHELL = "GREEN_SHELL"
    
    val defaultOptions = listOf(
        EggCategoryOption(RED_SHELL, "红壳蛋"),
        EggCategoryOption(WHITE_SHELL, "白壳蛋"),
        EggCategoryOption(PINK_SHELL, "粉壳蛋"),
        EggCategoryOption(GREEN_SHELL, "绿壳蛋")
    )
    
    /**
     * Returns null for any id outside the four defaults.
     */
    fun builtInLabel(id: String): String? {
        return defaultOptions.find { it.id == id }?.label
    }
}
