package nl.pellatix.edition.domain.analytics
