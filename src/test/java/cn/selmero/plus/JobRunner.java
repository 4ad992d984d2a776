package cn.selmero.plus;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.Backend;

/**
 * Robolectric, with the replacement backend started once for the whole run on a free port and the
 * app's host setting (plus.host, read by HttpModel) pointed at it. The backend stays outside the
 * sandbox, so tests and the app's requests see one and the same server.
 */
public class JobRunner extends RobolectricTestRunner {
    public static Backend backend;

    public JobRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (JobRunner.class) {
            if (backend == null) {
                backend = Backend.start(0);
                System.setProperty("plus.host", backend.baseUrl());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass(JobRunner.class)
                .build();
    }
}
