package nl.pellatix.pdfviewer.lib.domain.model.exceptions

/**
 * Exception class which can be used for
 * when a pdf viewer client cannot be bound
 */
class UnableToBindPdfAnalyticsClientException(throwable: Throwable) : Exception(throwable)
