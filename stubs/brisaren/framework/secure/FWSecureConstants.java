// Stand-in for the framework's security constants: the names of user details.
package brisaren.framework.secure;

public class FWSecureConstants {
    public static final String USER_DETAIL_EMAIL = "EMAIL";
}
