/*
 * Stand-in for the Titanium SDK's KrollRuntime: it takes over the runtime the app builds and
 * "runs" a script by reading it through KrollAssetHelper and logging its length. It runs no
 * JavaScript.
 */
package org.appcelerator.kroll;

import android.content.Context;
import android.util.Log;

import org.appcelerator.kroll.util.KrollAssetHelper;

public abstract class KrollRuntime
{
  private static final String TAG = "KrollRuntime";
  private static KrollRuntime instance;

  public static void init(Context context, KrollRuntime runtime)
  {
    instance = runtime;
    runtime.initRuntime();
  }

  public static KrollRuntime getInstance()
  {
    return instance;
  }

  protected abstract void initRuntime();

  public void runModule(String path)
  {
    String source = KrollAssetHelper.readAsset(path);
    Log.i(TAG, "Read " + path + ": " + source.length() + " chars");
  }
}
