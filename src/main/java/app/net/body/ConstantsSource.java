/*
 * Exposes one shared instance, EMPTY_SOURCE, taken from ConfigRouter.
 */
package app.net.body;

import app.data.ConfigRouter;

public interface ConstantsSource {
    ConstantsSource EMPTY_SOURCE = ConfigRouter.TASK_8;
}
