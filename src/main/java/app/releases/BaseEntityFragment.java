package app.releases;

import app.media.model.ReleaseBundle;
import app.recycler.ContentAdapter;
import app.paginated.InjectingPaginatedItemsFragment;

/**
 * The generated-style injecting base of {@link EntityFragment}: its fragment component sets the screen's
 * @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingPaginatedItemsFragment}'s).
 */
public abstract class BaseEntityFragment extends InjectingPaginatedItemsFragment<ReleaseBundle, ContentAdapter> {

	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((EntityFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(EntityFragment fragment);
	}
}
