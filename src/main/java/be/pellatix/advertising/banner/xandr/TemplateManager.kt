/*
 * Picks a native ad template for a product by testing condition values against that product's
 * template rules. A lookup first tries the product name and falls back to the product group only
 * when that gives nothing. Within a product, template entries are tried in order, and the first
 * whose conditions pass wins. Its name is then looked up in the template list. Instances are built
 * only through Factory.create, since the constructor is private.
 */
package be.pellatix.advertising.banner.xandr

import be.pellatix.advertising.banner.base.model.Condition
import be.pellatix.advertising.banner.xandr.model.NativeTemplate
import be.pellatix.advertising.banner.xandr.model.Product
import be.pellatix.advertising.banner.xandr.model.Template

class TemplateManager private constructor(
    private val products: List<Product>,
    private val templates: List<NativeTemplate>
) {

    fun getTemplate(
        conditionValues: Map<String, Any?>,
        productName: String?,
        productGroup: String? = null
    ): NativeTemplate? {
        if (productName != null) {
            val productByTemplate = findNativeTemplate(conditionValues, getCleanProductName(productName))
            if (productByTemplate != null) return productByTemplate
        }

        // fallback on matching product group
        return productGroup?.let { findNativeTemplate(conditionValues, it) }
    }

    // When the product name ends with an exclamation mark (!) we will remove it before looking for the product
    private fun getCleanProductName(pn: String): String {
        // Only one trailing "!" is removed, so "news!!" becomes "news!".
        return if (pn.endsWith("!")) {
            pn.removeSuffix("!")
        } else {
            pn
        }
    }

    private fun findNativeTemplate(conditionValues: Map<String, Any?>, product: String): NativeTemplate? {
        val templateName = products
            .firstOrNull { p -> p.name == product }
            ?.templates
            ?.firstOrNull { t -> validateConditions(conditionValues, t.conditions) }
            ?.template
            ?: return null

        // A chosen name with no matching NativeTemplate gives null, which lets getTemplate fall
        // back to the product group.
        return templates.firstOrNull { n -> n.name == templateName }
    }

    // No conditions means a match; otherwise one matching group is enough
    private fun validateConditions(conditionValues: Map<String, Any?>, conditions: List<List<Condition>>): Boolean {
        if (conditions.isEmpty()) return true
        return conditions.any { c -> validateConditionGroup(conditionValues, c) }
    }

    private fun validateConditionGroup(conditionValues: Map<String, Any?>, group: List<Condition>): Boolean {
        // Conditions work as an OR of ANDs: any group may match, but every condition in that group
        // must hold. A field absent from conditionValues is passed to matches as null.
        return group.all { c ->
            c.matches(conditionValues[c.field])
        }
    }

    companion object

    object Factory {
        fun create(products: List<Product>, templates: List<NativeTemplate>): TemplateManager {
            return TemplateManager(products, templates)
        }
    }
}
