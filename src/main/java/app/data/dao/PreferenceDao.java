package app.data.dao;

import app.database.entity.ReaderThemeEntity;
import app.media.model.Font;
import app.media.model.LineInterval;
import app.media.model.Palette;

/**
 * Every method takes a string key first. Writes of a Palette, LineInterval, Font or double each
 * have their own method.
 */
public interface PreferenceDao {
    Object getValue(String str, I7.d_2<? super Double> continuation);

    Object insertEntries(ReaderThemeEntity readerThemeEntity, I7.d_2<? super D7.y_2> continuation);

    Object insertValue(String str, Palette palette, I7.d_2<? super D7.y_2> continuation);

    e8.b0_2 observeValue(String str);

    Object updateEntry(String str, LineInterval lineInterval, I7.d_2<? super D7.y_2> continuation);

    Object updateEntryState(String str, Font font, I7.d_2<? super D7.y_2> continuation);

    Object updateValue(String str, double d, I7.d_2<? super D7.y_2> continuation);
}
