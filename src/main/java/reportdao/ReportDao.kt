package reportdao

/**
 * Access to the report and dispatch_info tables of DispatcherDatabase. Nothing in the app queries
 * them yet, so it declares no queries.
 */
interface ReportDao
