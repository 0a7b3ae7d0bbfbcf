package app.subnav;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link SubNavContainerFragment}: its fragment component sets
 * the container's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseSubNavContainerFragment extends InjectingFragment {

	public BaseSubNavContainerFragment() {
		// layout resource id
		super(R.layout.zbm_sub_nav_container_fragment);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((SubNavContainerFragment) this);
	}


	/** Implemented by the fragment component to set the container's @Inject fields. */
	public interface Injector {
		void inject(SubNavContainerFragment fragment);
	}
}
