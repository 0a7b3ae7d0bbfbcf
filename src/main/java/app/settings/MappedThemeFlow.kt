package app.settings

import app.media.model.Biography as MediaItem
import app.profiles.ProfileViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapping.MediaMappers

class MappedThemeFlow(private val source: Flow<MediaItem>) : Flow<ProfileViewData> {
    override suspend fun collect(collector: FlowCollector<ProfileViewData>) {
        source.collect(object : FlowCollector<MediaItem> {
            override suspend fun emit(value: MediaItem) {
                // Each item is mapped as the current profile; the cast throws if another type comes
                // back.
                collector.emit(MediaMappers.profileMapper.transform(value, value.id) as ProfileViewData)
            }
        })
    }
}
