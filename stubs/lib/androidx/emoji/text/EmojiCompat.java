// Stand-in for androidx.emoji.text.EmojiCompat (androidx.emoji 1.x is not served here): the one call the
// design system makes, handed on to emoji2's EmojiCompat, which the emoji widgets in ../widget use.
package androidx.emoji.text;

public final class EmojiCompat {
  private EmojiCompat() {}

  public static androidx.emoji2.text.EmojiCompat init(androidx.emoji2.text.EmojiCompat.Config config) {
    return androidx.emoji2.text.EmojiCompat.init(config);
  }
}
