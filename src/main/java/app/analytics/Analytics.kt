package app.analytics

/**
 * The app's analytics, kept on the device: its [handler] measures the usage sessions of the app.
 */
class Analytics(val handler: AnalyticsHandler = AnalyticsHandler())
