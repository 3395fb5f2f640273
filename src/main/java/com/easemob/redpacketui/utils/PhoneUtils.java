package com.easemob.redpacketui.utils;

import android.text.TextUtils;

/**
 * Checks and display forms of card numbers, identity card numbers and phone numbers.
 */
public class PhoneUtils {

    /** 16 to 19 digits passing the Luhn check. */
    public static boolean isBankCardNumber(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        // Counting from the right, the last digit is not doubled, the one before it is, and so on
        // alternately.
        boolean doubled = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int digit = cardNo.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                // Subtracting 9 equals adding the two digits. For example, 8 doubles to 16, which
                // gives 7.
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** A 15-digit number, or 17 digits and a check character (digit or X) of an 18-digit one. */
    public static boolean isIdCardNumber(String idCard) {
        if (idCard == null) {
            return false;
        }
        // A 15-digit number is accepted with no check character.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // A lowercase x is accepted. The weighted sum of the first 17 digits, mod 11, picks the
        // expected check character.
        return Character.toUpperCase(idCard.charAt(17)) == checks[sum % 11];
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The last four digits of a card number. */
    public static String getCardSuffix(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // A number of four characters or fewer is returned whole.
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }

    /** "13812345678" becomes "138****5678"; shorter or already masked text is left alone. */
    public static String maskPhone(String phone) {
        // Text containing "*" is left alone, so masking twice changes nothing.
        if (phone == null || phone.length() < 11 || phone.contains("*")) {
            return phone;
        }
        // Keeps the first three and last four characters. For longer input, everything between
        // them is replaced by "****".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** "6222020200112233445" becomes "**** **** **** 3445". */
    public static String formatCardNo(String cardNo) {
        // Null or empty input gives "**** **** **** " with nothing after it.
        return "**** **** **** " + getCardSuffix(cardNo);
    }
}
