package cloud.torranor;

import java.util.Map;

/** Reports a download's figures to the checker's log. */
public final class ReportUtil {

    public static void report(Map<String, String> values) {
        // Only logs; the values appear in the map's toString form.
        Logger.log("CloudChecker report: " + values);
    }
}
