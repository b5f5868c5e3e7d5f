/*
 * Opens this app's store page for the store the build targets. It turns the sublink resource into
 * a store-specific deep link plus a web fallback, passes both to ShareIntents.openLink, and
 * reports the open to Analytics.
 */
package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market131550 {
	public void runIntent (Context context) {
		Resources resources = context.getApplicationContext().getResources();
		String link = resources.getString(R.string.Market131550_sublink);
		
		String path = null;
		
		// Amazon
		if (ShareIntents.isAmazon()) {
			link = ShareIntents.getAmazonPackage(link);
			
			// An empty package from ShareIntents shows a toast instead of opening anything.
			if(link.length() > 0) {					
				path = "amzn://apps/" + link;
				ShareIntents.openLink(context, path, "http://www.amazon.com/gp/mas/dl/" + link);
				
				// Tracking Link
				Analytics.trackEvent("Market", path, null);
				Analytics.trackAction("Market", "Amazon");
				Analytics.countLinkOpened();
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link,
						Toast.LENGTH_SHORT).show();
			}
		// Samsung
		} else if (ShareIntents.isSamsung()) {
		  link = ShareIntents.getSamsungLink(context, link);
		    
		  // When the link lookup yields null or empty, this branch opens nothing and shows no
		  // message.
		  if (link != null && !link.equals("")) {
		    path = link;
		    ShareIntents.openLink(context, path, path);

        // Tracking Link
        Analytics.trackEvent("Market", path, null);
        Analytics.trackAction("Market", "Samsung Apps");
        Analytics.countLinkOpened();
		  }

		// Google Play
		} else {
			path = "market://" + link;
			String httpPath;
			// The web fallback prefix follows the link's form: "details?" and "developer?" links
			// go under the store's apps path over plain HTTP, "dev?" links use HTTPS, and any
			// other link goes under the store root.
			if (link.startsWith("details?") || link.startsWith("developer?")) {
				httpPath = "http://play.google.com/store/apps/" + link;
			} else if (link.startsWith("dev?")) {
				httpPath = "https://play.google.com/store/apps/" + link;
			} else {
				httpPath = "http://play.google.com/store/" + link;
			}
			ShareIntents.openLink(context, path, httpPath);
			
			// Tracking Link
			Analytics.trackEvent("Market", path, null);
			Analytics.trackAction("Market", "Google Play");
			Analytics.countLinkOpened();
		}

    // Runs on every branch, including those that opened nothing, so the category is recorded and
    // queued events are flushed each time.
    Analytics.trackCategory("Market");
    Analytics.flush();
	}
}
