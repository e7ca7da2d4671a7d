/*
 * When enabled, stores targeting data from a TARGETING action. The int "targeting_type" picks the
 * kind: 0 parses the "targeting_info" JSON object into Demographics, and 1 checks that
 * "targeting_phone_numbers" is a JSON array, then stores it. Unknown types, missing extras and
 * JSON errors leave the data unchanged but still consume the intent.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.data.Demographics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetingHandler
	extends IntentHandler
{

	public TargetingHandler(Context context) {
		super(context); 
	}

	@Override
	public final void processIntent2(Intent intent) {
		boolean handled = false;
		if (intent.getAction().equals("com.calldorado.android.intent.TARGETING")
				&& enabled)
		{
			handled = true;
			Logger.info("iUT", " processing intent ...");
			this.intent = intent;
			 // A missing type extra defaults to 0, so it is treated as demographics.
			 int targeting_type_extra = intent.getIntExtra(
					"targeting_type",
					0);
			 
			 switch (targeting_type_extra)
			 {
			 	case 0:
			 		if (intent.getStringExtra("targeting_info") != null)
					{
						try
						{
						String targeting_info_extra = intent.getStringExtra("targeting_info");
						
					
							JSONObject jsonObject = new JSONObject(targeting_info_extra);
							// getString throws JSONException if a key is absent and coerces other
							// values, for example {"age":30,"gender":"f"} yields "30".
							String userAge = jsonObject.getString("age");
							String userGender = jsonObject.getString("gender");
							Demographics demographics = new Demographics(userAge,userGender);
							CalldoradoApplication.getInstance(context).getTargetingData().setDemographics(demographics);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					
					}
			 		break;
			 		
			 	case 1:
			 		if (intent.getStringExtra("targeting_phone_numbers") != null)
					{
						try
						{
							String phoneNumbersExtra = intent.getStringExtra("targeting_phone_numbers");
							// The array is parsed only to reject malformed input; the raw string,
							// not the parsed array, is what gets stored.
							JSONArray jsonArray = new JSONArray(phoneNumbersExtra);
							Logger.info("iUT", "Phone numbers now in calldorado "+jsonArray);
							
							CalldoradoApplication.getInstance(context).getTargetingData().setPhoneNumbers(phoneNumbersExtra);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					

					}
			 		break;
			 }
		}
		if (!handled && nextHandler != null)
		{
			nextHandler.processIntent2(intent);

		}

	}
	
}
