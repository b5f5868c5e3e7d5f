/*
 * A GridLayoutManager that, once attached to a RecyclerView, may swap its span count for one whose
 * columns come closest to a reference column width. onAttachedToWindow stores the RecyclerView
 * weakly and calls calculateSpanCount, and if the view has no width yet, a one-shot global layout
 * listener repeats the calculation after layout. setSpanCount also records the count in
 * columnCount, which feeds the next calculation. After detaching, the reference is cleared and
 * calculateSpanCount returns its input unchanged.
 */
package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager
  extends GridLayoutManager
{
  protected int columnCount;
  
  /**
   * Weak so the manager does not keep a detached RecyclerView alive; until attach, get() returns
   * null.
   */
  protected WeakReference<RecyclerView>
    recyclerRef = new WeakReference<>(null);
  
  public ColumnGridLayoutManager(Context context,
      int spanCount) {
    super(context, spanCount);
  }

  protected final class RecyclerLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
  {
    private RecyclerView recyclerView;
    
    public RecyclerLayoutListener(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }
    
    @Override
    public final void onGlobalLayout() {
      // Remove the listener before proceeding
      // removeGlobalOnLayoutListener is the pre-API 16 name. Removing the listener first makes it
      // run only once.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }

      final GridLayoutManager layoutManager = (GridLayoutManager)
        this.recyclerView.getLayoutManager();
      // Recalculates from the outer columnCount; if the width is still zero, calculateSpanCount
      // registers another listener.
      layoutManager.setSpanCount(calculateSpanCount(
        columnCount));
    }
  }
  
  protected final int calculateSpanCount(int columnCount) {
    int updatedSpanCount = columnCount;
    
    final RecyclerView recycler = recyclerRef.get();
    if (recycler != null) {
      if (recycler.getWidth() == 0) {
        // The width is not known yet, so recalculate once laid out
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(
          new RecyclerLayoutListener(recycler));
      } else {
        final Context ctx = recycler.getContext();
			  
        if (DeviceUtils.shouldAdaptColumns(ctx)) {
          final int containerWidth = recycler.getWidth();
          final int width = DeviceUtils.getReferenceWidth(ctx);
          // The target width of one column at the requested count, against which wider counts are
          // compared.
          final int gridColumnWidth = width / columnCount;

          // Temporarily increase the column count.
          // Loop and check each time if the remainder is lower
          // than the last
          int lowestRemainder = Integer.MAX_VALUE;
          int bestSpanCount = updatedSpanCount;
          // Tries columnCount up to columnCount + 8; ties keep the smaller count. Example:
          // reference 1080, count 3, container 1600 gives 360 as the target; 3 gives 533 (off by
          // 173), 4 gives 400 (40), 5 gives 320 (40, a tie), 6 gives 266 (94, stop), so the result
          // is 4.
          for (int k = 0; k < 9; k++) {
            final int columnWidth = containerWidth / (columnCount + k);
				    final int remainder = Math.abs(columnWidth - gridColumnWidth);
            if (remainder < lowestRemainder) {
              // Store the factor and the new remainder
              bestSpanCount = (columnCount + k);
              lowestRemainder = remainder;
            } else if (remainder > lowestRemainder) {
              // The remainder is increasing, so quit.
              break;
            }
          }
          
          updatedSpanCount = bestSpanCount;
        } else {
          recycler.getWidth();
        }
      }
    }
    
    return updatedSpanCount;
  }
  
  @Override
  public void onAttachedToWindow(RecyclerView recyclerView) {
    super.onAttachedToWindow(recyclerView);
    
    this.recyclerRef =
      new WeakReference<RecyclerView>(recyclerView);
    
    final int updatedSpanCount = calculateSpanCount(this.columnCount);
    this.setSpanCount(updatedSpanCount);
  }

  @Override
  public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(recyclerView, recycler);
    
    this.recyclerRef =
      new WeakReference<RecyclerView>(null);
  }

  @Override
  public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    
    // Every change, including the ones from onAttachedToWindow and the listener, becomes the base
    // for the next calculation.
    this.columnCount = spanCount;
  }
}
