/*
 * Injection entry point that HiltBaseFragment calls on its generated component, passing itself
 * cast to RatingListFragment.
 */
package app.hilt.fragment;

public interface FragmentInjector {
    void inject(RatingListFragment ratingListFragment);
}
