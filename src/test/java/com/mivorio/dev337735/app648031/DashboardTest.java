/*
 * Drives the launcher's two entries, the store-link branches of Market131550 and the share menu
 * item, each against a fresh MainActivity. Started intents are read from Robolectric's record of
 * started activities, and each read consumes one, so the order of clicks and reads matters.
 */
package com.mivorio.dev337735.app648031;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
  private static final String PACKAGE = "com.mivorio.dev337735.app648031";

  /**
   * JUnit makes a new test instance for each test, so each test gets its own resumed dashboard.
   */
  private final MainActivity dashboard =
    Robolectric.buildActivity(MainActivity.class).setup().get();

  private String nextStartedData() {
    // getNextStartedActivity removes the intent it returns, so two calls give two different
    // starts.
    return shadowOf(dashboard).getNextStartedActivity().getDataString();
  }

  @Test
  public void tapOnEachEntryReachesItsScreenOrStoreIntent() {
    final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);

    recycler.getChildAt(0).performClick();
    // The start is already recorded right after the click, so the interstitial ran it at once.
    assertEquals(Gallery97889.class.getName(),
      shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

    recycler.getChildAt(1).performClick();
    // Entry 1 is not an Activity; its runIntent opens the market scheme, and nothing checks
    // resolution at this point.
    assertEquals("market://details?id=" + PACKAGE, nextStartedData());
  }

  @Test
  public void storeBranchesGiveTheirUris() {
    // Nothing takes market:// here, so the web address opens.
    final String web = "http://play.google.com/store/apps/details?id=" + PACKAGE;
    final ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(dashboard.getPackageManager())
      .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    // With checking on, starting an intent that no activity resolves throws
    // ActivityNotFoundException, so the market URI fails and only the registered web address
    // starts.
    shadowOf(dashboard.getApplication()).checkActivities(true);
    new Market131550().runIntent(dashboard);
    assertEquals(web, nextStartedData());

    // Checking is off again, so the maker-specific URIs start even though nothing resolves them.
    shadowOf(dashboard.getApplication()).checkActivities(false);
    ShadowBuild.setManufacturer("Amazon");
    new Market131550().runIntent(dashboard);
    assertEquals("amzn://apps/android?p=" + PACKAGE, nextStartedData());

    ShadowBuild.setManufacturer("samsung");
    new Market131550().runIntent(dashboard);
    assertEquals("samsungapps://ProductDetail/" + PACKAGE, nextStartedData());
  }

  @Test
  public void amazonLinkThatCannotBeConvertedShowsToast() {
    ShadowBuild.setManufacturer("Amazon");
    final Resources real = dashboard.getResources();
    // Only the sublink is replaced, with a developer-page link lacking the details?id= prefix, so
    // getAmazonPackage returns the empty string.
    final Resources developerLink =
      new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
        @Override
        public String getString(int id) {
          return id == R.string.Market131550_sublink ? "developer?id=Mivorio" : super.getString(id);
        }
      };
    final Context context = new ContextWrapper(dashboard) {
      @Override
      public Context getApplicationContext() {
        // Returning itself keeps the replaced Resources in use even where the code under test
        // switches to the application context.
        return this;
      }

      @Override
      public Resources getResources() {
        return developerLink;
      }
    };

    new Market131550().runIntent(context);

    // The toast, together with the absence of any start, shows that an unconvertible link opens
    // nothing.
    assertEquals(dashboard.getString(R.string.unable_to_open_market_link),
      ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(dashboard).getNextStartedActivity());
  }

  @Test
  public void shareAppChooserCarriesTheLink() {
    // R.id.share is handled by the dashboard's menu code; the chooser wraps the SEND intent as
    // EXTRA_INTENT.
    dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share));

    final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE,
      share.getStringExtra(Intent.EXTRA_TEXT));
  }
}
