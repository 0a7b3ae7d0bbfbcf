package readercore

/**
 * The reading system the reader engine is configured with (ReaderEngineConfiguration holds one);
 * the app's is app.reader.telnetro.TelnetroReaderSystem, still pending with the SDK it configures.
 */
interface ReaderSystem
