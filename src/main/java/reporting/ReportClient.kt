package reporting

import android.content.Context

/** The app the report dispatcher runs in. */
class ReportClient(val context: Context)
