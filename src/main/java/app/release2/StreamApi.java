/*
 * Declares the app's remote calls for playlists, tracks, profiles and streams as Kotlin suspend
 * functions, plus observe methods that return flows built from an AppConfig. Suspend methods
 * return Object and take the continuation as their last parameter. fetchRecommendations is the
 * exception and takes it first. StreamApiDefaults stands in for default argument values: callers
 * pass a bit mask, and each recognised bit swaps one parameter for its default before the call is
 * delegated to the interface method.
 */
package app.release2;

import app.media.model.PageMetadata;
import app.media.model.ReleaseFeature;
import app.catalog.ReleaseType;
import app.flow.AppConfig;
import app.reactive.Flow3;
import app.reactive.ItemState;
import app.reactive.TrackStreamState;
import app.reactive.impl.ReleaseStatusFlow;
import app.release.MappedFlow;
import app.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface StreamApi {

    /**
     * Static helpers that fill in default arguments before delegating to a StreamApi instance.
     */
    public final class StreamApiDefaults {
        /**
         * The mask value 4 resets list2 and the value 8 resets list3 to the empty list. For
         * example, mask 12 resets both, while mask 0 passes every argument through. Other bits are
         * ignored here, so list and str are always passed as given.
         */
        public static Object fetchRecommendationsWithDefaults(StreamApi streamApi, List list, String str, List list2, List list3, ContinuationImpl continuationImpl, int mask) {
            EmptyList emptyList = EmptyList.INSTANCE;
            if ((mask & 4) != 0) {
                list2 = emptyList;
            }
            if ((mask & 8) != 0) {
                list3 = emptyList;
            }
            // The continuation moves from last to first place here to match the parameter order of
            // fetchRecommendations.
            return streamApi.fetchRecommendations(continuationImpl, str, list, list2, list3);
        }

        public static Flow3 observeSearchResultsWithDefaults(StreamApi streamApi, String str, AppConfig appConfig) {
            // Every call builds a new AdjustSizeRunnable from the same fixed arguments, so callers
            // of this helper cannot vary those settings.
            return streamApi.observeSearchResults(str, appConfig, new AdjustSizeRunnable(null, null, false, false, false, false, false, false, false, false, false, false, false, false, 16383));
        }
    }

    Object addTracksToPlaylist(String str, List list, Continuation continuation);

    Object deletePlaylist(String str, String str2, Continuation<? super Result<Unit>> continuation);

    Object fetchAlbumDetails(String str, String str2, Continuation<? super Result<Unit>> continuation);

    Object fetchLyrics(String str, Continuation<? super String> continuation);

    /**
     * page and releaseType are passed straight to the implementation; any range rules for page are
     * up to that implementation.
     */
    Object fetchPageOfTracks(String str, String str2, int page, ReleaseType releaseType, Continuation<? super Result<Unit>> continuation);

    Object fetchPlaylistPage(String str, String str2, Continuation continuation);

    Object fetchProfile(String str, Continuation<? super Result<Unit>> continuation);

    /**
     * Unlike the other suspend methods, the continuation comes first, so a call that keeps the
     * usual order will not compile.
     */
    Object fetchRecommendations(Continuation continuation, String str, List list, List list2, List list3);

    Object fetchSearchResult(String str, String str2, String str3, Continuation<? super ReleaseFeature> continuation);

    Object fetchStreamKey(String str, Continuation<? super String> continuation);

    Object fetchStreamUrl(String str, Continuation<? super Result<String>> continuation);

    Object fetchTrackInfo(String str, Continuation<? super ReleaseType> continuation);

    /**
     * Pages by offset and limit rather than by page number, and wraps the page metadata in a
     * Result, so failures arrive as values.
     */
    Object fetchTrackPage(ItemKind itemKind, int offset, int limit, String str, Continuation<? super Result<PageMetadata>> continuation);

    /**
     * Takes a ContinuationImpl rather than a plain Continuation, so only continuation objects of
     * that class can be passed.
     */
    Object fetchUserInfo(String str, ContinuationImpl continuationImpl);

    Object followUser(ItemKind itemKind, String str, Continuation<? super Result<Unit>> continuation);

    Object likeTrack(String str, String str2, Continuation<? super Result<Unit>> continuation);

    /**
     * Returns a MappedFlow directly rather than suspending, so callers collect the host value
     * instead of awaiting it.
     */
    MappedFlow getCdnHost(String str);

    ReleaseStatusFlow observeAlbum(AppConfig appConfig, String str);

    ReleaseStatusFlow observeArtist(AppConfig appConfig, String str);

    ReleaseStatusFlow observeDownloads(AppConfig appConfig);

    ReleaseStatusFlow observeHistory(AppConfig appConfig);

    ReleaseStatusFlow observeLibrary(AppConfig appConfig);

    /**
     * The AdjustSizeRunnable argument lets callers pass settings for this stream;
     * observeSearchResultsWithDefaults shows a fixed one being supplied.
     */
    ReleaseStatusFlow observeNowPlaying(AppConfig appConfig, AdjustSizeRunnable adjustSizeRunnable);

    ReleaseStatusFlow observePlaylistTracks(AppConfig appConfig, AdjustSizeRunnable adjustSizeRunnable);

    ReleaseStatusFlow observeQueue(AppConfig appConfig);

    ReleaseStatusFlow observeRecentlyPlayed(AppConfig appConfig);

    ReleaseStatusFlow observeSearchResults(String str, AppConfig appConfig, AdjustSizeRunnable adjustSizeRunnable);

    ReleaseStatusFlow observeSettings(AppConfig appConfig);

    /**
     * Returns an ItemState rather than a ReleaseStatusFlow, unlike the other observe methods.
     */
    ItemState observeTrack(AppConfig appConfig, String str);

    /**
     * Takes both an index and a ReleaseType in addition to the track id, and returns its own
     * TrackStreamState type.
     */
    TrackStreamState observeTrackStream(AppConfig appConfig, String str, int index, ReleaseType releaseType, AdjustSizeRunnable adjustSizeRunnable);

    Object refreshSession(String str, String str2, ContinuationImpl continuationImpl);

    Object removeFromPlaylist(String str, String str2, Continuation<? super Result<Unit>> continuation);

    Object reportPlayback(String str, String str2, Continuation<? super Result<Unit>> continuation);

    /**
     * Requires the dedicated RenamePlaylistContinuation class, so a generic continuation cannot be
     * passed; updatePlaylist and updateProfile follow the same pattern.
     */
    Object renamePlaylist(String str, String str2, RenamePlaylistContinuation continuation);

    /**
     * Takes only a SettingsRequest and no continuation, so it is an ordinary call returning an
     * Object.
     */
    Object sendEvent(SettingsRequest settingsRequest);

    Object unfollowUser(String str, Continuation continuation);

    Object updatePlaylist(String str, String str2, UpdatePlaylistContinuation continuation);

    Object updateProfile(String str, UpdateProfileContinuation continuation);
}
