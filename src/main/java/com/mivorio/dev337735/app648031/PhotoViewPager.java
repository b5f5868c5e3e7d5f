/*
 * A ViewPager with one package-visible field, activeView, for other code in the package to read
 * and clear.
 */
package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager
  extends ViewPager
{
  /**
   * The view being interacted with on the current page; cleared when another page is selected.
   */
  View activeView;

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
