package app.actor;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link ActorFragment}: its fragment component sets the screen's
 * @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseActorFragment extends InjectingFragment {

	public BaseActorFragment() {
		// layout resource id
		super(R.layout.fragment_actor);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ActorFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(ActorFragment fragment);
	}
}
