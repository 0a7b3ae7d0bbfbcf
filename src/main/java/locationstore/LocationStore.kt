package locationstore

/** Where the time of the last location is kept. */
interface LocationStore {
    var lastLocationTime: Long
}
