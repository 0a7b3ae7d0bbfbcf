package app.dialog;

/**
 * The generated-style injecting base of {@link ActionDialogFragment}: its fragment component sets the
 * dialog's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingActionDialog}'s).
 */
public abstract class BaseActionDialogFragment extends InjectingActionDialog {

	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ActionDialogFragment) this);
	}


	/** Implemented by the fragment component to set the dialog's @Inject fields. */
	public interface Injector {
		void inject(ActionDialogFragment fragment);
	}
}
