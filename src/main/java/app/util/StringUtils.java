package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for strings.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return (s == null) || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True when the text holds a character other than whitespace.
     */
    public static boolean hasText(String s) {
        // Whitespace here means what trim removes: every character up to U+0020.
        return (s != null) && !s.trim().isEmpty();
    }

    public static boolean isBlank(String s) {
        return !hasText(s);
    }

    /**
     * Splits on \n, \r\n or \r. Null gives an empty list.
     */
    public static List<String> splitLines(String s) {
        List<String> result = new ArrayList<>();
        if (s != null) {
            // \r\n is tried first, so it counts as one break; limit -1 keeps trailing empty lines,
            // so "a\n" gives "a" and "".
            for (String line : s.split("\r\n|\r|\n", -1)) {
                result.add(line);
            }
        }
        return result;
    }

    /**
     * Splits at each separator, keeping empty tokens but dropping trailing ones, as String.split
     * does, so "a|" gives one part. Null gives an empty list.
     */
    public static List<String> split(String s, char separator) {
        List<String> result = new ArrayList<>();
        if (s != null) {
            int start = 0;
            int index;
            // Empty parts between separators are kept: "a||b" gives "a", "", "b".
            while ((index = s.indexOf(separator, start)) >= 0) {
                result.add(s.substring(start, index));
                start = index + 1;
            }
            result.add(s.substring(start));
            // At least one part is always left, so "" and "|" each give a single empty part.
            while (result.size() > 1 && result.get(result.size() - 1).isEmpty()) {
                result.remove(result.size() - 1);
            }
        }
        return result;
    }

    /**
     * Inserts a space between each group of the given size, e.g. "abcde" in 2s is "ab cd e".
     */
    public static String groupChars(String s, int size) {
        StringBuilder sb = new StringBuilder();
        // size must be above 0, and the text must not be null.
        for (int i = 0; i < s.length(); i += size) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(s, i, Math.min(i + size, s.length()));
        }
        return sb.toString();
    }

    public static int parseInt(String s, int defaultValue) {
        // A null text and a non-number both throw a RuntimeException here and give the default;
        // "+5" and " 7 " parse, overflow does not.
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    public static String fromBoolean(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * "true", "yes", "on" and "1" are true, "false", "no", "off" and "0" false; any other text
     * gives the default.
     */
    public static boolean toBoolean(String s, boolean defaultValue) {
        if (s != null) {
            // Locale.ROOT makes the lowercasing the same in every locale, e.g. under Turkish
            // rules.
            String value = s.trim().toLowerCase(Locale.ROOT);
            if (value.equals("true") || value.equals("yes") || value.equals("on") || value.equals("1")) {
                return true;
            }
            if (value.equals("false") || value.equals("no") || value.equals("off") || value.equals("0")) {
                return false;
            }
        }
        return defaultValue;
    }

    /**
     * The text after the last dot of the file name, or "" when there is none.
     */
    public static String getExtension(String path) {
        // Only the name after the last / or \ is checked, so "a.b/c" gives "" and "x/a.tar.gz"
        // gives "gz".
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return (dot >= 0) ? name.substring(dot + 1) : "";
    }

    /**
     * Reads the numbers of a list separated by spaces or commas; a token that is no number stops
     * the list there.
     */
    public static List<Float> parseFloats(String s) {
        List<Float> result = new ArrayList<>();
        if (s != null) {
            // Parsing stops at the first bad token: "1, 2 x 3" gives 1 and 2; "1e3" gives 1000.
            for (String token : s.trim().split("[\\s,]+")) {
                if (!token.isEmpty()) {
                    try {
                        result.add(Float.parseFloat(token));
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Trims and folds runs of whitespace into one space. Null stays null.
     */
    public static String normalize(String s) {
        // \s also matches tabs and line breaks, so "a\t\nb" becomes "a b".
        return (s == null) ? null : s.trim().replaceAll("\\s+", " ");
    }

    public static String takeLast(String s, int count) {
        // A count at or above the length returns the whole text; a null text throws.
        return (s.length() <= count) ? s : s.substring(s.length() - count);
    }

    /**
     * Repeats the text until it is at least the given length. Empty text stays empty.
     */
    public static String extend(String s, int length) {
        StringBuilder sb = new StringBuilder(s);
        // The empty check stops an endless loop; the result can overshoot: "ab" to length 3 gives
        // "abab".
        while (!s.isEmpty() && sb.length() < length) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * The number with leading zeros up to the given length.
     */
    public static String formatNumber(int number, int length) {
        // Longer numbers are not cut: 12345 at length 3 stays "12345"; -5 at length 3 gives "-05".
        return String.format(Locale.ROOT, "%0" + length + "d", number);
    }

    /**
     * A byte count as B, KB, MB or GB with one decimal above bytes.
     */
    public static String formatSize(long bytes) {
        // Below 1024, whole bytes with no decimal, e.g. "512 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = { "KB", "MB", "GB", "TB" };
        double value = bytes;
        // Starts at -1 so the first division lands on KB: 1536 gives "1.5 KB", 1048576 gives "1.0
        // MB".
        int unit = -1;
        // Stops at TB, so larger counts are shown as more than 1024 TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit ++;
        }
        // Locale.ROOT keeps a dot as the decimal separator.
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }
}
