// Stand-in for the accounting application's lookups of an auxiliary account and a section.
package brisaren.osiris.api;

public interface APIUtil {
    APICompteAnnexe getCompteAnnexe(String idRole, String idExterneRole) throws Exception;

    APISection getSection(String idCompteAnnexe, String idTypeSection, String idExterne) throws Exception;
}
