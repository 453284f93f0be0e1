/*
 * Walks the user through a password reset in three panels: a prompt, an email input and a success
 * panel. Yes swaps the prompt for the input. Retrieve checks the email, hides the input, shows a
 * wait dialog and passes the address, the dialog and the success panel to
 * AppConfig.retrievePassword. No and close both end the screen.
 */
package com.elsanex.rewards;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fullscreen.FullscreenActivity;
import app.feed.AppConfig;

import com.elsanex.rewards.helper.Popup;

public class Forget extends FullscreenActivity {
    public ConstraintLayout promptHolder, inputHolder;
    public LinearLayout successHolder;

    public static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget);

        promptHolder = findViewById(R.id.forget_prompt_holder);
        inputHolder = findViewById(R.id.forget_input_holder);
        successHolder = findViewById(R.id.forget_success_holder);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Handlers are set once the window is attached, after onCreate has looked up the three
        // panels they toggle.
        findViewById(R.id.forget_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptHolder.setVisibility(View.GONE);
                inputHolder.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.forget_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.forget_retrieve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText emailField = findViewById(R.id.forget_email);
                String email = emailField.getText().toString();

                if (isValidEmail(email)) {
                    // The input panel is hidden before the request. The success panel is passed on
                    // to the request rather than shown here.
                    inputHolder.setVisibility(View.GONE);

                    ProgressDialog progressDialog = new ProgressDialog(Forget.this);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage(getString(R.string.wait));
                    progressDialog.show();

                    AppConfig.retrievePassword(Forget.this, "https://backend.example", email, progressDialog, successHolder, Popup.class);
                } else {
                    // An invalid address leaves the input panel visible so the user can correct
                    // it.
                    Toast.makeText(Forget.this, getString(R.string.enteremail), Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.forget_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
