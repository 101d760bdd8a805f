/*
 * Maps each DpgBrand to the Dimensions set for that brand. Layout code can then ask the brand for
 * its spacing and sizes instead of choosing a set itself.
 */
package nl.pellatix.edition.ui.components.system.dimensions

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.dimensions.brands.deMorgenDimensions
import nl.pellatix.edition.ui.components.system.dimensions.brands.humoDimensions
import nl.pellatix.edition.ui.components.system.dimensions.brands.libelleDimensions
import nl.pellatix.edition.ui.components.system.dimensions.brands.margrietDimensions
import nl.pellatix.edition.ui.components.system.dimensions.brands.paroolDimensions
import nl.pellatix.edition.ui.components.system.dimensions.brands.trouwDimensions
import nl.pellatix.edition.ui.components.system.dimensions.brands.volkskrantDimensions

/**
 * The when is an expression with no else branch, so it compiles only while it covers every
 * DpgBrand value. A new brand without a branch here stops the build. Each branch returns a shared
 * top-level val, so repeated calls for one brand give the same instance.
 */
fun DpgBrand.getDimensions(): Dimensions =
    when (this) {
        DpgBrand.DeMorgen -> deMorgenDimensions
        DpgBrand.Humo -> humoDimensions
        DpgBrand.Libelle -> libelleDimensions
        DpgBrand.Margriet -> margrietDimensions
        DpgBrand.Parool -> paroolDimensions
        DpgBrand.Trouw -> trouwDimensions
        DpgBrand.Volkskrant -> volkskrantDimensions
    }
