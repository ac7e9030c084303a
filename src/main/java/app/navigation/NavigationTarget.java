package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A navigation app and the links that open it on a place: its deep link and, for when the app is
 * missing, its store page.
 */
public abstract class NavigationTarget {

    String packageName;

    String navigationUri;

    String marketUri;

    /**
     * Opens the place in the app when it is installed, else the app's store page.
     */
    public void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName) != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(navigationUri)).setPackage(packageName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        context.startActivity(intent);
    }
}
