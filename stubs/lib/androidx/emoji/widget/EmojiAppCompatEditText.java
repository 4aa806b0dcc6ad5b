// Stand-in for androidx.emoji.widget.EmojiAppCompatEditText (androidx.emoji 1.x is not served here):
// an AppCompatEditText that turns typed emoji into EmojiCompat spans through emoji2's EmojiEditTextHelper.
package androidx.emoji.widget;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

public class EmojiAppCompatEditText extends AppCompatEditText {
  private EmojiEditTextHelper helper;

  public EmojiAppCompatEditText(Context context) {
    this(context, null);
  }

  public EmojiAppCompatEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  /**
   * Unlike the 1.x widget, this one reads no maxEmojiCount attribute and has no setMaxEmojiCount.
   */
  public EmojiAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setKeyListener(super.getKeyListener());
  }

  @Override
  public void setKeyListener(KeyListener keyListener) {
    super.setKeyListener(keyListener == null ? null : getHelper().getKeyListener(keyListener));
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    return getHelper().onCreateInputConnection(super.onCreateInputConnection(outAttrs), outAttrs);
  }

  // the TextView constructor calls setKeyListener before this class's fields are set
  private EmojiEditTextHelper getHelper() {
    if (helper == null) {
      helper = new EmojiEditTextHelper(this);
    }
    return helper;
  }
}
