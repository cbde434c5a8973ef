/*
 * Holds a process-wide test-mode flag that no method here clears.
 */
package cloud.torranor;

public final class TestModeSwitch {

  public static boolean forceTestMode = false;

  private static boolean testMode = false;

  public static boolean isTestMode() {
    return testMode;
  }

  public static void enableTestMode() {
    testMode = true;
  }

}
