/*
 * Gives every screen one onCreate sequence: theme override, content layout, analytics category,
 * then the licence check that finishes a refused screen. Subclasses answer the abstract questions,
 * call setupLayout for the title and Up button, and share NavigationHelper's handling of Up.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme override, content layout, title, Up navigation and the licence
 * check.
 */
public abstract class MivorioActivity
  extends AppCompatActivity
{
  /**
   * The licence check. The policy "none" means the app is not licensed through a service and
   * passes; any other policy would need a licence service that this app does not have, so it is
   * refused.
   */
  public static class LicenseCheck {
    public boolean isValid(Activity activity, String policy) {
      // A null policy also fails, since the literal is the receiver of equals.
      return "none".equals(policy);
    }
  }

  /**
   * The same licence check under the name that some screens use.
   */
  public static class Checker
    extends LicenseCheck
  {
    public boolean check(Activity activity, String policy) {
      return isValid(activity, policy);
    }
  }

  protected abstract boolean isNavigationEnabled();

  public abstract String[] getActivityClasses();

  protected abstract String getCategoryName();

  protected abstract String getActivityTitle();

  protected abstract boolean isLicensed();

  protected abstract void setContentLayout();

  /**
   * The theme override applied over the screen's theme: the detail style for a screen without a
   * background image.
   */
  protected int getOverrideTheme() {
    return R.style.DetailOverrides_UnpinnedNoImage;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Applied before super.onCreate so the override is already in the theme when the window and
    // decor are built; true lets it replace attributes the manifest theme set.
    getTheme().applyStyle(getOverrideTheme(), true);
    super.onCreate(savedInstanceState);
    // Subclasses look up their views right after this call, so the layout is set even for a
    // screen that is about to finish.
    setContentLayout();
    Analytics.trackCategory(getCategoryName());
    // finish only ends the screen later: onCreate still returns normally and subclass code after
    // super.onCreate still runs.
    if (!isLicensed()) {
      finish();
    }
  }

  /**
   * Sets the screen's title and shows the Up button when navigation is enabled.
   */
  protected void setupLayout() {
    setTitle(getActivityTitle());
    final ActionBar bar = getSupportActionBar();
    if (bar != null) {
      bar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up is finished by NavigationHelper; any other item goes on to the default handling.
    if (NavigationHelper.handleMenuItem(this, item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
