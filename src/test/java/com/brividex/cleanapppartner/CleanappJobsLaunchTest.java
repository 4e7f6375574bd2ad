/*
 * Checks under Robolectric that launching the app starts the Titanium runtime, and that assets are
 * read through the reader set on KrollAssetHelper. The first test sets up the launcher activity,
 * then compares the exact log lines, in order, with expected lists. The second test calls
 * readAsset directly, so an AssetCrypt must already be set when it runs.
 */
package com.brividex.cleanapppartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric creates CleanappJobsApplication from the manifest before each test, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanappJobsLaunchTest
{
  /**
   * Keeps only each entry's message text, so a tag's log can be compared with a plain list.
   */
  private static List<String> logged(String tag)
  {
    return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
  }

  @Test
  public void launcherStartsTheAppAndLoadsAppJsThroughTheAssetReader()
  {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(CleanappJobsActivity.class.getName(), launch.getComponent().getClassName());
    // setup() runs the activity's onCreate, which has KrollRuntime read app.js and log its length.
    Robolectric.buildActivity(CleanappJobsActivity.class, launch).setup();

    assertTrue(app instanceof CleanappJobsApplication);
    assertSame(app, TiApplication.getInstance());
    assertTrue(TiApplication.getInstance().getAppInfo() instanceof CleanappJobsAppInfo);
    // V8Runtime logs its modules in insertion order, so this list also fixes the order they were
    // added.
    assertEquals(List.of("External module ti.ga: ti.ga.TigaBootstrap",
        "External module ti.goosh: ti.goosh.TiGooshBootstrap",
        "External module ti.imagefactory: ti.imagefactory.ImageFactoryBootstrap"), logged("V8Runtime"));
    assertEquals(List.of("onAppCreate: com.brividex.cleanapppartner"), logged("TigaModule"));
    assertEquals(List.of("Read app.js: 9216 chars"), logged("KrollRuntime"));
  }

  @Test
  public void assetReaderServesEveryTablePathAndNoOther()
  {
    assertEquals(208, KrollAssetHelper.readAsset("alloy/CFG.js").length());
    assertEquals(448, KrollAssetHelper.readAsset("_app_props_.json").length());
    // With a leading slash the path matches no asset, and the reader returns null instead of
    // throwing.
    assertNull(KrollAssetHelper.readAsset("/app.js"));
  }
}
