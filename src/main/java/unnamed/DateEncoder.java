/*
 * Encodes dates for JSON.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/** Writes a Date into a StringBuilder context as a quoted RFC 3339 UTC time. */
public final class DateEncoder implements TypeEncoder {
    @Override
    public void encode(Object value, Object context) {
        // A new format on each call, since SimpleDateFormat is not thread-safe; the US locale
        // keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((StringBuilder) context).append(JSONObject.quote(format.format(value)));
    }
}
