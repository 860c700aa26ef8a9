/*
 * Static helper state and utilities shared across activities. It holds the app context,
 * preferences, a remote JSON config and references to open screens, and it offers preference
 * storage, hashing, locale switching, dialogs, intents and time formatting. Preference values are
 * written through encodeForPrefs and read back through decodeStoredValue, and each getter encodes
 * its default first so that stored values and defaults share one decode path. appContext, prefs
 * and remoteConfig must be assigned before most methods run; otherwise those methods throw or
 * return a decoded fallback. Several methods read the language preference and build a
 * Configuration from it.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnemex.mychat.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import registry.ActivityRegistry;
import strings.StringDecoder;
import org.elnebex.chat7.ChatActivity2;
import org.elnebex.chat7.ChatListActivity;
import org.elnebex.chat7.SearchingActivity;
import org.elnebex.chat7.SplashActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
	
	/**
	 * Static references to screens; nothing in this class assigns them, so they hold whatever
	 * callers last stored.
	 */
	public static Activity onlineUsersActivity;
	public static boolean ready = false;
	public static ChatActivity2 chatActivity;
	public static ChatListActivity chatListActivity;
	public static SearchingActivity searchActivity;
	public static String languageKey = StringDecoder.decode(-90393462519784L);
	/**
	 * Used by registerAndApplyLocale in place of the stored language when that preference equals a
	 * decoded marker.
	 */
	public static String defaultLanguage = StringDecoder.decode(-90217368860648L);

	static {
		// Decoded values are not used.
		StringDecoder.decode(-90191599056872L);
		StringDecoder.decode(-90165829253096L);
		StringDecoder.decode(-92330492770280L);
		StringDecoder.decode(-92326197802984L);
	}

	/**
	 * Backing store for every get and save helper below; if it is not set before those run, they
	 * throw NullPointerException.
	 */
	public static SharedPreferences prefs;
	public static Context appContext;
	public static JSONObject cachedJson;
	public static int limit = 10;
	public static String apiKey = StringDecoder.decode(-92321902835688L);
	/**
	 * Read by the build* methods, handleMenuAction and the rate dialog. The build* methods catch
	 * only JSONException, so a null config escapes from them, while the other two catch Exception
	 * and just log.
	 */
	public static JSONObject remoteConfig = null;

	static {
		// Decoded values are not used.
		StringDecoder.decode(-92304722966504L);
		StringDecoder.decode(-92300427999208L);
		StringDecoder.decode(-92296133031912L);
	}

	/**
	 * Most recently shown dialog. Button listeners reach it through this field, so opening another
	 * dialog changes what they refer to.
	 */
	public static AlertDialog dialog;
	
	/**
	 * Hashes the bytes of the first signing certificate with hashBytesHex and upper-cases the hex.
	 * Any failure, including an empty signature array or an unset context, returns a decoded
	 * fallback.
	 */
	public static String getSignatureHash() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			byte[] shaBytes = signatures[0].toByteArray();
			return hashBytesHex(shaBytes).toUpperCase();
		} catch (Exception e) {
			return StringDecoder.decode(-127042418456552L);
		}
	}
	
	/**
	 * Builds an Intent from a JSON descriptor. A field equal to a decoded marker opens
	 * SplashActivity; otherwise an action intent is built for a URI from the descriptor, and it
	 * may be pinned to a package. A missing key or a wrong type lands in the catch and yields
	 * null, so callers must check for null.
	 */
	public static Intent buildLaunchIntent(JSONObject data) {
		Intent shopIntent = null;
		Log.e(StringDecoder.decode(-138351067346920L), data.toString());
		try {		
			if (data.getString(StringDecoder.decode(-138325297543144L)).trim().equals(StringDecoder.decode(-138303822706664L))) {
				shopIntent = new Intent(appContext, SplashActivity.class);
				shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				shopIntent = new Intent(StringDecoder.decode(-138299527739368L));
				shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Uri.parse does not validate its input, so a malformed value still produces an
				// Intent here.
				shopIntent.setData(Uri.parse(data.getString(StringDecoder.decode(-138183563622376L))));
				// Package pinning is skipped when the package field equals a decoded marker.
				// Otherwise a boolean decides whether the target must first be found installed and
				// enabled.
				if (!data.getString(StringDecoder.decode(-138162088785896L)).trim().equals(StringDecoder.decode(-138127729047528L))) {
					if (data.getBoolean(StringDecoder.decode(-138123434080232L))) {
						String TheAppPackageToCheck = data.getString(StringDecoder.decode(-138020354865128L));
						// Stays false when the package is not installed, so the intent is left
						// unpinned and any app that handles it may open it.
						boolean enabled = false;
					    try { 
					    	enabled = appContext.getPackageManager().getApplicationInfo(TheAppPackageToCheck, 0).enabled;
					    } catch (PackageManager.NameNotFoundException e) {}                
						if (enabled) {
							shopIntent.setPackage(data.getString(StringDecoder.decode(-137985995126760L)));
						}
					} else {
						shopIntent.setPackage(data.getString(StringDecoder.decode(-137951635388392L)));
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			shopIntent = null;
		}
		return shopIntent;
	}
	
	/**
	 * Picks one entry at random from a remoteConfig array and appends the length, a decoded
	 * separator and the seed. The index range comes from a second array lookup. An empty array
	 * gives randomInt(0, -1), which throws IllegalArgumentException outside the JSONException
	 * catch.
	 */
	public static String buildRandomizedText(int length, String seed) {
		String result = null;
		try {
			result = remoteConfig.getJSONArray(StringDecoder.decode(-126449712969704L)).getString(
					randomInt(0, remoteConfig.getJSONArray(StringDecoder.decode(-124186265204712L)).length() - 1)
				);
		} catch (JSONException e) {
			e.printStackTrace();
			result = StringDecoder.decode(-124121840695272L);
		}
		// The catch sets a fallback, so result is not null here. For example, entry X, length 8
		// and seed s give X, then "8", then the separator, then s.
		return result + length + StringDecoder.decode(-126642986498024L) + seed;
	}
	
	/**
	 * Selects an entry the same way as buildRandomizedText, but the length is prefixed with a
	 * decoded string and hashed, so the output carries a hex digest instead of the raw number.
	 */
	public static String buildRandomLabel(int length, String seed) {
		String result = null;
		try {
			result = remoteConfig.getJSONArray(StringDecoder.decode(-126565677086696L)).getString(
					randomInt(0, remoteConfig.getJSONArray(StringDecoder.decode(-126509842511848L)).length() - 1)
				);
		} catch (JSONException e) {
			e.printStackTrace();
			result = StringDecoder.decode(-126454007937000L);
		}
		return result + hashString(StringDecoder.decode(-126711705974760L) + length) + StringDecoder.decode(-126681641203688L) + seed;
	}
	
	/**
	 * Hashes the length and the seed separately and places both digests between decoded separators
	 * after the chosen entry.
	 */
	public static String buildRandomMessage(int length, String seed) {
		String result = null;
		try {
			result = remoteConfig.getJSONArray(StringDecoder.decode(-123954336970728L)).getString(
					randomInt(0, remoteConfig.getJSONArray(StringDecoder.decode(-123907092330472L)).length() - 1)
				);
		} catch (JSONException e) {
			e.printStackTrace();
			result = StringDecoder.decode(-123859847690216L);
		}
		return result + hashString(String.valueOf(length)) + StringDecoder.decode(-123984401741800L) + hashString(seed) + StringDecoder.decode(-123975811807208L);
	}
	
	// Stored preference values are Base64 with the letter case swapped.
	public static String encodeForPrefs(String val) { 
		String encodedVal = null; 
		try {        
			// The charset name is a decoded literal. If that charset is unsupported, a decoded
			// fallback is returned without the case swap.
			encodedVal = Base64.encodeToString(val.getBytes(StringDecoder.decode(-126892094601192L)), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {            
			e.printStackTrace();        
			return StringDecoder.decode(-126866324797416L);
		}    
		// Base64.DEFAULT ends the text with a line break; swapCase leaves it in place, and
		// decodeStoredValue accepts it.
		return swapCase(encodedVal); 
	} 
	
	/**
	 * Flips the case of each letter and leaves other characters alone, so "dHJ1ZQ==" becomes
	 * "DhJ1Zq==". Applying it twice restores the input, which lets decodeStoredValue undo
	 * encodeForPrefs.
	 */
	public static String swapCase(String sConvert) {
		StringBuilder stringBuilder = new StringBuilder( sConvert.length() );
		for (char eachChar: sConvert.toCharArray()) {
			if (Character.isUpperCase(eachChar)) {
				eachChar = Character.toLowerCase(eachChar); 
			} else if (Character.isLowerCase(eachChar)) {
				eachChar = Character.toUpperCase(eachChar);
			}
			stringBuilder.append(eachChar);    
	    }
	   return stringBuilder.toString(); 
	}

	/**
	 * Digests the input's bytes in the platform default charset with a decoded algorithm name and
	 * writes each byte as two hex digits. If the algorithm is unavailable, it returns a decoded
	 * fallback.
	 */
	public static String hashString(String input) {
		StringDecoder.decode(-126758950615016L);
		try {
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(-126741770745832L));
			md.update(input.getBytes());
			byte[] digest = md.digest();
			
			StringBuilder hexString = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF maps negative bytes to 0..255, so -1 becomes "ff" rather than
				// "ffffffff". The loop then prepends a decoded prefix to short values such as "a"
				// from 0x0a.
				String hex = Integer.toHexString(b & 0xFF);
			    while (hex.length() < 2) 
			    	hex = StringDecoder.decode(-126724590876648L) + hex;
			    hexString.append(hex);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			return StringDecoder.decode(-126716000942056L);
		}
	}
	
	/**
	 * Shows a dialog whose accept button stores the current time, in milliseconds, under a decoded
	 * key and whose other button ends the process with System.exit(0). Views and buttons are
	 * looked up after show(), because AlertDialog creates its content only once shown.
	 */
	public static void showRulesDialog(Activity activity) {
		dialog = new AlertDialog.Builder(activity) 
				.setPositiveButton(StringDecoder.decode(-135104072071144L), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						savePrefString(StringDecoder.decode(-127317296363496L), String.valueOf(System.currentTimeMillis()));
						AppHelper.dialog.dismiss();
					} 
				}) .setNegativeButton(StringDecoder.decode(-135026762659816L), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						System.exit(0);
					} 
				}) .create();
		
		LayoutInflater li = activity.getLayoutInflater();
		dialog.setView(li.inflate(R.layout.rules_dialog, null));
		// Back presses and outside taps cannot close it, so the user must pick one of the two
		// buttons.
		dialog.setCancelable(false);
		dialog.show();
		
		// dialog_message comes from the inflated rules_dialog layout. The HTML body gets
		// LinkMovementMethod so that its links respond to taps.
		TextView holder = (TextView) dialog.findViewById(R.id.dialog_message);
		holder.setText(Html.fromHtml(StringDecoder.decode(-134962338150376L)));
		holder.setTypeface(null);
		holder.setMovementMethod(LinkMovementMethod.getInstance());
		Typeface font = Typeface.createFromAsset(activity.getAssets(), StringDecoder.decode(-90702700165096L));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(font);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(14);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(font);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(14);
	}
	
	
	/**
	 * Inflates rate_dialog and handles the send button. Zero stars shows a toast and reopens the
	 * dialog, 4 or more opens the store page for this package, and fewer just thanks the user. Any
	 * nonzero rating stores encodeForPrefs("true") under a decoded key and may hide menu_comment
	 * when a remoteConfig flag is true.
	 */
	public static void showRateDialog(Activity activity) {
		dialog = new AlertDialog.Builder(activity)
				.setPositiveButton(getLocalizedString(R.string.bt_send_rate), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// Reads the rating through the static field, which still points at this
						// dialog while its own listener runs.
						RatingBar rateVal = (RatingBar) AppHelper.dialog.getWindow().findViewById(R.id.ratingBar);
						if (rateVal.getRating() == 0) {
							Toast.makeText(activity, getLocalizedString(R.string.please_select_star), Toast.LENGTH_LONG).show();
							// AlertDialog dismisses itself after a button's onClick, so reopening
							// keeps the prompt on screen; each retry replaces AppHelper.dialog.
							showRateDialog(activity);  
						} else {
							// For example, 4.0 or 4.5 goes to the store, while 3.5 only gets the
							// thanks toast.
							if (rateVal.getRating() >= 4.0f) { 
								Toast.makeText(activity, getLocalizedString(R.string.rate_googleplay), Toast.LENGTH_LONG).show();

								try {
									String url = StringDecoder.decode(-128120455247848L) + activity.getPackageName();
									Intent shopIntent = new Intent(StringDecoder.decode(-127918591784936L));
									shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									shopIntent.setData(Uri.parse(url));
									// Pinned to a decoded package. If that app is absent,
									// startActivity throws, the catch only logs, and no page
									// opens.
									shopIntent.setPackage(StringDecoder.decode(-127802627667944L));
									activity.startActivity(shopIntent);
								} catch (Exception e1) { 
									e1.printStackTrace();
								}

							} else {
								Toast.makeText(activity, getLocalizedString(R.string.thanks_rate), Toast.LENGTH_LONG).show();
							} 
							String key = StringDecoder.decode(-127716728322024L);
							SharedPreferences.Editor editor = prefs.edit();
							// Written with commit() directly rather than through savePrefString,
							// but with the same encoding, so getPrefBoolean can read it back.
							editor.putString(key, encodeForPrefs(String.valueOf(true)));
							editor.commit();
							
							try {
								if (remoteConfig.getBoolean(StringDecoder.decode(-127690958518248L))) {
									activity.findViewById(R.id.menu_comment).setVisibility(View.GONE);		
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}   
				}) .setNegativeButton(getLocalizedString(R.string.bt_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						AppHelper.dialog.dismiss();
					} 
				}) .create();

		LayoutInflater li = activity.getLayoutInflater();
		dialog.setView(li.inflate(R.layout.rate_dialog, null));
		dialog.show();
		
        Typeface font = Typeface.createFromAsset(activity.getAssets(), StringDecoder.decode(-136701799905256L));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(font);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(font);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);

	}
	
	/**
	 * Stores the activity in ActivityRegistry at the given index, then chooses a language. If the
	 * stored value equals a decoded marker, defaultLanguage is used; otherwise the preference is
	 * read again under a decoded key and passed to applyLocale. An index outside the registry
	 * array throws before any locale work.
	 */
	public static void registerAndApplyLocale(Activity activity, int index) {
        ActivityRegistry.activities[index] = activity;
        String val = getPrefString(StringDecoder.decode(-138484211333096L), StringDecoder.decode(-138462736496616L));
        if (val.equals(StringDecoder.decode(-138458441529320L))) {
        	val = defaultLanguage;
        } else {
        	val = getPrefString(StringDecoder.decode(-138454146562024L), StringDecoder.decode(-138432671725544L));
        }
        applyLocale(activity, val);
	}
	
    /**
     * A decoded sentinel returns early and changes nothing. Three decoded codes each set a locale
     * and layout direction, and any other code reapplies an unchanged copy of the current
     * configuration.
     */
    public static void applyLocale(Activity activity, String languageCode) {
    	if (languageCode.equals(StringDecoder.decode(-136637375395816L))) return;
        // Working on a copy keeps the live Configuration object unedited until updateConfiguration
        // applies the result.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        if (languageCode.equals(StringDecoder.decode(-136633080428520L))) {
            configuration.locale = new Locale(StringDecoder.decode(-136538591148008L));
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-136525706246120L)));
        } else if (languageCode.equals(StringDecoder.decode(-136607310624744L))) {
            configuration.locale = new Locale(StringDecoder.decode(-136512821344232L));
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-136499936442344L)));
        } else if (languageCode.equals(StringDecoder.decode(-136572950886376L))) {
            configuration.locale = Locale.ENGLISH;
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-136487051540456L)));
        }
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
	
	/**
	 * Dispatches on decoded action names: one returns at once, one opens the rate dialog, one
	 * shares a remoteConfig string through a chooser, and one opens an address built from a
	 * decoded prefix and a remoteConfig string. An action matching none of them does nothing.
	 */
	public static void handleMenuAction(Activity ac, String action) {
		if (action.equals(StringDecoder.decode(-137419059443688L))) {
			return;
		}
		
		if (action.equals(StringDecoder.decode(-137414764476392L))) {
			showRateDialog(ac);
		}
		
		if (action.equals(StringDecoder.decode(-137380404738024L))) {
			// A missing config key or the lack of a handling app is caught and logged, so the tap
			// simply has no visible effect.
			try {
		        Intent intent = new Intent(StringDecoder.decode(-137354634934248L));
		        intent.setType(StringDecoder.decode(-137238670817256L));
		        intent.putExtra(StringDecoder.decode(-137191426177000L), remoteConfig.getString(StringDecoder.decode(-137079757027304L)));
		        ac.startActivity(Intent.createChooser(intent, StringDecoder.decode(-137015332517864L)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (action.equals(StringDecoder.decode(-136989562714088L))) {
			try {
				Intent webIntent = new Intent(StringDecoder.decode(-136955202975720L));
				webIntent.setData(Uri.parse(StringDecoder.decode(-136830648924136L) + remoteConfig.getString(StringDecoder.decode(-136791994218472L))));
				ac.startActivity(Intent.createChooser(webIntent, StringDecoder.decode(-136749044545512L)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads a decoded asset file line by line and appends each line to a decoded initial text
	 * without separators, so line breaks are dropped: lines "a" and "b" add "ab". On IOException
	 * it logs and returns a decoded fallback.
	 */
	public static String readAssetFile(Activity ac) {
		try {
		    BufferedReader reader = new BufferedReader(new InputStreamReader(ac.getAssets().open(StringDecoder.decode(-90475066898408L))));
			String content = StringDecoder.decode(-90445002127336L); 
			String line;
		    while ((line = reader.readLine()) != null) {
		    	content += line;
		    }
		    reader.close();
		    return content;
		} catch (IOException e) {
		    Log.e(StringDecoder.decode(-90440707160040L), e.getMessage());
		    return StringDecoder.decode(-90397757487080L);
		}
	}
	
	public static String getPrefString(String key, String defaultValue) {
		// The default is encoded before the lookup so that a missing key and a stored value both
		// go through decodeStoredValue.
		String val = prefs.getString(key, encodeForPrefs(defaultValue));
		return decodeStoredValue(val);
	}
	
	public static int getPrefInt(String key, int defaultValue) {
		String val = prefs.getString(key, encodeForPrefs(String.valueOf(defaultValue)));
		// Throws NumberFormatException when the decoded text is not an integer. For example, a
		// default of 10 is encoded, returned for an absent key, decoded to "10" and parsed.
		return Integer.parseInt(decodeStoredValue(val));
	}
	
	public static boolean getPrefBoolean(String key, boolean defaultValue) {
		String val = prefs.getString(key, encodeForPrefs(String.valueOf(defaultValue)));
		// Boolean.parseBoolean does not throw: anything other than a case-insensitive "true" reads
		// as false.
		return Boolean.parseBoolean(decodeStoredValue(val));
	}
	
	public static void savePrefString(String key, String val) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, encodeForPrefs(val));
		// commit() writes synchronously on the calling thread and returns once the write
		// completes.
		editor.commit();
	}
	
	public static void savePrefInt(String key, int val) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, encodeForPrefs(String.valueOf(val)));
		editor.commit();
	}
	
	/**
	 * Resolves a string resource in the stored language without changing appContext. A decoded
	 * marker means the context is used as is; otherwise a configuration context is built for this
	 * one lookup, and an unrecognised code falls through with the unchanged copy.
	 */
	public static String getLocalizedString(int id) { 
        String val = getPrefString(StringDecoder.decode(-136474166638568L), StringDecoder.decode(-136452691802088L));
        if (val.equals(StringDecoder.decode(-136448396834792L))) {
        	return appContext.getString(id);
        } else {
            Configuration configuration = new Configuration(appContext.getResources().getConfiguration());
            if (val.equals(StringDecoder.decode(-136444101867496L))) {
                configuration.locale = new Locale(StringDecoder.decode(-136349612586984L));
                configuration.setLayoutDirection(new Locale(StringDecoder.decode(-138535750940648L)));
            } else if (val.equals(StringDecoder.decode(-136418332063720L))) {
                configuration.locale = new Locale(StringDecoder.decode(-138522866038760L));
                configuration.setLayoutDirection(new Locale(StringDecoder.decode(-138509981136872L)));
            } else if (val.equals(StringDecoder.decode(-136383972325352L))) {
                configuration.locale = Locale.ENGLISH;
                configuration.setLayoutDirection(new Locale(StringDecoder.decode(-138497096234984L)));
            }
            return appContext.createConfigurationContext(configuration).getResources().getString(id);
        }
	}
	
	/**
	 * Reverses encodeForPrefs: swapCase restores the original letter case, then Base64 decodes.
	 * Text not in that format makes Base64.decode throw IllegalArgumentException, which is not
	 * caught here.
	 */
	public static String decodeStoredValue(String val) {
		byte[] data = Base64.decode(swapCase(val), Base64.DEFAULT);
		try {    
			return new String(data, StringDecoder.decode(-126922159372264L));
		} catch (UnsupportedEncodingException e) {            
			e.printStackTrace();     
			return StringDecoder.decode(-126896389568488L);
		}    
	} 
	
	public static boolean isVpnConnected() {
	        // getNetworkCapabilities returns null for a network that has just gone away; it is skipped.
	        final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(StringDecoder.decode(-90664045459432L));
	            // Scans every known network, not only the active one, so a VPN transport on any of
	            // them makes the result true.
	            final Network[] nets = connectivityManager.getAllNetworks();
	            for(int i=0; i<nets.length; i++){
	            	final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(nets[i]);
	            	if(capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
	            }
	        return false;
	}
	
	/**
	 * Returns a value in min..max inclusive; (0, 4) calls nextInt(5) and yields 0 to 4. When max
	 * is less than min, the bound is zero or negative and nextInt throws IllegalArgumentException.
	 */
	public static int randomInt(int min, int max) {
		Random random = new Random();
		return random.nextInt((max - min) + 1) + min;
	}
	
	public static String getRandomItem(JSONArray params) {
		if (params  != null) {
			if (params.length() != 0) {
				try {
					// randomInt(1, n) - 1 gives an index from 0 to n-1; for n = 3 that is 0, 1 or
					// 2. A null or empty array, or a failing read, returns a decoded fallback.
					return params.getString(randomInt(1, params.length()) - 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return StringDecoder.decode(-138428376758248L);
	}
	
	/**
	 * Picks one of two decoded separators depending on whether the address already contains a
	 * decoded marker, then appends a fresh random UUID, so each call returns a different string.
	 */
	public static String appendRandomUuid(String oldUrl) {
		String newUrl = null;
		if (oldUrl.contains(StringDecoder.decode(-127008058718184L))) {
			newUrl = oldUrl + StringDecoder.decode(-126960814077928L) + UUID.randomUUID().toString();
		} else {
			newUrl = oldUrl + StringDecoder.decode(-126999468783592L) + UUID.randomUUID().toString();
		}
		return newUrl;
	}
	
	/**
	 * Any exception, including a missing service, returns a decoded fallback; otherwise the value
	 * is whatever getSimOperatorName reports.
	 */
	public static String getSimOperator(Activity activity) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(StringDecoder.decode(-137466304083944L)));
            return telephonyManager.getSimOperatorName();
        } catch (Exception e) {
            return StringDecoder.decode(-137440534280168L);
        }
	}
	
	public static String hashWithSalt(String data, String salt) {
		// Wraps salt and data in decoded delimiters before hashing, so the same data with
		// different salts gives different digests. Bytes come from the platform default charset.
		return hashBytesHex((StringDecoder.decode(-126862029830120L) + salt + StringDecoder.decode(-126823375124456L) + data + StringDecoder.decode(-126793310353384L)).getBytes());
	}
	
	/**
	 * Digests the data with a decoded algorithm and writes each byte as hex. If the algorithm is
	 * unavailable, buf stays empty and an empty string is returned.
	 */
	public static String hashBytesHex(byte[] data) {
		StringBuffer buf = new StringBuffer();
		try {
		    MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(-127038123489256L));
		    md.reset();
		    md.update(data);
		    
		    byte[] bytes = md.digest();
		    for(int i=0; i< bytes.length ;i++) {
		        // Byte 0x05 gives "5", a single character, so it receives the decoded prefix; 0xab
		        // gives "ab" and is appended as is.
		        if (Integer.toHexString(0xFF & bytes[i]).length() == 1) 
		        	buf.append(StringDecoder.decode(-127016648652776L)).append(Integer.toHexString(0xFF & bytes[i]));
		        else
		            buf.append(Integer.toHexString(0xFF & bytes[i]));
		    }
		} catch (NoSuchAlgorithmException e) {}
		return buf.toString();
	}
	
	/**
	 * Chooses one of three decoded patterns: today, yesterday (prefixed with the localized
	 * yesterday text), or older. Formatting uses Locale.US, so digits and names ignore the device
	 * locale, while the calendars use the default time zone.
	 */
	public static String formatChatTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		Calendar todayCal = Calendar.getInstance();
		todayCal.setTimeInMillis(System.currentTimeMillis());
		// Cloned from today and moved back one day; adding to DAY_OF_YEAR rolls into the previous
		// year when needed.
		Calendar yesterdayCal = (Calendar) todayCal.clone();
		yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);

		String chatTime;

		String dateFormatForDisplay = StringDecoder.decode(-127171267475432L);
		SimpleDateFormat dateFormat;

		// Year and day-of-year are compared together, so December 31 seen on January 1 is yesterday.
		if (cal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
			dateFormatForDisplay = StringDecoder.decode(-127166972508136L);
			dateFormat = new SimpleDateFormat(dateFormatForDisplay, Locale.US);
			chatTime = dateFormat.format(time);
		} else if (cal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR)) {
			dateFormatForDisplay = StringDecoder.decode(-127141202704360L);
			dateFormat = new SimpleDateFormat(dateFormatForDisplay, Locale.US);
			chatTime = getLocalizedString(R.string.yesterday) + StringDecoder.decode(-127115432900584L) + dateFormat.format(time);
		} else {
			dateFormatForDisplay = StringDecoder.decode(-127102547998696L);
			dateFormat = new SimpleDateFormat(dateFormatForDisplay, Locale.US);
			chatTime = dateFormat.format(time);
		}

		return chatTime;
	}
}
