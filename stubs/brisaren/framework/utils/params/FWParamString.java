// Stand-in for the framework class brisaren.framework.utils.params.FWParamString (the original
// framework is not available from any registry); written from what the project's callers need.
package brisaren.framework.utils.params;

import java.io.Serializable;

/**
 * One name/value parameter of a URL query string.
 *
 * <p>{@link #getValue()} is declared to return {@code Object}, as the callers cast it to
 * {@code String}; the value held is always a {@code String} (or {@code null}).
 * {@link #toString()} renders {@code key=value}, the form the servlet appends to URLs.
 */
public class FWParamString implements Serializable {
    private static final long serialVersionUID = 1L;

    private String m_key;
    private String m_value;

    public FWParamString() {
        this(null, null);
    }

    public FWParamString(String key, String value) {
        m_key = key;
        m_value = value;
    }

    /** Copy constructor. */
    public FWParamString(FWParamString copy) {
        this(copy.m_key, copy.m_value);
    }

    public String getKey() {
        return m_key;
    }

    public void setKey(String key) {
        m_key = key;
    }

    public Object getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    /** Returns {@code key=value}; a null key or value is written as an empty string. */
    public String toString() {
        return (m_key == null ? "" : m_key) + "=" + (m_value == null ? "" : m_value);
    }
}
