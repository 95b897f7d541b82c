/*
 * Drives AJMainServlet with no container: every request, HTTP session, response and servlet config
 * is a java.lang.reflect.Proxy whose handler reads or writes fields of the test. The session map
 * outlives each get call, so the pages visited in one test form the history that the back action
 * uses. Responses hand their effects back through fields: the written page is returned, while
 * redirects and cookies are captured. JUnit makes a new instance for each test method, so these
 * fields start empty in every test, but the database rows persist between tests.
 */
package brisaren.bambou.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.globall.db.BSession;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

public class AJMainServletTest {
    private final AJMainServlet servlet = new AJMainServlet();
    /**
     * Holds the servlet's session attributes across calls; the HTTP session proxy reads and writes
     * it directly.
     */
    private final Map<String, Object> session = new HashMap<>();
    /**
     * Reset before each call, so after a call it holds only that call's redirect, or null.
     */
    private String redirect;
    /**
     * Unlike redirect, this is never cleared, so it keeps the last cookie any call added.
     */
    private Cookie cookie;
    /** When set, get calls this application by the cookie method instead of showing the page. */
    private String cookieTarget;

    @Before
    public void init() throws Exception {
        // Every config method returns null here, so init gets no init parameters and no servlet
        // context.
        servlet.init((ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { ServletConfig.class }, (proxy, method, args) -> null));
    }

    /** Calls the servlet with the parameters of a query string; returns the page it wrote. */
    private String get(String query) throws Exception {
        // The LinkedHashMap keeps the query's order for getParameterNames.
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            // This splits at the first '=' only and does no URL decoding, so "id=12" gives key id
            // and value 12. A pair without '=' makes indexOf return -1, and substring then throws.
            parameters.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // Only the four attribute methods are backed by the map; getId, invalidate and every other
        // method return null.
        HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpSession.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getAttribute":
                        return session.get(args[0]);
                    case "setAttribute":
                        return session.put((String) args[0], args[1]);
                    case "removeAttribute":
                        return session.remove(args[0]);
                    case "getAttributeNames":
                        return Collections.enumeration(session.keySet());
                    default:
                        return null;
                    }
                });
        // getQueryString returns the raw query, which is what the back and callback URLs are
        // rebuilt from in the later assertions. Headers, cookies and attributes all come back
        // null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getSession":
                        return httpSession;
                    case "getParameter":
                        return parameters.get(args[0]);
                    case "getParameterNames":
                        return Collections.enumeration(parameters.keySet());
                    case "getScheme":
                        return "http";
                    case "getQueryString":
                        return query;
                    case "getMethod":
                        return "GET";
                    case "getServerName":
                        return "localhost";
                    case "getServerPort":
                        // The int is boxed, which the proxy unboxes for the int return type.
                        return 8080;
                    case "getContextPath":
                        return "";
                    case "getServletPath":
                        return "/bambou";
                    case "getRequestURI":
                        return "/bambou";
                    default:
                        return null;
                    }
                });
        StringWriter page = new StringWriter();
        redirect = null;
        // getWriter makes a new auto-flushing PrintWriter each time, but all of them write into
        // the same StringWriter, so the output of repeated calls adds up.
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletResponse.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getWriter")) {
                        return new PrintWriter(page, true);
                    }
                    if (method.getName().equals("sendRedirect")) {
                        redirect = (String) args[0];
                    }
                    if (method.getName().equals("addCookie")) {
                        cookie = (Cookie) args[0];
                    }
                    return null;
                });
        // With a target set, the call goes through the cookie hand-off instead of doGet, and the
        // request and response are built the same way.
        if (cookieTarget != null) {
            servlet._callApplicationViaCookie(request, response, cookieTarget);
        } else {
            servlet.doGet(request, response);
        }
        return page.toString();
    }

    /** Signs demo_user in, with the rights on the third-party search and detail pages. */
    private BSession signedIn() throws Exception {
        BSession objSession = TestDb.session();
        // The servlet finds the signed-in user under this attribute name; the
        // aVisitorWithoutSessionIsSentToTheLogin test leaves it out.
        session.put("objSession", objSession);
        // The rights live in the database, which outlasts each test, so they are inserted only
        // once to avoid duplicate rows. Only the tiers rights are granted, which is why the
        // sinistre page is refused later.
        if (TestDb.value("SELECT ELEMENT FROM $FWSRIGHT WHERE ACTOR='demo_user' AND ELEMENT='tiers.tiers_de'") == null) {
            TestDb.sql("INSERT INTO $FWSRIGHT VALUES ('demo_user', 'tiers.tiers_de', 'READ')");
            TestDb.sql("INSERT INTO $FWSRIGHT VALUES ('demo_user', 'tiers.tiers_rc', 'READ')");
        }
        return objSession;
    }

    @Test
    public void aVisitorWithoutSessionIsSentToTheLogin() throws Exception {
        get("_section=tiers&_dest=tiers&_type=de");
        // Without objSession there is no page, only a redirect.
        assertEquals("/login.jsp", redirect);
    }

    @Test
    public void aSignedInUserGetsThePageFramesHisRightsAllowAndGoesBack() throws Exception {
        BSession objSession = signedIn();

        // Links in the frame source are HTML-escaped, with &amp; between parameters.
        String list = get("_section=tiers&_dest=tiers&_type=rc");
        assertTrue(list, list.contains("src=\"tiers/tiers_rc.jsp?_section=tiers&amp;_dest=tiers&amp;_type=rc"));

        String detail = get("_section=tiers&_dest=tiers&_type=de&id=12");
        assertTrue(detail, detail.contains("<FRAMESET rows=60,*,18 border=0>"));
        assertTrue(detail, detail.contains("name=fr_navi src=\"tiers/tiers_deNavi.jsp?"));
        assertTrue(detail, detail.contains("name=fr_main scrolling=no src=\"tiers/tiers_de.jsp?_section=tiers&amp;_dest=tiers&amp;_type=de&amp;id=12\""));

        // The refused page names the missing right as section.dest_type.
        String refused = get("_section=sinistre&_dest=sinistre&_type=de");
        assertTrue(refused, refused.contains("erreurAcces.jsp?secureElement=sinistre.sinistre_de"));

        // Going back skips the refused page and rebuilds the detail URL with id=12 from its query,
        // with plain & because it goes into a script.
        String back = get("_type=back");
        assertTrue(back, back.contains("top.document.location='/bambou?_section=tiers&_dest=tiers&_type=de&id=12'"));
    }

    @Test
    public void goingBackFromTheOnlyPageLeadsHome() throws Exception {
        // With a single page in the history, back has nowhere to go and redirects to the home
        // page.
        signedIn();
        get("_section=tiers&_dest=tiers&_type=de&id=13");
        get("_type=back");
        assertEquals("homePage.jsp", redirect);
    }

    @Test
    public void anApplicationCalledByCookieReadsTheNewSessionAndTheCallbackFromTheCookie() throws Exception {
        // The first normal call leaves the page with id=14 in the history, which is the URL the
        // cookie call later returns to.
        signedIn();
        get("_section=tiers&_dest=tiers&_type=de&id=14");
        cookieTarget = "OSIRIS";
        get("_section=tiers&_dest=tiers&_type=de&id=14");
        // The cookie value is Base64 over Java serialization, and the objects have to be read in
        // the order they were written: the new session first, then the callback URL.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(cookie.getValue())))) {
            assertEquals("OSIRIS", ((BSession) in.readObject()).getApplicationId());
            assertTrue(((String) in.readObject()).endsWith("id=14&_callback=COOKIE"));
        }
    }
}
