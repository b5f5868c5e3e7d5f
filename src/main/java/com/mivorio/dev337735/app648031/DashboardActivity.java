/*
 * Base activity for dashboard screens. On creation it either hides the action bar or works out
 * this activity's position among getActivityClasses and keeps it in selectedIndex, which stays -1
 * if there is no match. Subclasses choose through shouldHideActionBar and shouldShowAds: ads are
 * attached to contentAdLayout when asked for, and AdHelper.onScreenCreated runs in both cases. The
 * options menu adds a share item that is handled here, and every other item goes to
 * NavigationHelper before the superclass.
 */
package com.mivorio.dev337735.app648031;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity
  extends MivorioActivity
{
  private ImageView backgroundImage;
  int selectedIndex = -1;
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    if (this.shouldHideActionBar()) {
      final ActionBar bar = getSupportActionBar();
      if (bar != null) {
        bar.hide();
      }
    } else {
      // Find this activity's index among the listed activity classes
      if (this.selectedIndex == -1) {
        int selIndex = -1;
        
        final String[] classNames = this.getActivityClasses();
        final String className = this.getClass().getName();
        // Entries are relative to the package name: with package p, the entry Home matches only
        // the class p.Home, so a class in a subpackage needs the subpackage in its entry.
        final String searchClass = this.getPackageName() + ".";
        for (int k=0, l=classNames.length; k < l; k++) {
          if (className.equals(searchClass + classNames[k])) {
            selIndex = k;
            break;
          }
        }
        
        // Remember the selected index
        this.selectedIndex = selIndex;
      }
    }
    
    if (shouldShowAds()) {
      final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
      AdHelper.attachAdLayout(this, contentAdLayout);
    }
    AdHelper.onScreenCreated();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    if (menuInflater != null) {
      menuInflater.inflate(R.menu.dashboard_options_menu, menu);
    }
    
    // The share item is added in code after the inflated menu, always shown as an action with its
    // own icon.
    MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
    if (item != null) {
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // Clears both drawables so the view stops holding them once the activity is destroyed.
    if (backgroundImage != null) {
      backgroundImage.setImageDrawable(null);
      backgroundImage.setBackgroundDrawable(null);
      backgroundImage = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        // ShareIntents builds the intent that is started for sharing.
        startActivity(ShareIntents.createShareIntent(this));
        return true;
      default:
        // Items that NavigationHelper does not handle fall through to the superclass.
        if (NavigationHelper.handleMenuItem(this, item)) {
          return true;
        } else {
          return super.onOptionsItemSelected(item);
        }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  protected abstract boolean shouldHideActionBar();
  
  protected abstract boolean shouldShowAds();

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
