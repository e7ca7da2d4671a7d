/*
 * Describes one ad profile: its name, provider, a config string, a timeout and the state of its
 * latest request. fromJson and toJson map the profile to and from the same JSON keys, and
 * parseProviderConfig must be called afterwards to split config into the ad unit, size or numeric
 * ids and to set valid. getTimeout chooses the timeout that toJson writes, and the request getters
 * format the recorded times for display.
 */
package com.calldorado.data;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdRequestState;
import com.calldorado.android.ad.AdResultSet;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AdProfileModel implements Serializable {
	public static final String TAG = AdProfileModel.class.getSimpleName();
	/**
	 * Null until getRequestStatus first fills it.
	 */
	public String requestStatus;


	public String networkState;
	public String networkStateDetailed;
	public String networkAllDetails;
	public AdResultSet.LoadedFrom loadedFrom;

	public int siteId = 0;
	public int pageId = 0;
	public int formatId = 0;
	public int height = 0;
	public int adIndex = 0;
	public String profileId = null;
	public String provider = null;
	public String config = null;
	public boolean valid = false;  // Set to false if parsing does not work, don't use profile to show ads
	public String adSize = "";
	public Boolean strict = false;
	public String publisherId = "";

	public String adUnitId = "";
	public int clickZone = 1;
	/**
	 * Kept when the JSON lacks ad-timeout, and returned by getTimeout unless the debug override
	 * applies.
	 */
	public long adTimeout = 3600000;
	public boolean didSendRequest = false;

	/**
	 * Zero means the time was not recorded; the getters below then show a dash.
	 */
	public long requestStarted = 0L;
	public long requestEnded = 0L;
	public boolean useTestAdUnit = false;
	public boolean fill = true;
	public int kbpsOnStart = 0;
	public boolean testNetwork = false;

	public AdProfileModel() {
	}

	public AdProfileModel(String provider) {
		this.profileId = "xxx-xxx-xxx-xx-xxx";
		this.provider = provider;
	}

	/**
	 * Each key is read in its own try, so a missing or mistyped key leaves that field at its
	 * default without stopping the rest; valid is not touched here.
	 */
	public static AdProfileModel fromJson(JSONObject json) {
		AdProfileModel result = new AdProfileModel();
		try {
			result.profileId = json.getString("name");
		} catch (JSONException e) {
		}
		try {
			result.provider = json.getString("sdk-provider");
		} catch (JSONException e) {
		}
		try {
			result.adTimeout = json.getInt("ad-timeout");
		} catch (JSONException e) {

		}
		try {
			result.config = json.getString("config");

		} catch (JSONException e) {
		}
		try {
			result.fill = json.getBoolean("fill");

		} catch (JSONException e) {
		}
		try {
			result.useTestAdUnit = json.getBoolean("useTestAdunit");

		} catch (JSONException e) {
		}
		try {
			result.testNetwork = json.getBoolean("network-test");

		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Returns null for a null profile; otherwise writes the keys fromJson reads, and a null
	 * profileId, provider or config leaves that key out.
	 */
	public static JSONObject toJson(Context context, AdProfileModel a) {
		JSONObject result = null;
		if (a != null) {
			result = new JSONObject();
			try {
				result.put("name", a.profileId);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				result.put("sdk-provider", a.provider);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				result.put("config", a.config);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				// loadedFrom is null here, so getTimeout never applies its debug override and the
				// stored adTimeout is written.
				result.put("ad-timeout", a.getTimeout(context, null));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				result.put("useTestAdunit", a.useTestAdUnit);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				result.put("fill", a.fill);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				result.put("network-test", a.testNetwork);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		return result;
	}

	public final String getRequestStatus() {
		if (this.requestStatus == null) {
			this.requestStatus = String.valueOf(AdRequestState.NOT_REQUESTED);
		}
		return this.requestStatus;
	}

	/**
	 * @return Ad request started time
	 */
	public final String getRequestStartedTime() {
		// A new formatter per call, giving hours, minutes, seconds and milliseconds in the default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS");
		return ((requestStarted == 0) ? "-" : sdf.format(requestStarted));
	}

	/**
	 * @return Ad request ended time
	 */
	public final String getRequestEndedTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS");
		return ((requestEnded == 0) ? "-" : sdf.format(requestEnded));
	}

	/**
	 * @return duration of ad request
	 */
	public final String getRequestDuration() {
		// Both times must be set; for example, started 1000 and ended 1250 give "250", in the
		// timestamps' own unit.
		String result = "-";
		if (requestStarted != 0 && requestEnded != 0) {
			result = String.valueOf(requestEnded - requestStarted);
		}
		return result;
	}

	/**
	 * Splits config on ; and each part on =, keeping adunitid and adsize, matched
	 * case-insensitively, and ignoring other keys; config must not be null. For example
	 * adunitid=abc;adsize=BANNER sets both and valid true, while a part with no value stops with
	 * valid false and skips the VIDEO default.
	 */
	public final void parseAdUnitConfig() {

		String split = ";";
		String paramValueSplit = "=";

		String param;
		String value;
		String[] configArrayDFP = this.config.split(split);

		for (String s : configArrayDFP) {
			// String.split drops trailing empty strings, so adunitid= yields one element and
			// counts as malformed; in a=b=c only b is taken as the value.
			String[] paramValueArray = s.split(paramValueSplit);
			if (paramValueArray.length > 1) {
				param = paramValueArray[0];
				value = paramValueArray[1];

				if (param.equalsIgnoreCase("adunitid")) {
					adUnitId = value;
				} else if (param.equalsIgnoreCase("adsize")) {
					adSize = value;
				}

			} else {
				valid = false;
				return;
			}
		}
		// An empty ad unit leaves valid as it was.
		if (!adUnitId.isEmpty()) {
			valid = true;
		}
		if (adSize.isEmpty()) {
			adSize = "VIDEO";
		}

	}

	/**
	 * Clears ad size, strict, ad unit and publisher id first so values from an earlier run don't
	 * survive, then dispatches on provider, matched case-insensitively; valid and the smartad ids
	 * are not reset, and unlisted providers keep the cleared fields.
	 */
	public final void parseProviderConfig() {
		String split = ";";
		String paramValueSplit = "=";

		if (this.config == null) {
			Logger.debug(TAG, "config is null, returning");
			return;
		}
		adSize = "";
		strict = false;
		adUnitId = "";
		publisherId = "";

		boolean haveHit = false;
		String[] configf = config.split(split);


		for (String s : configf) {
			// Every part must split into an even number of pieces: k=v gives 2 and passes, while k
			// alone or a=b=c gives 1 or 3 and rejects the whole config, so an empty config is
			// rejected too.
			if (s.split(paramValueSplit).length % 2 == 0) {
				haveHit = true;
			} else {
				haveHit = false;
				break;
			}
		}
		if (haveHit == true) {


			if ("dfp".equalsIgnoreCase(provider) == true) {
				parseAdUnitConfig();
			} else if ("facebook".equalsIgnoreCase(provider) == true) {
				String param;
				String value;
				String[] configArrayFB = this.config.split(split);

				for (String s : configArrayFB) {
					String[] paramValueArray = s.split(paramValueSplit);
					if (paramValueArray.length > 1) {
						param = paramValueArray[0];
						value = paramValueArray[1];

						if (param.equalsIgnoreCase("adunitid")) {
							adUnitId = value;
						} else if (param.equalsIgnoreCase("adsize")) {
							adSize = value;
						}

					} else {
						valid = false;
						return;
					}
				}
				if (!adUnitId.isEmpty()) {
					valid = true;
				}
				if (adSize.isEmpty()) {
					adSize = "BANNER";
				}


			} else if ("smartad".equalsIgnoreCase(provider) == true) {
				// Values must be decimal integers, since Integer.parseInt throws
				// NumberFormatException, which is not caught here; this branch never sets valid to
				// true.
				String param;
				String value;
				String[] configArraySmartAd = this.config.split(split);
				for (String s : configArraySmartAd) {
					String[] paramValueArray = s.split(paramValueSplit);
					if (paramValueArray.length > 1) {
						param = paramValueArray[0];
						value = paramValueArray[1];

						if (param.equalsIgnoreCase("siteid")) {
							siteId = Integer.parseInt(value);
						} else if (param.equalsIgnoreCase("pageid")) {
							pageId = Integer.parseInt(value);
						} else if (param.equalsIgnoreCase("formatid")) {
							formatId = Integer.parseInt(value);
						} else if (param.equalsIgnoreCase("height")) {
							height = Integer.parseInt(value);
						}

					} else {
						valid = false;
						break;
					}
				}


			} else if ("dfpnative".equalsIgnoreCase(provider) == true) {
				parseAdUnitConfig();
			}

		} else {
			Logger.warn(TAG, "No valid config to parse for " + provider + " with the ID:" + profileId);
		}


	}

	@Override
	public String toString() {
		return "AdProfileModel{" +
				"siteId=" + siteId +
				", pageId=" + pageId +
				", formatId=" + formatId +
				", height=" + height +
				", id='" + profileId + '\'' +
				", provider='" + provider + '\'' +
				", config='" + config + '\'' +
				", valid=" + valid +
				", adsize='" + adSize + '\'' +
				", strict=" + strict +
				", publisherID='" + publisherId + '\'' +
				", adunitID='" + adUnitId + '\'' +
				", apiKey='" + null + '\'' +
				", clickZone=" + clickZone +
				", adTimeout=" + adTimeout +
				", didSendRequest=" + didSendRequest +
				", requestStatus='" + requestStatus + '\'' +
				", requestStarted=" + requestStarted +
				", requestEnded=" + requestEnded +
				", useTestAdunit=" + useTestAdUnit +
				", fill=" + fill +
				", networkState='" + networkState + '\'' +
				", networkStateDetailed='" + networkStateDetailed + '\'' +
				", networkAllDetails='" + networkAllDetails + '\'' +
				", kbpsOnStart=" + kbpsOnStart +
				", loadedFrom=" + loadedFrom +
				", testNetwork=" + testNetwork +
				'}';
	}

	/**
	 * Returns the client config's debug timeout only when context is non-null, ad debugging is
	 * enabled, that timeout is non-zero and loadedFrom is TIMER; every other case returns
	 * adTimeout.
	 */
	public final long getTimeout(Context context, AdResultSet.LoadedFrom loadedFrom) {
		if (context != null) {
			ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
			if (clientConfig.isAdDebugEnabled()) {
				if (clientConfig.getDebugAdTimeout() != 0 && loadedFrom != null) {
					if (loadedFrom == AdResultSet.LoadedFrom.TIMER) {
						Logger.debug(TAG, "getDebugAdTimeout=" + clientConfig.getDebugAdTimeout());
						return clientConfig.getDebugAdTimeout();
					}
				}
			}
		}
		return adTimeout;
	}
}
