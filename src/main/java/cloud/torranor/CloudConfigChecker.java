/*
 * Loads a cached cloud config from app storage into ConfigParser on every refreshConfig call, then
 * starts a background download of a fresh one at most once every six hours. The download task
 * builds a query URL from device and package details and fetches it with HttpClient. It checks the
 * JSON envelope's "ret" field and hands the "data" string to ConfigParser. Only if that parse
 * succeeds does it overwrite the cached file that the next refreshConfig reads. Each outcome is
 * stored in the task's result field and logged once in the finally block, after the run time is
 * reported; lastCheckTime is static state shared by all calls.
 */
package cloud.torranor;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public final class CloudConfigChecker {

    /**
     * Wall-clock time in ms when the last download was started; 0 means none has started in this
     * process, which lets the first call past the throttle.
     */
    private static long lastCheckTime = 0L;

    /**
     * Each call re-reads and re-parses the local cache, even when the throttle skips the download,
     * and returns without waiting for the download thread.
     */
    public static void refreshConfig() {
        String path = AppPaths.getStorageDir() + File.separator + "vmpcloudconfig.json";
        // A missing cache is only logged; the throttle check below still runs.
        if (FileUtil.exists(path))
            try {
                Logger.log("start to load local config . ");
                String content = FileUtil.readFile(path);

                // The parse result only picks the log message; a failed local parse does not stop
                // the download check.
                if (ConfigParser.getInstance().parse(content))
                    Logger.log("parse local cloud config parse success.");
                else
                    Logger.log("parse local cloud config parse exception, ple check it's content.");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("read local cloud config exception.");
            }
        else
            Logger.log("no local cloud config was found.");

        // Six hours is 21,600,000 ms, well within int range. Example: a last check at T and a call
        // at T+5h gives 18,000,000 ≤ 21,600,000, so it returns; at T+7h it downloads.
        if (lastCheckTime != 0
                && System.currentTimeMillis() - lastCheckTime <= 1000 * 60 * 60 * 6)
            return;

        // Stamped before the thread starts, so a failed download still waits the full six hours
        // before the next try.
        lastCheckTime = System.currentTimeMillis();
        new Thread(new ConfigDownloadTask()).start();

    }

    /**
     * One instance per download; result starts at SUCCESS and each failing step overwrites it
     * before returning.
     */
    static final class ConfigDownloadTask implements Runnable {
        private ResultCode result = ResultCode.SUCCESS;

        /**
         * Called from run's finally, so it sees the final result whatever path run took; SUCCESS
         * falls to the default branch.
         */
        private void reportResult() {
            switch (result) {
                case DOWNLOAD_CONFIG_EXCEPTION: {
                    Logger.log("download cloud config is null. ");
                    break;
                }
                case DOWNLOAD_CONFIG_EMPTY: {
                    Logger.log("download cloud config is empty. ");
                    break;
                }
                case DOWNLOAD_CONFIG_CONTENT_ERROR: {
                    Logger.log("download cloud config is error.");
                    break;
                }
                case DOWNLOAD_CONFIG_CONTENT_NOT_JSON: {
                    Logger.log("content is not json format.");
                    break;
                }
                case PARSE_JSON_CONFIG_EXCEPTION: {
                    Logger.log("parse cloud config exception.");
                    break;
                }
                case DOWNLOAD_CODE_EXCEPTION: {
                    Logger.log("download cloud config exception.");
                    break;
                }
                case DOWNLOAD_REPORT_EXCEPTION: {
                    Logger.log("report download result exception. ");
                    break;
                }
                default: {
                    Logger.log("download cloud config success.");
                    break;
                }
            }
        }

        @Override
        public final void run() {
            Logger.log("CloudChecker download config thread start.");
            long start = System.currentTimeMillis();
            long run_time = 0;
            // Only "run_time" is put into this map, in the finally block.
            HashMap<String, String> report = new HashMap<>();

            try {
                String pkgName = AppPaths.getPackageName();
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                String vercode = "8";
                String vername = "1.0.8";

                StringBuilder url = new StringBuilder();
                // The host is chosen from the test-mode flag at request time.
                if (TestModeSwitch.isTestMode())
                    url.append("https://testcloud.tgpa.qq.com/cloud_ctrl?");
                else
                    url.append("https://cloud.tgpa.qq.com/cloud_ctrl?");
                // Query values are URL-encoded, so a model name with spaces or '&' keeps the query
                // intact.
                url.append("plat_type=Android");
                url.append("&os_version=");
                url.append(URLEncoder.encode(version, "UTF-8"));
                url.append("&manufacturer=");
                url.append(URLEncoder.encode(manufacturer, "UTF-8"));
                url.append("&model=");
                url.append(URLEncoder.encode(model, "UTF-8"));
                url.append("&pkg_name=");
                url.append(URLEncoder.encode(pkgName, "UTF-8"));
                url.append("&ver_code=");
                // ver_code and ver_name are fixed constants and are appended without encoding.
                url.append(vercode);
                url.append("&ver_name=");
                url.append(vername);
                Logger.log("request url: " + url);

                HttpClient client = new HttpClient();
                client.connectTimeout = 5000;
                client.readTimeout = 5000;
                String config = client.request(url.toString());
                // A null body is recorded as a download failure, separate from an empty body.
                if (config == null) {
                    result = ResultCode.DOWNLOAD_CONFIG_EXCEPTION;
                    return;
                }

                if (config.isEmpty()) {
                    result = ResultCode.DOWNLOAD_CONFIG_EMPTY;
                    return;
                }

                Logger.log("CloudChecker download config content: " + config);
                try {
                    JSONObject json = new JSONObject(config);
                    // optInt gives 0 when "ret" is missing, so a response without "ret" passes
                    // this check.
                    if (json.optInt("ret") != 0) {
                        result = ResultCode.DOWNLOAD_CONFIG_CONTENT_ERROR;
                        return;
                    }

                    // optString gives "" when "data" is missing; the parser's result then decides.
                    String data = json.optString("data");
                    // Parsing before writing means only content the parser accepts replaces the
                    // cache file.
                    if (!ConfigParser.getInstance().parse(data)) {
                        result = ResultCode.PARSE_JSON_CONFIG_EXCEPTION;
                        return;
                    }
                    String configFile = AppPaths.getStorageDir() + File.separator + "vmpcloudconfig.json";
                    FileOutputStream out = new FileOutputStream(configFile);
                    try {
                        // getBytes uses the platform default charset.
                        out.write(data.getBytes());
                    } catch (Exception e) {
                        Logger.log("FileUtil:saveFile: exception.");
                        // A half-written file is not kept as the cache.
                        new File(configFile).delete();
                        throw e;
                    } finally {
                        out.close();
                    }
                    Logger.log("CloudChecker save config success.");
                } catch (Exception e) {
                    result = ResultCode.DOWNLOAD_CONFIG_CONTENT_NOT_JSON;
                    return;
                }

            } catch (Throwable e) {
                e.printStackTrace();
                result = ResultCode.DOWNLOAD_CODE_EXCEPTION;
            } finally {
                // Runs after every return above too. Example: start 1000 and now 1350 give a
                // run_time of "350".
                try {
                    run_time = System.currentTimeMillis() - start;
                    report.put("run_time", String.valueOf(run_time));
                    Logger.log("CloudChecker download config thread run time: " + run_time);
                    ReportUtil.report(report);
                } catch (Exception e) {
                    // A reporting failure replaces the download's own result, so that earlier
                    // outcome is not logged.
                    result = ResultCode.DOWNLOAD_REPORT_EXCEPTION;
                }

                reportResult();
            }
        }
    }
}
