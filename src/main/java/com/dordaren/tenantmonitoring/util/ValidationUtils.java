package com.dordaren.tenantmonitoring.util;

import android.widget.EditText;

import java.util.regex.Pattern;

public class ValidationUtils {

    /**
     * Validates edittext to have some text
     *
     * @return boolean
     */
    public static boolean validateRequired(EditText editTextView) {
        boolean ret = true;
        String text = editTextView.getText().toString()
                .trim();

        // Clears a previous error, so a field that is now valid shows none.
        editTextView.setError(null);

        if (text.length() == 0) {
            editTextView.setError("This is required");
            ret = false;
        }
        return ret;
    }

    /**
     * Validates the editText view with the regular expression passed in the
     * parameter; only checked when the field is required
     *
     * @return boolean
     */
    public static boolean validate(EditText editTextView, String regex,
                                   String errMessage, boolean required) {
        boolean ret = true;
        String text = editTextView.getText().toString().trim();
        // Punctuation is stripped only when the regex is exactly the phone pattern. For example,
        // "(555) 123-4567" becomes "5551234567", which matches.
        if (regex.equals("\\d{10}")) {
            //Phone
            text = text.replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
        }

        editTextView.setError(null);

        // When the field is not required, the regex is never checked and the result is always
        // true.
        if (required && !validateRequired(editTextView)) {
            ret = false;
        } else if (required && !Pattern.matches(regex, text)) {
            editTextView.setError(errMessage);
            ret = false;
        }

        return ret;
    }

    /**
     * Validates phone number
     *
     * @return boolean
     */
    public static boolean validatePhone(EditText editTextView, boolean required) {
        return validate(editTextView, "\\d{10}", "Enter a 10 digit number",
                required);
    }


}
