/*
 * Adds equal padding around every grid item, so two neighbours together leave one full spacing
 * between them.
 */
package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid's items by R.dimen.grid_spacing, half on each side of every item.
 */
public class GridSpacingDecoration
  extends RecyclerView.ItemDecoration
{
  private final int halfSpacing;

  public GridSpacingDecoration(Context context) {
    // Integer division: a spacing of 9px gives 4px per side, so gaps are 8px and outer edges 4px.
    this.halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing) / 2;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
  }
}
