package editable.collection;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of EditableReleaseCollectionFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class EditableReleaseCollectionBaseFragment extends InjectingFragment {

	public EditableReleaseCollectionBaseFragment() {
		// layout resource id
		super(R.layout.fragment_editable_release_collection);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((EditableReleaseCollectionFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(EditableReleaseCollectionFragment fragment);
	}
}
