/*
 * Supplies fixed application metadata to the Titanium runtime. Every getter returns a hard-coded
 * constant, so the constructor ignores its application argument and no per-instance state is kept.
 * The application class builds one instance during startup and publishes it before the script
 * runtime starts.
 */
package com.brividex.cleanapppartner;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class CleanappJobsAppInfo implements ITiAppInfo
{
  private static final String LCAT = "AppInfo";

  public CleanappJobsAppInfo(TiApplication app)
  {
  }

  public String getDeployType() {
    return "production";
  }

  public String getId() {
    return "com.brividex.cleanapppartner";
  }

  public String getName() {
    return "CleanApp Jobs";
  }

  public String getVersion() {
    return "1.1.7";
  }

  public String getPublisher() {
    return "sample_publisher";
  }

  public String getUrl() {
    return "http://www.app-publisher.example";
  }

  public String getCopyright() {
    return "2017 by sample_publisher";
  }

  public String getDescription() {
    return "CleanApp Cleaners app";
  }

  public String getIcon() {
    return "appicon.png";
  }

  /**
   * Both this flag and fullscreen are fixed at true, so neither can change at run time.
   */
  public boolean isAnalyticsEnabled() {
    return true;
  }

  public String getGUID() {
    return "YOUR_APP_GUID";
  }

  public boolean isFullscreen() {
    return true;
  }

  /**
   * Returns an empty string rather than null when no build type is set.
   */
  public String getBuildType() {
		return "";
  }
}
