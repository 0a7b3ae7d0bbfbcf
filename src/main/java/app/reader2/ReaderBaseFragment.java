package app.reader2;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link ReaderFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class ReaderBaseFragment extends InjectingFragment {

	public ReaderBaseFragment() {
		// layout resource id
		super(R.layout.fragment_reader);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ReaderFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(ReaderFragment fragment);
	}
}
