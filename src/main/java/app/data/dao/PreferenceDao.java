/*
 * Contract of Kotlin suspend functions, each taking a continuation, whose methods take a String
 * first argument. They read a Double, insert a ReaderThemeEntity or a Palette, and update a
 * LineInterval, Font or double value. observeValue returns a Flow for a given String.
 */
package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.ReaderThemeEntity;
import app.media.model.Font;
import app.media.model.LineInterval;
import app.media.model.Palette;

public interface PreferenceDao {
    Object getValue(String str, Continuation<? super Double> continuation);

    Object insertEntries(ReaderThemeEntity readerThemeEntity, Continuation<? super Unit> continuation);

    Object insertValue(String str, Palette palette, Continuation<? super Unit> continuation);

    Flow observeValue(String str);

    Object updateEntry(String str, LineInterval lineInterval, Continuation<? super Unit> continuation);

    Object updateEntryState(String str, Font font, Continuation<? super Unit> continuation);

    Object updateValue(String str, double d, Continuation<? super Unit> continuation);
}
