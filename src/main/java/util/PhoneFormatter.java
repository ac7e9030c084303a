package util;

import android.telephony.PhoneNumberUtils;

import java.util.Locale;

/**
 * Formats a phone number for display in the device's country convention; a number it can't format
 * is shown as typed.
 */
public class PhoneFormatter {

    public static String format(String phone) {
        if (phone == null) {
            return null;
        }
        String formatted = PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry());
        return formatted != null ? formatted : phone;
    }
}
