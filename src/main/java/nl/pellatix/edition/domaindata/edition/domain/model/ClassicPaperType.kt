/*
 * Whether a classic paper is a newspaper or a magazine.
 */
package nl.pellatix.edition.domaindata.edition.domain.model

enum class ClassicPaperType { News, Magazine }
