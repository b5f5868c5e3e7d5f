/*
 * Drives the photo viewer activity and its pages under Robolectric, opening it at a chosen index
 * through the index_position extra. The tests check the selected page's title, caption and loaded
 * picture, the captions menu toggle reaching every live page and surviving recreation, and the up
 * button finishing the viewer. The last test measures AspectRatioImageView directly, inside the
 * page layout and on its own with each adjust setting, and traces the size it derives from a
 * drawable's intrinsic ratio.
 */
package com.mivorio.dev337735.app648031;

import static com.mivorio.dev337735.app648031.GalleryIndexTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

  /**
   * Builds the viewer with an intent whose index_position extra picks the first page shown; setup
   * runs the lifecycle so the pager and its pages exist.
   */
  private static ActivityController<Gallery97889_Content> open(int index) {
    final Intent intent = new Intent(RuntimeEnvironment.getApplication(),
      Gallery97889_Content.class).putExtra("index_position", index);
    return Robolectric.buildActivity(Gallery97889_Content.class, intent).setup();
  }

  private static View page(Gallery97889_Content viewer, int index) {
    // Reads the root view of the page fragment the adapter holds at index; the index must name a
    // page the pager has already created.
    return viewer.pagerAdapter.fragments.get(index).get().getView();
  }

  @Test
  public void opensAtTheGivenPhotoWithItsTitleCaptionAndPicture() throws Exception {
    final Gallery97889_Content viewer = open(2).get();

    assertEquals(2, viewer.pager.getCurrentItem());
    final View page = page(viewer, 2);
    assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
    assertEquals("A blue photo, square.",
      ((TextView) page.findViewById(R.id.caption)).getText().toString());
    final ImageView photo = (ImageView) page.findViewById(R.id.photo);
    // The picture arrives after the page is built, so the test runs pending work until the
    // ImageView has a drawable.
    idleUntil(() -> photo.getDrawable() != null);
    // the viewer keeps its content below the action bar
    assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getOverrideTheme());
  }

  @Test
  public void captionsToggleReachesEveryLivePageAndSurvivesRecreation() {
    final ActivityController<Gallery97889_Content> controller = open(1);
    final Gallery97889_Content viewer = controller.get();

    // One captions selection hides the caption panel on the current page and on each neighbour the
    // pager keeps alive.
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));

    // Page 1 is current and pages 0 and 2 are its neighbours, so all three pages exist and each
    // must follow the toggle.
    assertEquals(View.INVISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
    assertEquals(View.INVISIBLE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
    assertEquals(View.INVISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

    // Selecting a page brings it to the viewer's restored choice.
    final Gallery97889_Content recreated = controller.recreate().get();
    // After recreation the hidden-captions choice is restored, and a page that becomes current
    // adopts it.
    recreated.pager.setCurrentItem(2);
    assertEquals(View.INVISIBLE,
      page(recreated, 2).findViewById(R.id.caption_panel).getVisibility());
  }

  @Test
  public void upFinishesTheViewer() {
    final Gallery97889_Content viewer = open(0).get();
    // Up navigation must be shown in the action bar before the home item is tested.
    assertTrue((viewer.getSupportActionBar().getDisplayOptions()
      & ActionBar.DISPLAY_HOME_AS_UP) != 0);

    viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

    assertTrue(viewer.isFinishing());
  }

  private static ShapeDrawable drawable(int width, int height) {
    final ShapeDrawable drawable = new ShapeDrawable();
    // Only the intrinsic size matters to the view: it fixes the width-to-height ratio that the
    // view keeps.
    drawable.setIntrinsicWidth(width);
    drawable.setIntrinsicHeight(height);
    return drawable;
  }

  private static AspectRatioImageView viewAdjusting(String adjust) {
    // Passes the adjust attribute in its text form, the way a layout would, so the view parses it
    // as it would when inflated.
    final AttributeSet attrs =
      Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust).build();
    return new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs);
  }

  @Test
  public void aspectRatioImageViewSizesToItsDrawable() {
    // The page layout: both sides adjusted, height limited to 0.9 of the page once it is measured.
    final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    final View page = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.photo_viewer_page, parent, false);
    final ImageView photo = (ImageView) page.findViewById(R.id.photo);
    photo.setImageDrawable(drawable(200, 400));
    final int exactly300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
    // First pass, drawable 200x400 (ratio 1:2): the height fills the exact 300, so the width is
    // 300/2 = 150.
    page.measure(exactly300, exactly300);
    assertEquals(150, photo.getMeasuredWidth());
    assertEquals(300, photo.getMeasuredHeight());
    // Second pass, with the page measured once: the height is capped at 0.9 x 300 = 270, so the
    // width becomes 270/2 = 135.
    page.measure(exactly300, exactly300);
    assertEquals(135, photo.getMeasuredWidth());
    assertEquals(270, photo.getMeasuredHeight());

    final AspectRatioImageView widthOnly = viewAdjusting("width");
    widthOnly.setImageDrawable(drawable(400, 200));
    // Width only: width fixed at 300, drawable 400x200, so height = 300 x 200/400 = 150, well
    // under the 1000 bound.
    widthOnly.measure(exactly300, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
    assertEquals(300, widthOnly.getMeasuredWidth());
    assertEquals(150, widthOnly.getMeasuredHeight());

    final AspectRatioImageView heightOnly = viewAdjusting("height");
    heightOnly.setImageDrawable(drawable(400, 200));
    // Height only: height fixed at 150, so width = 150 x 400/200 = 300, within the at-most 1000.
    heightOnly.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
      MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY));
    assertEquals(300, heightOnly.getMeasuredWidth());
    assertEquals(150, heightOnly.getMeasuredHeight());

    // In a scrolling container the unspecified height sets no bound.
    final AspectRatioImageView inScroll = viewAdjusting("width|height");
    inScroll.setImageDrawable(drawable(400, 200));
    // The height spec is UNSPECIFIED, so only the exact width of 300 binds and the height comes
    // out at 300/2 = 150.
    inScroll.measure(exactly300, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    assertEquals(300, inScroll.getMeasuredWidth());
    assertEquals(150, inScroll.getMeasuredHeight());
  }
}
