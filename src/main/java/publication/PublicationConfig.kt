package publication

/** How the engine lays out a publication; the reader gives none (the engine's defaults). */
interface PublicationConfig
