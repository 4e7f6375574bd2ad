/*
 * Stand-in for the ti.ga analytics module: it logs that the app told it of its creation and sends
 * nothing.
 */
package ti.ga;

import android.util.Log;

import org.appcelerator.titanium.TiApplication;

public final class TigaModule
{
  private static final String TAG = "TigaModule";

  public static void onAppCreate(TiApplication app)
  {
    Log.i(TAG, "onAppCreate: " + app.getAppInfo().getId());
  }
}
