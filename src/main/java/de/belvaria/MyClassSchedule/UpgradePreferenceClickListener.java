/*
 * Handles a click on the upgrade preference. When the use_iap boolean resource is set, it drives
 * the billing helper for the "upgrade_to_paid" item of type "inapp": it requests a buy-intent
 * bundle, checks its response code, and either launches the returned PendingIntent with request
 * code 10001 or passes an error result to an UpgradePurchaseListener. Otherwise it opens a store
 * page built from two string resources. Every path returns true.
 */
package de.belvaria.MyClassSchedule;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.Preference;

final class UpgradePreferenceClickListener implements Preference.OnPreferenceClickListener {

      final Preferences preferences;
      
      UpgradePreferenceClickListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceClick(Preference preference) {
        if (preferences.getResources().getBoolean(BoolIds.use_iap)) {
          com.b.a.a.k purchaseFinished = new UpgradePurchaseListener(this);
          String payload = "";
          com.b.a.a.g helper = preferences.billingHelper;
          Activity act = preferences;
          String sku = "upgrade_to_paid";
          int requestCode = 10001;
          com.b.a.a.k listener = purchaseFinished;
          String itemType = "inapp";
          helper.b();
          helper.a("launchPurchaseFlow");
          helper.b("launchPurchaseFlow");
          if (itemType.equals("subs") && !helper.e) {
            com.b.a.a.n iabResult = new com.b.a.a.n(-1009, "Subscriptions are not available.");
            helper.c();
            listener.a(iabResult, null);
          }
          else {
            try {
              new StringBuilder("Constructing buy intent for ").append(sku).append(", item type: ").append(itemType).toString();
              helper.d();
              // The bundle is requested with the package name, item key, item type and an empty
              // payload, and the response read from it decides the next branch.
              Bundle buyIntentBundle = helper.i.a(3, helper.h.getPackageName(), sku, itemType, payload);
              int response = helper.a(buyIntentBundle);
              // Any nonzero response ends the flow here: the listener gets a result carrying that
              // code and a null second argument.
              if (response != 0) {
                helper.c("Unable to buy item, Error response: " + com.b.a.a.g.a(response));
                helper.c();
                listener.a(new com.b.a.a.n(response, "Unable to buy item"), null);
              }
              else {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                new StringBuilder("Launching buy intent for ").append(sku).append(". Request code: ").append(requestCode).toString();
                helper.d();
                // Request code, listener and item type are stored on the helper before launching.
                // The outcome arrives later through the activity's onActivityResult under request
                // code 10001.
                helper.k = requestCode;
                helper.n = listener;
                helper.l = itemType;
                // The empty Intent and the three zeros fill the fill-in intent, flags mask, flags
                // values and extra flags parameters of startIntentSenderForResult.
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
              }
            }
            catch (IntentSender.SendIntentException e) {
              // Both exception paths pass the same listener a result with their own negative code
              // and message and a null second argument. The caller therefore gets one kind of
              // callback for every failure.
              helper.c("SendIntentException while launching purchase flow for sku " + sku);
              e.printStackTrace();
              helper.c();
              listener.a(new com.b.a.a.n(-1004, "Failed to send intent."), null);
            }
            catch (RemoteException e) {
              helper.c("RemoteException while launching purchase flow for sku " + sku);
              e.printStackTrace();
              helper.c();
              listener.a(new com.b.a.a.n(-1001, "Remote exception while starting purchase flow"), null);
            }
          }
        }
        else {
          // Replace placeholders in store url.
          String uriString = String.format(preferences.getString(StringResourceIds.store_url_scheme), preferences.getString(StringResourceIds.paid_version_name));
          // The store_url_scheme string serves as a format whose placeholder is filled with
          // paid_version_name. The result becomes the data of an Intent that carries no explicit
          // action.
          Intent marketIntent = new Intent();
          marketIntent.setData(Uri.parse(uriString));
          marketIntent.addFlags(335544352);
          preferences.startActivity(marketIntent);
        }
        return true;
      }
}
