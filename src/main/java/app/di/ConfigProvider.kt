package app.di

import javax.inject.Provider

/** Provides the SDK's configuration. */
interface ConfigProvider : Provider<AppConfig>
