// Stand-in for the framework class brisaren.framework.utils.urls.FWUrlsStack (the original
// framework is not available from any registry); written from what the project's callers need.
package brisaren.framework.utils.urls;

import brisaren.framework.utils.rules.FWRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A stack of visited URLs, kept in the HTTP session by the servlet.
 *
 * <ul>
 * <li>Index 0 is the oldest (bottom) URL, {@code size() - 1} the newest (top) one:
 * {@link #peekAt}{@code (size() - 1)} is {@link #peek()}.</li>
 * <li>{@link #peek()} and {@link #pop()} return null on an empty stack;
 * {@link #peekAt(int)} throws IndexOutOfBoundsException outside 0..size-1.</li>
 * <li>When autoexec is on, every {@link #push} applies the registered rules, one after the other
 * in the order they were added, after the URL has been put on top.</li>
 * </ul>
 */
public class FWUrlsStack implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<FWUrl> m_urls = new ArrayList<FWUrl>();
    private final List<FWRule> m_rules = new ArrayList<FWRule>();
    private boolean m_autoexec = false;

    public FWUrlsStack() {
    }

    /** Registers a rule; rules are applied in the order they were added. */
    public synchronized void addRule(FWRule rule) {
        m_rules.add(rule);
    }

    /** When true, {@link #push} applies the rules after each push. Off by default. */
    public synchronized void setAutoexec(boolean autoexec) {
        m_autoexec = autoexec;
    }

    /** Puts {@code url} on top, then applies the rules when autoexec is on. */
    public synchronized void push(FWUrl url) {
        m_urls.add(url);
        if (m_autoexec) {
            applyRules();
        }
    }

    /** Removes and returns the newest URL, or null when the stack is empty. */
    public synchronized FWUrl pop() {
        if (m_urls.isEmpty()) {
            return null;
        }
        return m_urls.remove(m_urls.size() - 1);
    }

    /** The newest URL, or null when the stack is empty. */
    public synchronized FWUrl peek() {
        if (m_urls.isEmpty()) {
            return null;
        }
        return m_urls.get(m_urls.size() - 1);
    }

    /** The URL at {@code index}, 0 being the oldest. */
    public synchronized FWUrl peekAt(int index) {
        return m_urls.get(index);
    }

    /** Removes and returns the oldest URL (the bottom of the stack), or null when empty. */
    public synchronized FWUrl removeOldestUrl() {
        if (m_urls.isEmpty()) {
            return null;
        }
        return m_urls.remove(0);
    }

    public synchronized int size() {
        return m_urls.size();
    }

    /** Applies every registered rule once, in registration order. */
    protected synchronized void applyRules() {
        for (FWRule rule : new ArrayList<FWRule>(m_rules)) {
            rule.apply();
        }
    }
}
