/*
 * Stand-in for the Titanium SDK's V8Runtime: it keeps the external modules it is given and logs
 * them when KrollRuntime.init takes it over. It holds no V8 engine.
 */
package org.appcelerator.kroll.runtime.v8;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollRuntime;

public final class V8Runtime extends KrollRuntime
{
  private static final String TAG = "V8Runtime";

  private final Map<String, Class<?>> externalModules = new LinkedHashMap<>();

  public void addExternalModule(String libName, Class<?> moduleClass)
  {
    externalModules.put(libName, moduleClass);
  }

  @Override
  protected void initRuntime()
  {
    for (Map.Entry<String, Class<?>> module : externalModules.entrySet()) {
      Log.i(TAG, "External module " + module.getKey() + ": " + module.getValue().getName());
    }
  }
}
