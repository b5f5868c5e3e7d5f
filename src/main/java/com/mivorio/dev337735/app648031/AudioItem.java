/*
 * A Parcelable that carries no data: writeToParcel writes nothing and CREATOR builds a new
 * instance without reading the parcel, so any parceled AudioItem comes back as an empty object.
 */
package com.mivorio.dev337735.app648031;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
  implements Parcelable
{
  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
  }
  
  /**
   * Private, so new instances come only from CREATOR.
   */
  private AudioItem() {
  }
  
  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
  {
    @Override
    public final AudioItem createFromParcel(Parcel in) {
      return new AudioItem();
    }

    @Override
    public final AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };
}
