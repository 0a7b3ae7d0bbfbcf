package component;

/** The native crash component a SessionProviderHolder waits for. */
public interface NativeComponent {
}
