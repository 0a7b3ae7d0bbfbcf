/*
 * Declares the data-access contract for entries keyed by strings and DownloadStatus2 values. Every
 * method but the four observe methods follows the Kotlin suspend convention. Each takes a
 * Continuation as its last parameter and returns Object, which is either the result or the
 * coroutine-suspended marker, with the result otherwise delivered through the continuation. The
 * observe methods return a Flow that the caller collects.
 */
package app.data.dao;

import kotlinx.coroutines.flow.Flow;
import java.util.ArrayList;
import java.util.List;

import app.media.model.DownloadStatus2;
import app.media.model.FailureReason;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EntryDao {
    Object clearAll(Continuation settingsRequest);

    /**
     * The continuation is typed to accept an Integer, so the suspended result is a boxed int
     * rather than Unit.
     */
    Object countMatching(String str, String str2, String str3, Continuation<? super Integer> continuation);

    Object deleteByKey(String str, String str2, Continuation continuationImpl);

    /**
     * Continuations typed with Unit, as here and in mergeEntries, patchRecord, saveEntry and
     * updateEntry, complete with no useful value. The rest use raw Continuation types, so this
     * interface does not fix their result type.
     */
    Object deleteByTriple(String str, String str2, String str3, Continuation<? super Unit> continuation);

    Object deleteWithin(String str, DownloadStatus2 downloadStatus2, Continuation resultCollector);

    Object fetchProfile(String str, Continuation profileFetchContinuation);

    Object findByUserAndKey(String str, String str2, Continuation entryContinuation);

    Object insertAll(ArrayList arrayList, Continuation continuationImpl);

    Object insertRecord(String str, String str2, String str3, FailureReason failureReason, Continuation continuation);

    /**
     * Takes an array of statuses, as observeAll and replaceItems do, so one call can name several
     * DownloadStatus2 values.
     */
    Object listForIds(DownloadStatus2[] downloadStatus2Arr, String str, Continuation listForIdsContinuation);

    Object markRead(String str, String str2, Continuation urlCollector);

    Object mergeEntries(String str, String str2, String str3, DownloadStatus2 downloadStatus2, FailureReason failureReason, int i, Continuation<? super Unit> continuation);

    /**
     * The observe methods take no continuation. They return an Flow directly instead of
     * suspending.
     */
    Flow observeAll(String str, DownloadStatus2[] downloadStatus2Arr);

    Flow observeByPair(String str, String str2);

    Flow observeByIds(String str, List list);

    Flow observeOne(String str, DownloadStatus2 downloadStatus2);

    Object patchRecord(String str, String str2, String str3, DownloadStatus2 downloadStatus2, Continuation<? super Unit> continuation);

    Object refreshEntry(String str, String str2, DownloadStatus2 downloadStatus2, Continuation refreshContinuation);

    Object removeEntry(String str, DownloadStatus2 downloadStatus2, Continuation entryContinuation);

    Object replaceItems(String str, DownloadStatus2[] downloadStatus2Arr, DownloadStatus2 downloadStatus2, Continuation continuationImpl);

    Object replaceRecord(String str, String str2, String str3, DownloadStatus2 downloadStatus2, Continuation continuationImpl);

    Object saveBatch(String str, DownloadStatus2 downloadStatus2, Continuation batchContinuation);

    Object saveEntry(String str, String str2, DownloadStatus2 downloadStatus2, Continuation<? super Unit> continuation);

    Object syncEntries(String str, DownloadStatus2 downloadStatus2, Continuation countCollector);

    Object upsertBatch(String str, String str2, List list, DownloadStatus2 downloadStatus2, Continuation countCollector2);

    Object updateEntry(String str, String str2, String str3, DownloadStatus2 downloadStatus2, Continuation<? super Unit> continuation);

    Object updateStatus(String str, String str2, DownloadStatus2 downloadStatus2, Continuation statusContinuation);
}
