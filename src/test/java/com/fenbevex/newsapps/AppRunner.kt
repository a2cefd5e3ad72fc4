package com.fenbevex.newsapps

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import standin.StandInServer
import java.lang.reflect.Method

/**
 * Robolectric's runner, with the order of a device's process start: the station's services (the
 * stand-in server) are up, and the manifest's content providers (androidx.startup's, which attaches
 * ProcessLifecycleOwner) are installed before the application is created. Robolectric installs
 * none of them by default.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        StandInServer.ensureStarted()
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // This is set by reflection on the sandbox's environment. It must come before
        // super.beforeTest, or the providers would not be installed before the application is
        // created.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
