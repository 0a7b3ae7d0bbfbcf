package no.rensavo.presentation.common.validation

/** A field's input that was refused before any request; the screen shows it on the field. */
interface ValidationFailure
