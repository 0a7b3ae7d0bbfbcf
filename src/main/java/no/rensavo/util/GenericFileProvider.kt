/*
 * An empty FileProvider subclass; all file URI sharing comes from the androidx base class.
 */
package no.rensavo.util

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
