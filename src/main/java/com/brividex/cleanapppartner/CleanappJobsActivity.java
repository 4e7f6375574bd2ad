/*
 * Root activity whose behavior is entirely inherited from TiRootActivity.
 */
package com.brividex.cleanapppartner;

import org.appcelerator.titanium.TiRootActivity;

public final class CleanappJobsActivity extends TiRootActivity
{

}
