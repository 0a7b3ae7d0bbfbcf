package app.registry

/** What holds the [items] a broker's event source serves. */
interface ReportHolder {
    val items: Any
}
