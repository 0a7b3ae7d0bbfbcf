package profiles

import app.apiclient.ApiClient

/** The report dispatcher's remote side: its [config], made when first read. */
class ManageProfilesAdapter(config: () -> Config) {

    val config: Config by lazy(config)

    /** [sessionSource] posts the reports with the signed-in session. */
    data class Config(val sessionSource: ApiClient)
}
