/*
 * Shows the user's referral link and shares it by copying it to the clipboard or by sending it to
 * a social app or its web share page. A logged-in credential is required, or the screen closes at
 * once. The link comes from the stored "rwlink" preference or from Dlink's async callback, and
 * until it arrives referralLink stays null and every share button only shows "Link not yet ready".
 * setTargetForPackage turns the generic share intent into an explicit one when an app with the
 * given package prefix is installed, and otherwise each button falls back to a browser URL.
 */
package com.elsanex.rewards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.fullscreen.FullscreenActivity;

import com.elsanex.rewards.helper.Dlink;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Invite extends FullscreenActivity {
    public TextView linkView;
    /**
     * Null until a link is loaded or created, and every button checks it first.
     */
    public String referralLink = null;

    // Points the intent at the first matching app whose package starts with the prefix
    public static boolean setTargetForPackage(Invite invite, Intent shareIntent, String packagePrefix) {
        boolean found = false;
        // MATCH_DEFAULT_ONLY limits the results to activities that can take an implicit
        // ACTION_SEND intent.
        List<ResolveInfo> resInfo = invite.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.startsWith(packagePrefix)) {
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                // Only the first match is used. If no package matches, the intent is left
                // untargeted and false is returned.
                break;
            }
        }
        return found;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String credential = prefs.getString("cred", null);
        if (credential == null) {
            Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.invite);
        final ImageView back = findViewById(R.id.invite_bg);
        Picasso.with(this).load(R.drawable.referral_bg).into(back, null);
        findViewById(R.id.invite_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Touches outside the window do not close this screen, so only the close button or back
        // dismisses it.
        setFinishOnTouchOutside(false);

        linkView =  findViewById(R.id.invite_link);
        String storedLink = prefs.getString("rwlink", null);
        if (storedLink == null) {
            linkView.setText(getString(R.string.generating));
            new Dlink().createReferralLink(Invite.this, prefs, new Dlink.LinkCallback() {
                @Override
                public void onLinkCreated(String link) {
                    linkView.setText(link);
                    referralLink = link;
                }
                @Override
                public void onLinkFailed(String message) {}
            });
        } else {
            linkView.setText(storedLink);
            referralLink = storedLink;
        }
        findViewById(R.id.invite_e).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referralLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) Invite.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The copied text is what the link view shows, which equals referralLink
                        // once it is set.
                        clipboard.setPrimaryClip(ClipData.newPlainText("Referral Link", linkView.getText()));
                        Toast.makeText(Invite.this, getString(R.string.refcopied), Toast.LENGTH_SHORT).show();
                    }
                    ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    c.setText(linkView.getText());
                }
            }
        });
        findViewById(R.id.invite_g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referralLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, referralLink);

                    boolean success = setTargetForPackage(Invite.this,shareIntent,"com.google.android.apps.plus");

                    if (success) {
                        startActivity(shareIntent);
                    } else {
                        // When the app is not installed, the raw link is appended to the web share
                        // URL without encoding.
                        String url = "https://plus.google.com/share?url=" + referralLink;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            }

        });
        findViewById(R.id.invite_f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referralLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, referralLink);

                    boolean success = setTargetForPackage(Invite.this, shareIntent, "com.facebook.katana");

                    if (success) {
                        startActivity(shareIntent);
                    } else {
                        String url = "https://www.facebook.com/sharer/sharer.php?u=" + referralLink;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            }
        });
        findViewById(R.id.invite_t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referralLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, referralLink);
                    intent.setType("text/plain");
                    boolean success = setTargetForPackage(Invite.this, intent, "com.twitter.android");
                    if (!success) {
                        // When the app is missing, a fresh view intent is built, and the link is
                        // encoded because it goes into the tweet text query parameter.
                        intent = new Intent();
                        intent.putExtra(Intent.EXTRA_TEXT, referralLink);
                        intent.setAction(Intent.ACTION_VIEW);
                        String url = "https://twitter.com/intent/tweet?text=" + encodeUrl(referralLink);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public final String encodeUrl(String url) {
        String resp;
        try {
            resp = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            resp = "";
        }
        return resp;
    }
}
