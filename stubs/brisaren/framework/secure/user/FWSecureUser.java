// Stand-in for the framework's user of the security tables, as FWSecurityUser.
package brisaren.framework.secure.user;

import brisaren.framework.security.FWSecurityUser;

public class FWSecureUser extends FWSecurityUser {
}
