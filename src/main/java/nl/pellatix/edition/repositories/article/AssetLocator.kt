/*
 * Resolves an edition resource locator into an openable EditionAsset.
 */
package nl.pellatix.edition.repositories.article

interface AssetLocator {
    fun getEditionAsset(resourceLocator: EditionResourceLocator): EditionAsset
}
