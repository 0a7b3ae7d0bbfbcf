package source;

/** What a LatchCallback may wait on instead of its own latch. */
public interface LatchSource {
}
