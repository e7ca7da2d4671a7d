/*
 * Carries a phone number from sendSearchBroadcast to processIntent2 over a SEARCH broadcast. The
 * sender encrypts the number with a fresh IV and encodes it with BytesCodec. It sends the
 * broadcast to the package returned by a reflective call, then starts ManualSearchManager
 * listening. The receiver reverses the encoding and decryption and starts
 * CalldoradoCommunicationService with the plain number and the search flags. The shared
 * IntentHandler.initialized flag lets sendSearchBroadcast send at most once while the flag stays
 * set.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.manual_search.ManualSearchManager;
import com.calldorado.util.BytesCodec;
import com.calldorado.util.CipherUtil;
import com.calldorado.util.DebugHelper;

import java.io.IOException;

public class SearchRequestHandler extends IntentHandler {

    /**
     * Byte table read by decodeString. Entry 38 also supplies both arguments of the class-name
     * call.
     */
    public static final byte[] encodedData= {99, -82 , 9 , 113, 21, -2, 22, 5, 2, 3, -46, 61 , 20
            , 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6
            , -15, 27, 20, 0};
    /**
     * Only its lowest bit is used, as every argument of the method-name call except the first.
     */
    public static int seed = 151;

    public static final String logTag = SearchRequestHandler.class.getSimpleName();
    public SearchRequestHandler(Context context) {
        super(context);
    }

    /*
        Called when a broadcast requests a search

        Decodes and decrypts the phone number, then passes it on as a search request
        to CalldoradoCommunicationService
     */

    @Override
    public final void processIntent2(Intent intent) {
        // If the intent match the BroadcastReceiver implement the code action.
        if (intent.getAction().equals("com.calldorado.android.intent.SEARCH") && enabled) {
            Logger.log(logTag, " processing intent ...");
            this.intent = intent;

            Logger.log(logTag, "processReply()");

            // The IV travels as raw bytes next to the encoded phone and must be the one used when
            // encrypting it.
            String phone = intent.getStringExtra("phone");
            byte[] iv = intent.getByteArrayExtra("iv");

            if (phone != null) {
                try {

                    // The encoded text is read as UTF-8. A null result from either decoding or
                    // decryption drops the request silently.
                    byte[] encryptedPhone = BytesCodec.decode(phone.getBytes("UTF-8"));

                    if (encryptedPhone == null) {
                        return;
                    }

                    phone = CipherUtil.decrypt(encryptedPhone, iv);

                    if (phone == null) {
                        return;
                    }
                    Logger.log(logTag, "starting search request   manualSearch: " + intent.getBooleanExtra("manualSearch", false));
                    boolean isAb = intent.getBooleanExtra("isAb", false);
                    boolean isManualSearch = intent.getBooleanExtra("manualSearch", false);
                    boolean searchFromWic = intent.getBooleanExtra("searchFromWic", false);
                    // The manualSearch flag is saved in the client config before the service
                    // start, whether or not that start succeeds.
                    application.getClientConfig().setManualSearch(isManualSearch);

                    Intent startSearchIntent = new Intent();
                    startSearchIntent.putExtras(DebugHelper.createExtras(context, "search"));
                    startSearchIntent.putExtra("phone", phone);
                    startSearchIntent.putExtra("isAb", isAb);
                    startSearchIntent.putExtra("manualSearch", isManualSearch);
                    startSearchIntent.putExtra("searchFromWic", searchFromWic);

                    try {
                        // If starting the service fails, the error is printed and swallowed.
                        CalldoradoCommunicationService.start(context, startSearchIntent, "SearchReceiver");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (this.nextHandler != null) {
                this.nextHandler.processIntent2(intent);
            }
        }

    }








    public static void sendSearchBroadcast(Context context, String pureNumber, boolean isAb) {
        try {
            // Returns at once for a null context or when initialized is already true. The flag is
            // set before encryption, so a failure later in this method still blocks further sends
            // while it stays set.
            if (context == null || IntentHandler.initialized) {
                return;
            }


            Intent searchIntent = new Intent();
            IntentHandler.initialized = true;
            // Encrypt the phone number with a freshly generated IV.
            byte[] iv = CipherUtil.generateIv();
            // getBytes() uses the platform default charset, while the receiver reads the encoded
            // text back as UTF-8.
            byte[] encryptedPhone = CipherUtil.encrypt(pureNumber.getBytes(), iv);
            String phone = BytesCodec.encode(encryptedPhone);

            Logger.log(logTag, "Phone number encrypted: "+phone);


            Logger.log(logTag, "its connected direct send the search!");

            searchIntent.putExtra("iv", iv);
            searchIntent.putExtra("phone", phone);
            searchIntent.putExtra("isAb", isAb);
            // manualSearch is always false from this sender. searchFromWic is not set, so the
            // receiver falls back to its default of false.
            searchIntent.putExtra("manualSearch", false);

            searchIntent.setAction("com.calldorado.android.intent.SEARCH");
            String packageName;
            try {
                // The class-name call passes base as the first, offset and size arguments alike.
                byte base = encodedData[38];
                byte size = base;
                Class<?> targetClass = Class.forName(decodeString(base, size, size));
                byte methodBase = (byte) (seed & 1);
                byte methodSize = methodBase;
                packageName = (String) targetClass.getMethod(decodeString(methodBase, methodSize, methodSize), null)
                        .invoke(context, null);
            } catch (Throwable t) {
                Throwable th = t.getCause();
                if (th != null) {
                    throw th;
                }
                throw t;
            }
            // Setting the package limits delivery to receivers in that package.
            searchIntent.setPackage(packageName);

            try {
                context.sendBroadcast(searchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listening starts after the send attempt even if sendBroadcast threw.
            ManualSearchManager manualSearchManager = ManualSearchManager.getInstance(context);
            manualSearchManager.startListening();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Builds a string of 23-sizeFactor*9 bytes, so sizeFactor 0 gives 23 and 1 gives 14. The first
     * byte is first*6+97. Each later byte adds the next table entry minus 8. Unlike the other
     * variants, it reads starting exactly at offsetFactor*22+4; for example, offsetFactor 0 starts
     * at entry 4.
     */
    public static String decodeString(short first, byte offsetFactor, int sizeFactor) {
        int value = first * 6 + 97;
        int length = 23 - sizeFactor * 9;
        int index = offsetFactor * 22 + 4;
        byte[] data = SearchRequestHandler.encodedData;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            index++;
            value = value + last - 8;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            if (position == last) {
                return new String(decoded, 0);
            }
            position++;
            byte next = data[index];
            index++;
            value = value + next - 8;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, letting the throwable escape undeclared;
        // callers write throw sneakyThrow(...) to end the branch.
        throw (T) thrown;
    }


}
