/*
 * Opens the Instruction activity once for each type extra, waits for the loaded image and compares
 * its bitmap with the matching drawable, then taps the holder to close the activity. Without a
 * type extra the activity finishes at once.
 */
package com.elsanex.rewards.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.time.Duration;

import com.elsanex.rewards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionTest {
    @Test
    public void eachTypeShowsItsImageAndTapCloses() throws Exception {
        String[] types = {"scratcher", "wheel", "offer"};
        int[] images = {R.drawable.instruction_scratcher, R.drawable.instruction_wheel, R.drawable.instruction_offer};
        for (int k = 0; k < 3; k++) {
            Instruction a = Robolectric.buildActivity(Instruction.class, new Intent().putExtra("type", types[k])).setup().get();
            // Picasso decodes off the main thread and delivers in 200 ms batches of the looper clock.
            for (int t = 0; t < 200 && a.instructionImage.getDrawable() == null; t++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            Bitmap shown = ((BitmapDrawable) a.instructionImage.getDrawable()).getBitmap();
            // sameAs compares size, config and pixels, so a wrong drawable or a scaled copy fails
            // the check.
            assertTrue(types[k], shown.sameAs(BitmapFactory.decodeResource(a.getResources(), images[k])));
            a.findViewById(R.id.instruction_holder).performClick();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void noTypeCloses() {
        assertTrue(Robolectric.setupActivity(Instruction.class).isFinishing());
    }
}
