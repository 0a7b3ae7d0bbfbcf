package app.crashreport.settings;

/** The crash reporter's settings; it has none of its own here (no crash service is reached). */
public final class SettingsProvider {
}
