package nl.pellatix.edition.ui.components.system.dimensions.brands

import nl.pellatix.edition.ui.components.system.dimensions.Dimensions

// The brands that keep every Dimensions default.
val deMorgenDimensions = Dimensions()
val humoDimensions = Dimensions()
val paroolDimensions = Dimensions()
val trouwDimensions = Dimensions()
val volkskrantDimensions = Dimensions()
