package app.feed;

import android.view.View;
import android.widget.Toast;

import textutil.Strings;

public class ToastOnClickListener implements View.OnClickListener {

    public final BannerImageCallback holder;

    public ToastOnClickListener(BannerImageCallback holder) {
        this.holder = holder;

    }

    public static final String message;

    // The message is stored XOR-masked and unmasked once when the class loads
    static {
        char[] chars = ",\u0013_RrK\u000f\u001c\u0013]U=".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key = index % 7;
            chars[index] = (char) (chars[index] ^ (key != 0
                    ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 47 : 44 : 28 : 59 : 50 : 124 : 111));
            index++;
        } while (index < length);
        message = Strings.fromChars(chars);
    }


    @Override
    public void onClick(View view) {
        Toast.makeText(holder.context, message, Toast.LENGTH_LONG).show();
    }

}
