/*
 * Contract that BaseMyBooksExpandedFragment casts its component to before calling inject with
 * itself.
 */
package mybooks;

public interface FragmentInjector {
	void inject(MyBooksSectionedFragment fragment);
}
