/*
 * Base for activities that hide the status and navigation bars. The flags are set when the
 * activity is created and again each time its window regains focus, since a dialog or another app
 * taking focus can leave the bars showing.
 */
package app.fullscreen;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class  FullscreenActivity extends AppCompatActivity{

    /**
     *  Set or request immersive mode (KitKat and above only)
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
    }
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }
    public void hideSystemUi()
    {
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again, and the
        // LAYOUT flags size content as if the bars were absent, so the layout does not jump when
        // they appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    // Keep the layout stable behind the hidden bars
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Hide status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


}
