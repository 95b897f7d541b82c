// Stand-in for the framework class brisaren.globall.client.AJParams (the original framework is
// not available from any registry); written from what the project's callers need.
package brisaren.globall.client;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Request parameter helpers.
 */
public class AJParams {

    private AJParams() {
    }

    /**
     * The request's parameters as a query string without the leading '?' ({@code a=1&b=2}):
     * <ul>
     * <li>POST: every request parameter (query string and body), in the container's
     * {@code getParameterNames()} order, each value of a multi-valued parameter as its own
     * {@code name=value}, names and values URL-encoded in UTF-8;</li>
     * <li>any other method: the raw {@code getQueryString()}, unchanged.</li>
     * </ul>
     * Returns "" (never null) when there is nothing.
     */
    public static String getQueryString(HttpServletRequest request) {
        if (request == null) {
            return "";
        }
        if (!"POST".equalsIgnoreCase(request.getMethod())) {
            String queryString = request.getQueryString();
            return queryString == null ? "" : queryString;
        }

        StringBuilder sb = new StringBuilder();
        Enumeration<String> names = request.getParameterNames();
        while (names != null && names.hasMoreElements()) {
            String name = names.nextElement();
            String[] values = request.getParameterValues(name);
            if (values == null || values.length == 0) {
                values = new String[] { "" };
            }
            for (String value : values) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(name, StandardCharsets.UTF_8));
                sb.append('=');
                sb.append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }
}
