/*
 * Carries a category list together with a separate total count from the backend.
 */
package com.zalnovia.data

data class CategoriesResponse(
    val categories: List<CategoryDto>,
    val total: Int
)
