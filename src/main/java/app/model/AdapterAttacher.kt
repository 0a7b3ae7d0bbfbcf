package app.model

/** What a resource provider is created for. */
class AdapterAttacher
