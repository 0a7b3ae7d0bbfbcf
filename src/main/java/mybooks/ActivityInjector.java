/*
 * Contract that BaseMyBooksSectionedFragment casts its component to before calling inject with
 * itself.
 */
package mybooks;

public interface ActivityInjector {
	
	void inject(MyBooksExpandedFragment fragment);
}
