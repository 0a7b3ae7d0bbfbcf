package app.screens

import android.util.JsonReader
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.ComponentLookup
import components.InstanceFactory
import editable.collection.EditableReleaseCollectionFragment
import editable.collection.ReleaseCollection
import fragments.FragmentHost
import json.JsonDecoders
import media.ListenerRegistry
import navigation.ScreenCreator
import navigation.transition.TransitionInfo

class ScheduledExecutorProvider : ListenerRegistry.Event<PlaybackListener>, InstanceFactory, JsonDecoders.ValueReader, ScreenCreator<FragmentHost, Any> {
        
            /**
             * Hands every value to the shared JsonDecoders reader with no local handling.
             */
            override fun read(reader: JsonReader): Any? {
                return JsonDecoders.readValue(reader);
            }
        
    override fun provide(container: ComponentLookup?): Any {
        return ExecutorsRegistrar.b.get();
    }

    /** Creates an [EditableReleaseCollectionFragment] for the wishlist collection. */
    override fun create(host: FragmentHost): Any {
        // Unlike the finished and favorite screens, passes true and an all-zero transition; host
        // is not read.
        val collectionType = ReleaseCollection.WISHLIST
        return EditableReleaseCollectionFragment.newInstance(collectionType, true, TransitionInfo(0, 0, 0, 0))
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
