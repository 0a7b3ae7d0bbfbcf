package app.home

/**
 * Tells bottomnav.BottomNavigationListener which Home a newly picked tab is opened in.
 */
class TabSelectedListener(val fragment: HomeFragment)
