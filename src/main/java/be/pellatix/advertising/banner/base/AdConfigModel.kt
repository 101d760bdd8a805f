package be.pellatix.advertising.banner.base

/**
 * The configuration an AdManager loads an ad from.
 */
interface AdConfigModel
