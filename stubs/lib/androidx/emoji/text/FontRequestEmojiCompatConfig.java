// Stand-in for androidx.emoji.text.FontRequestEmojiCompatConfig (androidx.emoji 1.x is not served here):
// emoji2's config that loads the emoji font through a downloadable-font request, under the 1.x name.
package androidx.emoji.text;

import android.content.Context;
import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends androidx.emoji2.text.FontRequestEmojiCompatConfig {
  public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    super(context, request);
  }
}
