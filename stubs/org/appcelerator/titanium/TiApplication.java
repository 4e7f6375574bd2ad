/*
 * Stand-in for the Titanium SDK's TiApplication, which Maven Central does not serve: it keeps the
 * running instance and the app's metadata, and logs what it publishes.
 */
package org.appcelerator.titanium;

import android.app.Application;
import android.util.Log;

public class TiApplication extends Application
{
  private static final String TAG = "TiApplication";
  private static TiApplication instance;

  protected ITiAppInfo appInfo;

  public static TiApplication getInstance()
  {
    return instance;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
  }

  public ITiAppInfo getAppInfo()
  {
    return appInfo;
  }

  public void postAppInfo()
  {
    Log.i(TAG, "App info: " + appInfo.getName() + " " + appInfo.getVersion() + ", deploy type " + appInfo.getDeployType());
  }

  public void postOnCreate()
  {
    Log.i(TAG, "Application created");
  }

  public void verifyCustomModules(TiRootActivity rootActivity)
  {
  }
}
