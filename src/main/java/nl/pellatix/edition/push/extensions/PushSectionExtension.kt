/*
 * Flattens push sections into their categories and answers subscription questions by each
 * category's checked flag; each list is built fresh in section order, duplicates kept, and empty
 * input gives an empty list or false.
 */
package nl.pellatix.edition.push.extensions

import nl.pellatix.edition.push.data.model.PushSection
import nl.pellatix.edition.push.domain.model.Category
import nl.pellatix.edition.push.domain.model.PushSections
import nl.pellatix.edition.push.domain.model.Section

fun List<PushSection>.getAllCategories(): List<Category> {
    val categories = mutableListOf<Category>()
    forEach { pushSection ->
        categories.addAll(pushSection.categories)
    }
    return categories
}

/**
 * Collects every category of every section, then keeps only the checked ones.
 */
fun PushSections.getSubscribedCategories(): List<Category> {
    val subscribedCategories = mutableListOf<Category>()
    sections.map { pushSection ->
        subscribedCategories.addAll(pushSection.categories)
    }
    return subscribedCategories.filter { it.checked }
}

/**
 * True only for a category with this id that is also checked; an unchecked match gives false.
 */
fun Section.isSubscribedTo(pushCategoryId: String) = categories.any { category ->
    category.checked && category.id == pushCategoryId
}

fun Iterable<Section>.isSubscribedTo(pushCategoryId: String) = this.any { it.isSubscribedTo(pushCategoryId) }

fun PushSections.isCategoryEnabled(categoryId: String): Boolean {
    val subscribedCategories = getSubscribedCategories()
    return subscribedCategories.any { it.id == categoryId }
}

/**
 * Ids of categories that onboarding enables but the user has not checked: of two onboarding
 * categories, one checked, only the unchecked id returns.
 */
fun PushSections.getPreSubscribedCategories(): List<String> {
    val categories = mutableListOf<Category>()
    sections.forEach { section ->
        categories += section.categories
    }
    return categories
        .filter { category -> category.enabledDuringOnBoarding && !category.checked }
        .map { category -> category.id }
}
