package app.reader

import app.media.model.ReaderTheme
import data.reader.theme.ReaderThemeRouter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits the theme flow that the repository gives for the given theme id. */
class LoadThemeFlatMap(
  private val repository: ReaderThemeRouter,
) {
  suspend operator fun invoke(
    flowCollector: FlowCollector<LoadableResult<ReaderTheme>>,
    themeId: String?,
  ) {
    // emitAll collects the whole repository flow, so this suspends until that flow completes.
    flowCollector.emitAll(repository.getThemeFlow(themeId))
  }
}
