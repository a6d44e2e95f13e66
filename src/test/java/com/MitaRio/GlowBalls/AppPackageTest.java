/*
 * Packages the app's manifest and resources with aapt once, then checks aapt's dumps of that
 * package against R, every nested field of which must name a resource, and against BuildConfig's
 * id and version.
 */
package com.MitaRio.GlowBalls;

import static org.junit.Assert.*;

import org.junit.*;

public class AppPackageTest {
  static String run(String... command) throws Exception {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Output is read fully before waiting, so a child that fills its pipe cannot block; a nonzero
    // exit fails with that output as the message.
    String out = new String(process.getInputStream().readAllBytes());
    assertEquals(out, 0, process.waitFor());
    return out;
  }

  @BeforeClass
  public static void packageApp() throws Exception {
    run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
        "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/GlowBalls.ap_");
  }

  @Test
  public void everyIdInRNamesAResource() throws Exception {
    // Dots become underscores so a resource such as style/Theme.App matches its R field Theme_App.
    String resources = run("aapt", "dump", "resources", "target/GlowBalls.ap_").replace('.', '_');
    for (var type : R.class.getClasses())
      for (var field : type.getFields())
        assertTrue(field.getName(), resources.contains(":" + type.getSimpleName() + "/" + field.getName() + ":"));
  }

  @Test
  public void packageCarriesBuildConfigVersion() throws Exception {
    assertTrue(run("aapt", "dump", "badging", "target/GlowBalls.ap_").startsWith("package: name='"
        + BuildConfig.APPLICATION_ID + "' versionCode='" + BuildConfig.VERSION_CODE
        + "' versionName='" + BuildConfig.VERSION_NAME + "'"));
  }
}
