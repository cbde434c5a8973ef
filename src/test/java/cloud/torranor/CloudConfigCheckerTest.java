/*
 * Robolectric tests that watch CloudConfigChecker only through what it logs under the CloudChecker
 * tag. The first test sets the static last-check time to now, so refreshConfig only reads the
 * cached file: missing, valid and unparseable. The second moves that time back to force downloads
 * and checks the request URL, the report line and the host used once test mode is on.
 */
package cloud.torranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigCheckerTest {

    /**
     * Logged when a download yields no config; the download test counts it to know each background
     * download has finished.
     */
    private static final String NO_ANSWER = "download cloud config is null. ";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppPaths.setContext(context);
    }

    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CloudChecker"))
            messages.add(item.msg);
        return messages;
    }

    /**
     * Polls up to 300 times at 50 ms, about 15 seconds, until the message appears count times,
     * then asserts the exact count, so an extra occurrence also fails.
     */
    private static void awaitCount(String msg, int count) throws InterruptedException {
        for (int i = 0; i < 300 && Collections.frequency(messages(), msg) < count; i++)
            Thread.sleep(50);
        assertEquals(messages().toString(), count, Collections.frequency(messages(), msg));
    }

    private static void setLastCheckTime(long time) {
        // Sets the checker's private static lastCheckTime by reflection: now suppresses a
        // download, while 0 or seven hours back lets one run.
        ReflectionHelpers.setStaticField(CloudConfigChecker.class, "lastCheckTime", time);
    }

    @Test
    public void cachedConfigIsLoadedOrReported() throws Exception {
        setLastCheckTime(System.currentTimeMillis()); // inside the window: no download
        File file = new File(context.getFilesDir(), "vmpcloudconfig.json");
        // Deleted first so the missing-file case holds even if an earlier run left the file
        // behind.
        file.delete();
        CloudConfigChecker.refreshConfig();
        assertEquals(Collections.singletonList("no local cloud config was found."), messages());

        FileOutputStream out = new FileOutputStream(file);
        out.write("{\"switch\":1}".getBytes());
        out.close();
        CloudConfigChecker.refreshConfig();
        assertTrue(messages().contains("parse local cloud config parse success."));

        out = new FileOutputStream(file);
        out.write("not a config".getBytes());
        out.close();
        CloudConfigChecker.refreshConfig();
        assertTrue(messages().contains("parse local cloud config parse exception, ple check it's content."));
        // None of the three refreshes inside the window may start the download thread.
        assertEquals(0, Collections.frequency(messages(), "CloudChecker download config thread start."));
    }

    @Test
    public void downloadRunsOncePerSixHoursAgainstTheChosenHost() throws Exception {
        setLastCheckTime(0);
        String query = "cloud_ctrl?plat_type=Android&os_version=" + Build.VERSION.RELEASE
                + "&manufacturer=" + Build.MANUFACTURER + "&model=" + Build.MODEL
                + "&pkg_name=" + context.getPackageName() + "&ver_code=8&ver_name=1.0.8";

        CloudConfigChecker.refreshConfig();
        awaitCount(NO_ANSWER, 1);
        assertTrue(messages().contains("request url: https://cloud.tgpa.qq.com/" + query));
        // The report line must come right before the null-download line and hold only a numeric
        // run_time.
        String report = messages().get(messages().indexOf(NO_ANSWER) - 1);
        assertTrue(report, report.matches("CloudChecker report: \\{run_time=\\d+\\}"));

        CloudConfigChecker.refreshConfig();
        // A second call right after must not start another download; the sleep gives a wrongly
        // started thread time to log.
        Thread.sleep(500);
        assertEquals(1, Collections.frequency(messages(), "CloudChecker download config thread start."));

        // Seven hours back is well past the last check, so a second download runs, this time
        // against the test host.
        setLastCheckTime(System.currentTimeMillis() - 1000L * 60 * 60 * 7);
        TestModeSwitch.enableTestMode();
        CloudConfigChecker.refreshConfig();
        awaitCount(NO_ANSWER, 2);
        assertTrue(messages().contains("request url: https://testcloud.tgpa.qq.com/" + query));
    }
}
