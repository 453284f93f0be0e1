// Stand-in for the appcompat AlertDialog (q.b.k.k) and its builder k.a, whose params a take title f,
// view z, positive button i/k and negative button l/n.
package q.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class k extends AlertDialog {
    public k(Context context, int theme) { super(context, theme); }

    public static class Params {
        public CharSequence f, i, l;
        public View z;
        public int y;
        public boolean E;
        public DialogInterface.OnClickListener k, n;
    }

    public static class a {
        public final Params a = new Params();
        public final Context context;
        public final int theme;

        public a(Context context, int theme) { this.context = context; this.theme = theme; }

        /** create */
        public k a() {
            k d = new k(context, theme);
            d.setTitle(a.f);
            if (a.z != null) d.setView(a.z);
            if (a.i != null) d.setButton(BUTTON_POSITIVE, a.i, a.k);
            if (a.l != null) d.setButton(BUTTON_NEGATIVE, a.l, a.n);
            return d;
        }
    }
}
