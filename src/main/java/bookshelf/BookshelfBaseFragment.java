package bookshelf;

import android.os.Bundle;
import androidx.annotation.Nullable;
import no.rensavo.R;
import no.rensavo.presentation.common.error.ViewError;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link BookshelfFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 * The screen registers its result listeners at creation, sets up its views, then observes its view model.
 */
public abstract class BookshelfBaseFragment extends InjectingFragment {

	public BookshelfBaseFragment() {
		// layout resource id
		super(R.layout.fragment_bookshelf);
	}


	protected void onViewCreated() {
	}

	protected abstract void setupViews();

	protected abstract void observeViewModel();

	/** An error of the view model is shown as the screen shows errors. */
	protected void handleErrorEvent(ViewError error) {
		showError(error);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onViewCreated();
	}

	@Override
	public void initViews() {
		setupViews();
	}

	@Override
	public void observeState() {
		observeViewModel();
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((BookshelfFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(BookshelfFragment fragment);
	}
}
