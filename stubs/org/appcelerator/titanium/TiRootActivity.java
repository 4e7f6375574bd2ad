/*
 * Stand-in for the Titanium SDK's TiRootActivity: when created, it lets the application check its
 * custom modules, then has the runtime load app.js.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.KrollRuntime;

public class TiRootActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    TiApplication.getInstance().verifyCustomModules(this);
    KrollRuntime.getInstance().runModule("app.js");
  }
}
