package readertheme;

import app.dialog.InjectingActionDialog;

/**
 * The generated-style injecting base of {@link ReaderThemeDialogFragment}: its fragment component sets the
 * dialog's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingActionDialog}'s).
 */
public abstract class BaseReaderThemeDialogFragment extends InjectingActionDialog {

	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ReaderThemeDialogFragment) this);
	}


	/** Implemented by the fragment component to set the dialog's @Inject fields. */
	public interface Injector {
		void inject(ReaderThemeDialogFragment fragment);
	}
}
