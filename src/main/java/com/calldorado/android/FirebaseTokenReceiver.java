/*
 * On any broadcast, logs the Firebase instance ID token, then requests the instance ID
 * asynchronously and logs the ID once that task succeeds. Any exception thrown while starting
 * these calls is caught and ignored.
 */
package com.calldorado.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class FirebaseTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("FirebaseTokenReceiver", "onReceive: ");
        try {

            String token = FirebaseInstanceId.getInstance().getToken();

            Logger.i("FirebaseTokenId", token);
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance())
                    .getInstanceId()
                    .addOnCompleteListener(task -> {
                        // A failed task would throw from getResult()
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Reached only for a successful task, so getResult returns the
                        // InstanceIdResult whose ID is logged.
                        InstanceIdResult instanceIdResult = task.getResult();

                        String firebaseId = instanceIdResult.getId();
                        Logger.i("FirebaseTokenId", firebaseId);
                    });
        } catch (Exception ignored) {
        }
    }
}
