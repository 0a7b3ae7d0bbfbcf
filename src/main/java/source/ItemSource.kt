package source

/** Where the player's items come from. */
interface ItemSource<T>
