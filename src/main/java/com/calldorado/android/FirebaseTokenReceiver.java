package com.calldorado.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import e.i.d.c_2;

public class FirebaseTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("FirebaseTokenReceiver", "onReceive: ");
        try {

            String token = FirebaseInstanceId.i().e();

            Logger.i("FirebaseTokenId", token);
            FirebaseInstanceId.getInstance(c_2.f())
                    .c()
                    .addOnCompleteListener(task -> {
                        // A failed task would throw from getResult()
                        if (!task.isSuccessful()) {
                            return;
                        }

                        InstanceIdResult instanceIdResult = task.getResult();

                        String firebaseId = instanceIdResult.a();
                        Logger.i("FirebaseTokenId", firebaseId);
                    });
        } catch (Exception ignored) {
        }
    }
}
