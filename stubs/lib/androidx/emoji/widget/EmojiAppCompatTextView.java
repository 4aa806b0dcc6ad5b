// Stand-in for androidx.emoji.widget.EmojiAppCompatTextView (androidx.emoji 1.x is not served here):
// an AppCompatTextView that shows emoji through emoji2's EmojiTextViewHelper once EmojiCompat is set up.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiAppCompatTextView extends AppCompatTextView {
  private EmojiTextViewHelper helper;

  public EmojiAppCompatTextView(Context context) {
    this(context, null);
  }

  public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public EmojiAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    getHelper().updateTransformationMethod();
  }

  @Override
  public void setFilters(InputFilter[] filters) {
    super.setFilters(getHelper().getFilters(filters));
  }

  @Override
  public void setAllCaps(boolean allCaps) {
    super.setAllCaps(allCaps);
    getHelper().setAllCaps(allCaps);
  }

  // the TextView constructor calls setFilters before this class's fields are set
  private EmojiTextViewHelper getHelper() {
    if (helper == null) {
      helper = new EmojiTextViewHelper(this);
    }
    return helper;
  }
}
