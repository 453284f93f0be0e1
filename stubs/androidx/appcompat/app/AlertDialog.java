// Stand-in for androidx.appcompat.app.AlertDialog and its Builder: a title, a view, and a positive
// and a negative button.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Extends the framework android.app.AlertDialog, whereas the androidx AlertDialog derives from
 * AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {
    public AlertDialog(Context context, int theme) { super(context, theme); }

    public static class Builder {
        public final Context context;
        public final int theme;
        public CharSequence title, positiveText, negativeText;
        public View view;
        public DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context, int theme) { this.context = context; this.theme = theme; }

        public Builder setTitle(CharSequence title) { this.title = title; return this; }

        public Builder setView(View view) { this.view = view; return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text; positiveListener = listener; return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text; negativeListener = listener; return this;
        }

        public AlertDialog create() {
            AlertDialog d = new AlertDialog(context, theme);
            d.setTitle(title);
            if (view != null) d.setView(view);
            if (positiveText != null) d.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            if (negativeText != null) d.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            return d;
        }
    }
}
