package app.di

import app.report.ReportPlayerBrokerConfiguration
import dagger.internal.Factory

/** The report broker's configuration, as it was initialized with. */
class ReportConfigProvider(private val config: ReportPlayerBrokerConfiguration) : Factory<ReportPlayerBrokerConfiguration> {
    override fun get(): ReportPlayerBrokerConfiguration = config
}
