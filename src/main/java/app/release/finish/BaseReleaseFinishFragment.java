package app.release.finish;

import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of ReleaseFinishFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseReleaseFinishFragment extends InjectingFragment {

	public BaseReleaseFinishFragment(int layoutId) {
		super(layoutId);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ReleaseFinishFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(ReleaseFinishFragment fragment);
	}
}
