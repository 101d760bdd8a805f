package be.pellatix.advertising.banner.config

import be.pellatix.advertising.banner.xandr.model.NativeTemplate
import be.pellatix.advertising.banner.xandr.model.Product

/** The native ad products of the start config. */
typealias UserProduct = Product

/** The native ad templates (ad experiences) of the start config. */
typealias AdExperience = NativeTemplate
