package navigation2

import com.github.terrakok.cicerone.Router

/** Router of the home screen's top level: the tab containers, replaced one by another. */
class HomeRouter : Router()
