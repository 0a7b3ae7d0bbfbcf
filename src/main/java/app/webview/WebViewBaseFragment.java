package app.webview;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link WebViewFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class WebViewBaseFragment extends InjectingFragment {

	public WebViewBaseFragment() {
		// layout resource id
		super(R.layout.fragment_web_view);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((WebViewFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(WebViewFragment fragment);
	}
}
