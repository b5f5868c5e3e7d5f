package com.mivorio.dev337735.app648031;

final class AppResources {
  private AppResources() {
  }

  static final class StyleableAttrs {
    /**
     * adjust, heightRatio, ratioParent, widthRatio: the indices that AspectRatioImageView reads.
     */
    static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

    private StyleableAttrs() {
    }
  }
}
