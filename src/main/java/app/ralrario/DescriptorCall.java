/*
 * Callable that runs openUncached with the stored path and mode, so a worker thread can perform
 * the open. The hook argument is not kept.
 */
package app.ralrario;

import java.util.concurrent.Callable;

public class DescriptorCall implements Callable {
    public final String path;
    public final String mode;

    public DescriptorCall(DescriptorCache.DefaultOpenHook defaultOpenHook, String path, String mode) {
        this.path = path;
        this.mode = mode;
    }

    @Override
    public Object call() throws Exception {
        return DescriptorCache.openUncached(path, mode);
    }
}
