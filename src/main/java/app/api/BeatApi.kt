package app.api

/** The name the release group requests give the app's backend API: [ApiClient]. */
typealias BeatApi = ApiClient
