/*
 * Shows the launcher grid: each row title comes from activity_000_titles, and a tap resolves the
 * entry with the same index in activity_000_classes to a class by name. Activity entries open
 * through ActivityStarter and the interstitial; other entries are instantiated and their
 * runIntent(Context) is called reflectively. Both arrays must keep the same length and order,
 * because the adapter counts titles while openEntry indexes classes.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: a grid of the app's screens, as activity_000_classes lists them.
 */
public class MainActivity extends DashboardActivity {

  private static MivorioActivity.Checker checker = new MivorioActivity.Checker();

  @Override
  protected final boolean isNavigationEnabled() {
    return false;
  }

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getCategoryName() {
    return "Dashboard";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.app_name);
  }

  @Override
  protected final boolean isLicensed() {
    // LicenseCheck passes only the policy "none", so this always returns true and MivorioActivity
    // never finishes this screen.
    return checker.check(this, "none");
  }

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  protected final boolean shouldHideActionBar() {
    return false;
  }

  @Override
  protected final boolean shouldShowAds() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on super.onCreate having set photo_index_main through setContentLayout, so
    // findViewById finds the recycler.
    setupLayout();

    final RecyclerView recycler = findViewById(R.id.recycler);
    recycler.setLayoutManager(new ColumnGridLayoutManager(this, 2));
    recycler.setAdapter(new EntryAdapter());
  }

  /**
   * An entry that is an Activity starts through ActivityStarter; any other entry is created and
   * its runIntent(Context) called.
   */
  void openEntry(int position) {
    try {
      final Class<?> entryClass =
        Class.forName(getPackageName() + "." + getActivityClasses()[position]);
      if (Activity.class.isAssignableFrom(entryClass)) {
        ActivityStarter.start(this, new Intent(this, entryClass));
      } else {
        // Needs a public no-argument constructor and a public runIntent(Context); any reflective
        // failure is rethrown unchecked and ends the app.
        entryClass.getMethod("runIntent", Context.class)
          .invoke(entryClass.getDeclaredConstructor().newInstance(), this);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private final class EntryAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    private final String[] titles = getResources().getStringArray(R.array.activity_000_titles);

    @Override
    public int getItemCount() {
      return titles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final View view = LayoutInflater.from(parent.getContext())
        .inflate(android.R.layout.simple_list_item_1, parent, false);
      // ViewHolder is abstract, hence the empty anonymous subclass.
      final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
      };
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at click time rather than captured at creation, so it follows the
          // holder when it is rebound.
          openEntry(holder.getAdapterPosition());
        }
      });
      return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(titles[position]);
    }
  }
}
