package san.bn;

import android.content.res.Resources;

/**
 * Utils class to handle dp to px conversion.
 */
public class DensityUtils
{
  public static int dpToPx(float dpValue)
  {
    final float density = Resources.getSystem().getDisplayMetrics().density;
    return (int)(dpValue * density + 0.5f);
  }
}
