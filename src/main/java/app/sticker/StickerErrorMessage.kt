/*
 * Supplies a fixed message about failing to load the sticker's image resource.
 */
package app.sticker

internal object StickerErrorMessage : () -> String {
  override fun invoke(): String = "Unable to load image resource to generate sticker"
}
