package com.telnemex.mychat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.chat.ui.AppHelper;
import app.chat.ui.BaseActivity;
import strings.StringDecoder;

/**
 * Shows the rules text (the HTML text the second front-end's rules dialog shows, app.ui.AppHelper
 * showRulesDialog). RulesClickListener finishes MainActivity when opening this screen, so Back
 * opens MainActivity again.
 */
public class RulesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate, as on the other screens.
        AppHelper.applyLocaleToActivity(this, 4);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules_dialog);

        TextView rulesText = (TextView) findViewById(R.id.dialog_message);
        rulesText.setText(Html.fromHtml(StringDecoder.decode(-134962338150376L)));
        rulesText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void BackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
