// Stand-in for the framework class brisaren.framework.utils.urls.FWUrl (the original framework is
// not available from any registry); written from what the project's callers need.
package brisaren.framework.utils.urls;

import brisaren.framework.utils.params.FWParamString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A URL split into its base ({@code http://host:port/path}) and the ordered list of its query
 * parameters, e.g. {@code http://host:80/app/servlet?a=1&b=2} gives base
 * {@code http://host:80/app/servlet} and params {@code a=1}, {@code b=2}.
 *
 * <p>Contract:
 * <ul>
 * <li>Parameters keep the order of the URL; the same name may occur several times.</li>
 * <li>Names and values are kept exactly as written in the URL (no URL decoding), so
 * {@link #getParamsList()} gives back the original query string; values set through the API are
 * stored and written verbatim. A segment without {@code =} gives an empty value; empty segments
 * ({@code a=1&&b=2}) are skipped.</li>
 * <li>Look-ups by name ({@link #getParam}, {@link #indexOfParam}, {@link #existsParam},
 * {@link #replaceParam}) are case sensitive and use the first occurrence, like
 * {@code ServletRequest.getParameter}; {@link #removeParam} removes every occurrence.</li>
 * </ul>
 */
public class FWUrl implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Everything before the '?' (may be empty). */
    private String m_base = "";
    /** The '#...' part, if any, kept only for {@link #toString()}. */
    private String m_fragment = "";
    private final List<FWParamString> m_params = new ArrayList<FWParamString>();

    /** An empty URL: no base, no parameters. */
    public FWUrl() {
    }

    /** Deep copy: the parameters are copied, so changing one URL does not change the other. */
    public FWUrl(FWUrl copyUrl) {
        m_base = copyUrl.m_base;
        m_fragment = copyUrl.m_fragment;
        for (FWParamString param : copyUrl.m_params) {
            m_params.add(new FWParamString(param));
        }
    }

    /** Parses {@code url}. */
    public FWUrl(String url) {
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            m_fragment = rest.substring(hash);
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question < 0) {
            m_base = rest;
            return;
        }
        m_base = rest.substring(0, question);
        String query = rest.substring(question + 1);
        int start = 0;
        while (start <= query.length()) {
            int amp = query.indexOf('&', start);
            int end = amp < 0 ? query.length() : amp;
            String segment = query.substring(start, end);
            if (segment.length() > 0) {
                int eq = segment.indexOf('=');
                if (eq < 0) {
                    m_params.add(new FWParamString(segment, ""));
                } else {
                    m_params.add(new FWParamString(segment.substring(0, eq), segment.substring(eq + 1)));
                }
            }
            if (amp < 0) {
                break;
            }
            start = amp + 1;
        }
    }

    /** True when a parameter with this name exists. */
    public boolean existsParam(String key) {
        return indexOfParam(key) >= 0;
    }

    /** The first parameter with this name, or null when there is none. */
    public FWParamString getParam(String key) {
        int index = indexOfParam(key);
        return index < 0 ? null : m_params.get(index);
    }

    /** The parameter at {@code index}; throws IndexOutOfBoundsException outside 0..count-1. */
    public FWParamString getParamAt(int index) {
        return m_params.get(index);
    }

    public int getParamsCount() {
        return m_params.size();
    }

    /** Position of the first parameter with this name, or -1 when there is none. */
    public int indexOfParam(String key) {
        for (int i = 0; i < m_params.size(); i++) {
            if (key.equals(m_params.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /** Appends the parameter at the end (duplicated names are allowed). */
    public void addParam(FWParamString param) {
        m_params.add(param);
    }

    /** Removes every parameter with this name; does nothing when there is none. */
    public void removeParam(String key) {
        m_params.removeIf(param -> key.equals(param.getKey()));
    }

    /** Removes the parameter at {@code index}; throws IndexOutOfBoundsException outside 0..count-1. */
    public void removeParamAt(int index) {
        m_params.remove(index);
    }

    /**
     * Sets the value of the first parameter with this name, or appends {@code key=value} when
     * there is none.
     */
    public void replaceParam(String key, String value) {
        FWParamString param = getParam(key);
        if (param == null) {
            m_params.add(new FWParamString(key, value));
        } else {
            param.setValue(value);
        }
    }

    /** The query string rebuilt from the parameters ({@code a=1&b=2}, no '?'); "" when none. */
    public String getParamsList() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m_params.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(m_params.get(i).toString());
        }
        return sb.toString();
    }

    /** The whole URL: base, then '?' and the parameters when there are any, then the fragment. */
    public String toString() {
        String params = getParamsList();
        return m_base + (params.length() > 0 ? "?" + params : "") + m_fragment;
    }
}
