package config

/**
 * Where the backend API is: baseUrl ends with a slash, e.g. "http://127.0.0.1:8080/v1/". It is a
 * setting (R.string.api_base_url in res/values/api.xml), so that a run or a test can point the app
 * at the stand-in backend on this machine.
 */
data class ServiceConfiguration(val baseUrl: String)
