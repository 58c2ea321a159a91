/*
 * Checks how Analytics turns a category into an event name, by reading the first word of each
 * message logged under the FirebaseAnalytics tag.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.crash.CrashReporter;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /** Categories become event names Firebase accepts: a leading letter, word characters, 40 at most. */
    @Test
    public void categoryIsMadeAValidEventName() {
        CrashReporter.init(RuntimeEnvironment.getApplication());
        Analytics.getInstance().logEvent("1st-run page.open", "x");
        Analytics.getInstance().logEvent("A_very_long_category_name_that_goes_past_forty", "y");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The hyphen, space and dot become underscores, and the leading digit gets a K prefix.
        assertEquals("K1st_run_page_open", logs.get(0).msg.split(" ")[0]);
        // The name is cut to its first 40 characters, ending at "past".
        assertEquals("A_very_long_category_name_that_goes_past", logs.get(1).msg.split(" ")[0]);
    }
}
