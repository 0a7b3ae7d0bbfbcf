package params;

/** The parameters fetched for an app. */
public final class Params {
}
