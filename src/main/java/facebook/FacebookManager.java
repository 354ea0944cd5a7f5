/*
 * Opens Facebook's web feed dialog through an ACTION_VIEW intent started from the given activity,
 * passing the app id, link, title, picture and message as query parameters of the dialog URI.
 */
package facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a post through Facebook's web feed dialog.
 */
public class FacebookManager {
	private String appId;
	private Activity activity;

	public FacebookManager(String appId, Context context, Activity activity) {
		this.appId = appId;
		this.activity = activity;
	}

	public void FBPost(String message, String url, String urlTitle, String imageUrl) {
		// The shared link is also passed as redirect_uri; Uri.Builder encodes each value, so
		// callers pass plain text.
		Uri uri = Uri.parse("https://www.facebook.com/dialog/feed").buildUpon()
				.appendQueryParameter("app_id", appId)
				.appendQueryParameter("link", url)
				.appendQueryParameter("name", urlTitle)
				.appendQueryParameter("picture", imageUrl)
				.appendQueryParameter("description", message)
				.appendQueryParameter("redirect_uri", url).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
