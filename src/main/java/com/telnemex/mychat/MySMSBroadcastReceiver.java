package com.telnemex.mychat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.chat.ui.AppHelper;
import app.chat.ui.SignatureHasher;

import static strings.StringDecoder.decode;

/**
 * Fills in and submits a four-digit login code from an SMS delivered by the SMS Retriever
 * broadcast to the login screen held in AppHelper.loginActivity2.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Only a success status is handled; any other status leaves the screen untouched.
            if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                // Strip the app hash from the SMS and keep the numeric code
                message = message.replace(new SignatureHasher(AppHelper.loginActivity2).getSignatureHash(), decode(-61806160197608L));
                LoginActivity2 loginScreen = AppHelper.loginActivity2;
                String code = message.replaceAll(decode(-61801865230312L), decode(-61788980328424L));
                // The digit string is kept as it is (no int parse), so a code like "0421" keeps
                // its leading zero and passes the length check below.
                code = code.trim();
                Log.e(decode(-61784685361128L), code);
                // Submission happens only for exactly four digits; other lengths are dropped
                // without feedback.
                if(code.length() == 4) {
                    loginScreen.codeInput.setText(code);
                    LoginActivity2.code = code;
                    loginScreen.new VerifyCodeTask().execute(new Void[0]);
                }
            }
        }
    }
}
