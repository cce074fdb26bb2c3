/*
 * Creates LogProcessor objects from four providers: an Android Context, a hardware-id source, a
 * user data source and a properties reader. get() pulls one value from each provider and passes
 * the four to newInstance, which calls the LogProcessor constructor. The ApplicationScope metadata
 * records the scope, but get() itself keeps no cached instance. create is the entry point because
 * the constructor is private.
 */
package com.jaldeno.atom.util.loki;

import datasource.LocalHardwareIdDataSource;
import datasource.UserLocalDataSource;

import android.content.Context;

import com.jaldeno.atom.util.PropertiesReader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.jaldeno.atom.di.app.ApplicationScope")
public final class LogProcessor_Factory implements Factory<LogProcessor> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalHardwareIdDataSource> localHardwareIdDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<PropertiesReader> propertiesReaderProvider;

  private LogProcessor_Factory(Provider<Context> contextProvider,
      Provider<LocalHardwareIdDataSource> localHardwareIdDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PropertiesReader> propertiesReaderProvider) {
    this.contextProvider = contextProvider;
    this.localHardwareIdDataSourceProvider = localHardwareIdDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.propertiesReaderProvider = propertiesReaderProvider;
  }

  @Override
  public LogProcessor get() {
    // The four provider get() calls run left to right in constructor-argument order, because Java
    // evaluates arguments in that order. If one throws, the later providers are not called and no
    // LogProcessor is built. Each call to get() builds a new LogProcessor.
    return newInstance(contextProvider.get(), localHardwareIdDataSourceProvider.get(), userLocalDataSourceProvider.get(), propertiesReaderProvider.get());
  }

  public static LogProcessor_Factory create(Provider<Context> contextProvider,
      Provider<LocalHardwareIdDataSource> localHardwareIdDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PropertiesReader> propertiesReaderProvider) {
    return new LogProcessor_Factory(contextProvider, localHardwareIdDataSourceProvider, userLocalDataSourceProvider, propertiesReaderProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold the four dependencies can build a
   * LogProcessor directly.
   */
  public static LogProcessor newInstance(Context context,
      LocalHardwareIdDataSource localHardwareIdDataSource,
      UserLocalDataSource userLocalDataSource, PropertiesReader propertiesReader) {
    return new LogProcessor(context, localHardwareIdDataSource, userLocalDataSource, propertiesReader);
  }
}
