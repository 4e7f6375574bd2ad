/*
 * Boots the Titanium application in a fixed order. After the base setup, it installs this app's
 * metadata and registers AssetCryptImpl with KrollAssetHelper. It then builds a V8 runtime, adds
 * three external modules and starts the runtime. Finally it lets ti.ga hook in and records
 * descriptive info for each module.
 */
package com.brividex.cleanapppartner;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.ga.TigaBootstrap;
import ti.ga.TigaModule;
import ti.goosh.TiGooshBootstrap;
import ti.imagefactory.ImageFactoryBootstrap;

public final class CleanappJobsApplication extends TiApplication
{
  private static final String TAG = "CleanappJobsApplication";

  public void onCreate() {
    super.onCreate();

    // Assigned to the inherited field before postAppInfo, so that call sees this app's metadata.
    appInfo = new CleanappJobsAppInfo(this);
    postAppInfo();
    KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
    V8Runtime v8Runtime = new V8Runtime();

    // Each entry maps a module id to its bootstrap class, and all of them are added before
    // KrollRuntime.init receives the runtime.
    v8Runtime.addExternalModule("ti.ga", TigaBootstrap.class);
		v8Runtime.addExternalModule("ti.goosh", TiGooshBootstrap.class);
		v8Runtime.addExternalModule("ti.imagefactory", ImageFactoryBootstrap.class);
		KrollRuntime.init(this, v8Runtime);
    postOnCreate();

    TigaModule.onAppCreate(this);

    KrollModule.addCustomModuleInfo(new KrollModuleInfo("tiga", "ti.ga", "e0babc76-21f5-4fbf-8581-ae0b00235068", "3.0.0", "tiga", "Alex Sample (asample)", "Apache 2", "Copyright (c) 2014 by Alex Sample (asample)"));
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("ti.goosh", "ti.goosh", "5ad17cbc-1fed-4f20-8f27-6d1baa49ea9f", "2.0.6", "ti.goosh", "Jordan Placeholder", "MIT", "Copyright (c) 2016 by Caffeina"));
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("imagefactory", "ti.imagefactory", "0aab25d7-0486-40ab-94a3-ed4f9a293414", "3.1.0", "Image Factory", "Casey Example", "Apache License, Version 2.0", "Copyright (c) 2013-2017 by Appcelerator,  Inc."));
  }

  /**
   * Left empty, so no custom module verification runs for the root activity.
   */
  public void verifyCustomModules(TiRootActivity rootActivity)
  {
  }
}
