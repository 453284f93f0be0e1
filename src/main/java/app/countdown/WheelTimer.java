/*
 * Runs the Wheel screen's countdown: each tick writes the time left as a bare H:MM:SS into
 * wheel.timerText, with hours wrapping at 24, and when time runs out the activity finishes and
 * starts again from its own intent.
 */
package app.countdown;

import android.os.CountDownTimer;

import com.elsanex.rewards.games.Wheel;

import java.util.Locale;

public class WheelTimer extends CountDownTimer
{
	public final Wheel wheel;
	public WheelTimer(final Wheel spinWheel,final long millisInFuture, final 
	long countDownInterval) {
		super(millisInFuture, countDownInterval); // param 1=Total time in mili
		wheel=spinWheel;                          // param 2=Tick duration
	}

	@Override
	public void onFinish() {
	   // The activity finishes before its own intent is started, so the current instance closes
	   // and a new one opens in its place.
	   wheel.finish();
	   wheel.startActivity(wheel.getIntent());  
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		long seconds = millisUntilFinished/1000; // seconds agoları çevirir
		long second=seconds%60;
		long minute=(seconds / 60)%60;
		long hour=(seconds/(60*60))%24;
		wheel.timerText.setText( String.format(Locale.getDefault(),"%d:%02d:%02d", hour,minute,second));
	}

}
