package nl.pellatix.edition.repositories.push
