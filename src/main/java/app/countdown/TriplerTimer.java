/*
 * Runs the Tripler screen's reset countdown: each tick writes the time left as "Reset in: H:MM:SS"
 * into tripler.timerText, and when time runs out the activity finishes and starts again from its
 * own intent.
 */
package app.countdown;

import android.os.CountDownTimer;

import com.elsanex.rewards.games.Tripler;

import java.util.Locale;

public class TriplerTimer extends CountDownTimer
{
	public final Tripler tripler;
	
	
	public TriplerTimer(Tripler tripler,final long millisInFuture, final 
	long countDownInterval) {
		super(millisInFuture, countDownInterval); // param 1=Total time in mili
		this.tripler=tripler;                     // param 2=Tick duration
		
	}

	@Override
	public void onFinish() {
	   tripler.finish();
	   tripler.startActivity(tripler.getIntent());  
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		// Hours wrap at 24, so 3,725,000 ms shows 1:02:05, while 90,000,000 ms (25 hours) shows
		// 1:00:00.
		long seconds = millisUntilFinished/1000; // seconds agoları çevirir
		long second=seconds%60;
		long minute=(seconds / 60)%60;
		long hour=(seconds/(60*60))%24;
		String text="Reset in: " + String.format(Locale.getDefault(),"%d:%02d:%02d", hour,minute,second);
		tripler.timerText.setText(text);
	}

}
