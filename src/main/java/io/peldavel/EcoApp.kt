/*
 * Starts Koin dependency injection for the whole process, with Android logging, the application
 * context and appModule.
 */
package io.peldavel

import android.app.Application
import io.peldavel.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class EcoApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidLogger()
            androidContext(this@EcoApp)
            modules(appModule)
        }
    }
}
