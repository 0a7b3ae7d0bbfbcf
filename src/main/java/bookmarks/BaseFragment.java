package bookmarks;

import android.os.Bundle;
import androidx.annotation.Nullable;
import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link BookmarksFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 * The screen registers its result listeners at creation, sets up its views, then observes its view model.
 */
public abstract class BaseFragment extends InjectingFragment {

	public BaseFragment() {
		// layout resource id
		super(R.layout.fragment_bookmarks);
	}

	protected void registerResultListeners() {
	}

	protected abstract void setupView();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerResultListeners();
	}

	@Override
	public void initViews() {
		setupView();
	}

	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((BookmarksFragment) this);
	}

	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(BookmarksFragment fragment);
	}
}
