/*
 * Width and height pair, in dp when built by AdContainerSizeCalculator.
 */
package be.pellatix.advertising.banner.base.adcontainer

data class Size(val width: Int, val height: Int)
