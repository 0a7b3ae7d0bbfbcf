/*
 * Wraps one untyped target and exposes it through three interfaces: a fragment-result listener, a
 * source-factory provider and a player analytics event that reports nothing. onFragmentResult
 * treats target as a (String, Bundle?) callback, and create treats it as a SourceProvider. Each
 * instance therefore serves only the role that matches the value it was built with, and any other
 * cast throws ClassCastException.
 */
package app.screens

import android.os.Bundle
import factory.SourceFactory
import androidx.fragment.app.FragmentResultListener as ResultListener
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import sources.SourceProvider

class BundleListenerAdapter : ListenerRegistry.Event<PlaybackListener>, ResultListener, SourceFactory.Provider {
   val target: Any?

   constructor(eventDetails: PlaybackListener.EventTime?, values: List<*>?) {
      target = values
   }

   override fun onFragmentResult(requestKey: String, result: Bundle) {
      @Suppress("UNCHECKED_CAST")
      val callback = target as (String, Bundle?) -> Unit
      // Forwards the request key and the result bundle unchanged.
      callback.invoke(requestKey, result)
   }

   override fun create(): Any? {
      return (target as SourceProvider).create()
   }

   // Nothing is reported to the listener.
   override fun invoke(listener: PlaybackListener) {}

   constructor(target: Any?) {
      this.target = target
   }
}
