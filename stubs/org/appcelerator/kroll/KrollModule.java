/*
 * Stand-in for the Titanium SDK's KrollModule: it logs the custom module infos it is given.
 */
package org.appcelerator.kroll;

import android.util.Log;

public final class KrollModule
{
  private static final String TAG = "KrollModule";

  public static void addCustomModuleInfo(KrollModuleInfo info)
  {
    Log.i(TAG, "Custom module info: " + info.id + " " + info.version);
  }
}
