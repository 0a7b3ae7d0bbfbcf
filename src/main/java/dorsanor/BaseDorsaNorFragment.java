package dorsanor;

import app.actors.ActorsListAdapter;
import app.media.model.Actor;
import app.paginated.InjectingPaginatedItemsFragment;

/**
 * The generated-style injecting base of {@link DorsaNorFragment}: its fragment component sets the screen's
 * @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingPaginatedItemsFragment}'s).
 */
public abstract class BaseDorsaNorFragment extends InjectingPaginatedItemsFragment<Actor, ActorsListAdapter> {

	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((DorsaNorFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(DorsaNorFragment fragment);
	}
}
