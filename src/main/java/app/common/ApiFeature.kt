package app.common

/** A feature of an API a client asks for. */
class ApiFeature
