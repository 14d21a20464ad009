/*
 * Stand-in, for Robolectric only, for the GIF library's native decoder (libpl_droidsonroids_gif.so),
 * which is built for Android and cannot load on the JVM. GifImageView sends every image and
 * background resource through GifViewUtils.setResource, which opens it with that decoder; on a
 * device a resource that is not a GIF fails to decode and the view falls back to plain ImageView.
 * Here every resource takes that fallback, so PNG and shape placeholders show; GIF resources are
 * not animated under Robolectric. Registered in src/test/resources/robolectric.properties.
 */

import android.widget.ImageView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
  @Implementation
  protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
    // Always false and ignores its arguments, unlike the library, which returns true once it sets
    // a GIF.
    return false;
  }
}
