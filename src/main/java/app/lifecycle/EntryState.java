package app.lifecycle;

/** How the app was entered. */
public enum EntryState {
}
