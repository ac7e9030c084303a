/*
 * Answers permission, package-lookup and caller-identity questions by delegating to the
 * PackageManager, AppOpsManager and instant-app helpers reached through the single Context given
 * at construction. Most methods are one-line pass-throughs; isCallerInstantApp and isPackageOfUid
 * add their own branching on the calling uid and the platform level.
 */
package app.permissions;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

/**
 * Thin wrappers around calls on Context and PackageManager.
 */
public class PackageChecker {

  private final Context context;

  public PackageChecker(Context context) {
    this.context = context;
  }

  public int checkCallingPermission(String permission) {
    return context.checkCallingOrSelfPermission(permission);
  }

  public int checkPackagePermission(String permission, String packageName) {
    return context.getPackageManager().checkPermission(permission, packageName);
  }

  public ApplicationInfo getApplicationInfo(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
    PackageManager pm = context.getPackageManager();
    return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
  }

  public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  public final String[] getPackagesForUid(int uid) {
    return context.getPackageManager().getPackagesForUid(uid);
  }

  /**
   * Returns whether the caller is an Instant App.
   */
  public boolean isCallerInstantApp() {
    // When the binder call comes from this same process, the instant-app check is made on the own
    // Context rather than by looking the uid up.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return InstantApps.isInstantApp(context);
    }

    if (PlatformVersion.isAtLeastO()) {
      // The calling uid is turned into a package name first, because PackageManager.isInstantApp
      // takes a name rather than a uid.
      String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (packageName != null) {
        return context.getPackageManager().isInstantApp(packageName);
      }
    }

    // Reached when the PlatformVersion.isAtLeastO() check fails or the calling uid has no name.
    return false;
  }

  public final PackageInfo getPackageSignatures(String packageName, int flags, int callingUid)
      throws PackageManager.NameNotFoundException {
    // flags and callingUid are ignored; signatures are always requested
    return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
  }

  @TargetApi(19)
  public final boolean isPackageOfUid(int uid, String pkg) {
    if (PlatformVersion.isAtLeastKitKat()) {
      try {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // AppOpsManager.checkPackage throws SecurityException when the uid does not own the
        // package, so reaching the next line means they match.
        appOpsManager.checkPackage(uid, pkg);
        return true;
      } catch (SecurityException e) {
        return false;
      }
    }
    // Below KitKat, ownership is decided by scanning the packages listed for the uid; a null pkg
    // or a null list gives false.
    String[] packages = context.getPackageManager().getPackagesForUid(uid);
    if (pkg != null && packages != null) {
      for (int i = 0; i < packages.length; i++) {
        if (pkg.equals(packages[i])) {
          return true;
        }
      }
    }
    return false;
  }
}
