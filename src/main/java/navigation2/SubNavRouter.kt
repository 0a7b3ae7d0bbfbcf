package navigation2

import com.github.terrakok.cicerone.Router

/** Router of the screens inside the shown tab container. */
class SubNavRouter : Router()
