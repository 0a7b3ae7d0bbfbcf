package app.home

/**
 * Tells bottomnav.BottomNavigationListener which Home a tab picked again is reset in.
 */
class TabReselectedListener(val fragment: HomeFragment)
