package brisaren.bambou.application;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJCodeUtilisateur;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJLangueManager;
import brisaren.bambou.db.AJLocaliteManager;
import brisaren.bambou.db.AJRueManager;
import brisaren.globall.db.BManager;
import brisaren.globall.util.JAHashtable;
import brisaren.globall.util.JAVector;

/**
 * Cache de l'application.
 */
public class AJCache {
    /**
     * Static, so every AJCache instance, whatever its application, shares these entries; a reset
     * from any instance clears them for all.
     */
    private static JAHashtable tableManagerCodeSysteme = new JAHashtable();
    private static AJLangueManager managerLangue = null;
    private static AJCodeSystemeManager managerCodeSysteme = null;
    private static AJLocaliteManager managerLocalite = null;
    private static AJCommuneManager managerCommune = null;
    private static AJRueManager managerRue = null;

    private AJApplication application = null;

    /**
     * AJCache constructor comment.
     */
    public AJCache(AJApplication application) {
        super();

        this.application = application;
    }

    /**
     * Retourne l'application du cache.
     * 
     * @return brisaren.bambou.application.AJApplication
     */
    public final AJApplication getAJApplication() {
        return application;
    }

    /**
     * Charge dans le manager fourni la liste des codes systèmes du groupe et de la langue donnés, depuis le cache.
     * 
     * @param newManager
     *            brisaren.bambou.db.AJCodeSystemeManager
     * @param idGroupeCS
     *            java.lang.String
     * @param idLangue
     *            java.lang.String
     */
    public final void getListeCodeSysteme(AJCodeSystemeManager newManager, String idGroupeCS, String idLangue) {
        // Formation de la clé
        StringBuffer key = new StringBuffer(idGroupeCS.trim().toLowerCase());
        // The separator keeps the parts apart, so group "ab" with language "c" and group "a" with
        // language "bc" give different keys.
        key.append("\u00ac");
        key.append(idLangue.trim().toLowerCase());
        key.append("\u00ac");
        // The blank-entry flag is part of the key because the cached list differs with and without
        // the blank entry.
        key.append(newManager.hasBlankEntity());
        key.append("\u00ac");
        key.append(newManager.getForActif());

        // Recherche de la clé dans la hashtable
        AJCodeSystemeManager container = (AJCodeSystemeManager) tableManagerCodeSysteme.get(key.toString());

        // Si la clé n'a pas été trouvé dans la hashtable
        // Charge les informations propre à cette clé
        if (container == null) {
            // The cached manager keeps the session of the first caller for this key; later callers
            // with the same key reuse its result.
            container = new AJCodeSystemeManager();

            container.setSession(newManager.getSession());
            container.setForIdGroupe(idGroupeCS);
            container.setForIdLangue(idLangue);

            // The active filter is taken from the caller and is part of the key, so callers with
            // different filters get separate entries.
            container.setForActif(newManager.getForActif());

            container.wantBlankEntity(newManager.hasBlankEntity());

            try {
                container.find(BManager.SIZE_NOLIMIT);
                // Stored only after a successful find; on failure nothing is cached and the next
                // call retries.
                tableManagerCodeSysteme.put(key.toString(), container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Transfert le container dans le manager fourni
        newManager.setContainer(container.getContainer());
    }

    /**
     * Charge dans le manager fourni la liste des codes systèmes du groupe, de la langue et de la sélection donnés,
     * depuis le cache.
     * 
     * @param newManager
     *            brisaren.bambou.db.AJCodeSystemeManager
     * @param idGroupeCS
     *            java.lang.String
     * @param idLangue
     *            java.lang.String
     * @param idSelectionCodeSys
     *            java.lang.String
     */
    public final void getListeCodeSysteme(AJCodeSystemeManager newManager, String idGroupeCS, String idLangue,
            String idSelectionCodeSys) {

        // Formation de la clé
        StringBuffer key = new StringBuffer(idGroupeCS.trim().toLowerCase());
        // Same key scheme as the two-argument overload, with the selection added as a third part,
        // so both overloads can share one table without mixing entries.
        key.append("\u00ac");
        key.append(idLangue.trim().toLowerCase());
        key.append("\u00ac");
        key.append(idSelectionCodeSys.trim().toLowerCase());
        key.append("\u00ac");
        key.append(newManager.hasBlankEntity());
        key.append("\u00ac");
        key.append(newManager.getForActif());

        // Recherche de la clé dans la hashtable
        AJCodeSystemeManager container = (AJCodeSystemeManager) tableManagerCodeSysteme.get(key.toString());

        // Si la clé n'a pas été trouvé dans la hashtable
        // Charge les informations propre à cette clé
        if (container == null) {
            container = new AJCodeSystemeManager();
            container.setSession(newManager.getSession());
            container.setForIdGroupe(idGroupeCS);
            container.setForIdLangue(idLangue);
            container.setForIdSelection(idSelectionCodeSys);
            container.setForActif(newManager.getForActif());

            container.wantBlankEntity(newManager.hasBlankEntity());

            try {
                container.find(BManager.SIZE_NOLIMIT);
                tableManagerCodeSysteme.put(key.toString(), container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Transfert le container dans le manager fourni
        newManager.setContainer(container.getContainer());
    }

    /**
     * Récupère la liste des codes systèmes dans le cache.
     * 
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public final AJCodeSystemeManager getManagerCodeSysteme() {
        // Loaded once on first use with the anonymous session and kept until resetCodeSysteme or
        // reset.
        if (managerCodeSysteme == null) {
            AJCodeSystemeManager manager = new AJCodeSystemeManager();

            try {
                // The object is stored only after a successful find, so if the find throws, the
                // next call retries.
                manager.setSession(getAJApplication().getAnonymousSession());
                manager.find(BManager.SIZE_NOLIMIT);
                managerCodeSysteme = manager;
            } catch (Exception e) {
                e.printStackTrace();
                return manager;
            }
        }

        return managerCodeSysteme;
    }

    /**
     * Récupère la liste des communes dans le cache.
     * 
     * @return brisaren.bambou.db.AJCommuneManager
     */
    public final AJCommuneManager getManagerCommune() {
        if (managerCommune == null) {
            managerCommune = new AJCommuneManager();

            try {
                managerCommune.setSession(getAJApplication().getAnonymousSession());
                managerCommune.find(BManager.SIZE_NOLIMIT);
                // The cache flag is set only after a successful find.
                managerCommune.inCache = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return managerCommune;
    }

    /**
     * Récupère la liste des langues dans le cache.
     * 
     * @return brisaren.bambou.db.AJLangueManager
     */
    public final AJLangueManager getManagerLangue() {
        if (managerLangue == null) {
            AJLangueManager manager = new AJLangueManager();

            try {
                manager.setSession(getAJApplication().getAnonymousSession());
                manager.find(BManager.SIZE_NOLIMIT);
                managerLangue = manager;
            } catch (Exception e) {
                e.printStackTrace();
                return manager;
            }
        }

        return managerLangue;
    }

    /**
     * Retourne un nouveau manager des localités, non chargé.
     * 
     * @return brisaren.bambou.db.AJLocaliteManager
     */
    public final AJLocaliteManager getManagerLocalite() {
        // A new manager is created on every call and never loaded here, so resetLocalite has no
        // cached list to drop.
        managerLocalite = new AJLocaliteManager();

        return managerLocalite;
    }

    /**
     * Récupère la liste des rues dans le cache.
     * 
     * @return brisaren.bambou.db.AJRueManager
     */
    public final AJRueManager getManagerRue() {
        if (managerRue == null) {
            managerRue = new AJRueManager();

            try {
                managerRue.setSession(getAJApplication().getAnonymousSession());
                managerRue.find(BManager.SIZE_NOLIMIT);
                // As for communes, the cache flag is set only once the find has succeeded.
                managerRue.inCache = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return managerRue;
    }

    /**
     * Initialise le manager des codes systèmes avec une liste de libellés de longueur maximum de 30 caractères.
     * 
     * @param newManager
     *            brisaren.bambou.db.AJCodeSystemeManager
     * @param idGroupeCS
     *            java.lang.String
     * @param idLangue
     *            java.lang.String
     */
    public void getSizedListCodeSystem(AJCodeSystemeManager newManager, String idGroupeCS, String idLangue) {

        // Default display length of 30: labels longer than 30 become 27 characters plus "...".
        getSizedListCodeSystem(newManager, idGroupeCS, idLangue, 30);
    }

    /**
     * Initialise le manager des codes systèmes avec une liste de libellés de longueur maximum égale à la valeur passée
     * en paramètre.
     * 
     * @param newManager
     *            brisaren.bambou.db.AJCodeSystemeManager
     * @param idGroupeCS
     *            java.lang.String
     * @param idLangue
     *            java.lang.String
     * @param maxLength
     *            int
     */
    public void getSizedListCodeSystem(AJCodeSystemeManager newManager, String idGroupeCS, String idLangue,
            int maxLength) {

        // charge le manager de son invocation dans le cache
        getListeCodeSysteme(newManager, idGroupeCS, idLangue);

        // vérifie que le paramètre de longueur est cohérent 
        //   - plus grand que 0 
        //   - sinon le manager en cache est retourné tel quel 
        if (maxLength > 0) {

            // conteneur pour les instances de codes systèmes
            JAVector container = new JAVector();

            if (container != null) {

                // variable pour la manipulation de codes systèmes et de leur dérivé
                AJCodeSysteme sysCode = null;
                AJCodeSysteme sysCodeCopy = null;
                AJCodeUtilisateur pubCode = null;
                AJCodeUtilisateur pubCodeCopy = null;

                // nomalement le manager qui fournit les codes systèmes ne contient pas d'instances de codes systèmes
                // en doublon
                int size = newManager.size();

                // Each entity is copied before its label is shortened because the container came
                // from the shared cache; changing the originals would shorten the labels for every
                // other user of that cache entry.
                for (int i = 0; i < size; i++) {

                    // manipulation par copie des instances de codes systèmes
                    sysCode = (AJCodeSysteme) newManager.getEntity(i);

                    try {
                        sysCodeCopy = new AJCodeSysteme();
                        sysCodeCopy.copyDataFromEntity(sysCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // manipulation par copie aussi des instances de codes publics utilisateur
                    pubCode = sysCode.getCurrentCodeUtilisateur();

                    try {
                        pubCodeCopy = new AJCodeUtilisateur();
                        pubCodeCopy.copyDataFromEntity(pubCode);
                    } catch (Exception e) {
                    }

                    // manipulation de la chaîne de caractère du libellé 
                    // il est ajuster à la longueur voulue + '...' est ajouté pour indiquer qu'il n'est pas complet
                    String libelle = pubCodeCopy.getLibelle();
                    // Cut only when maxLength is above 3, so the "..." fits: with maxLength 10, a
                    // 15-character label keeps 7 characters plus "..." for 10 in all. With
                    // maxLength 1 to 3, labels stay whole.
                    if (libelle.length() > maxLength && maxLength > 3) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(libelle.substring(0, (maxLength - 3)));
                        buffer.append("...");
                        libelle = buffer.toString();
                    }
                    pubCodeCopy.setLibelle(libelle);

                    // affectation du code public utilisateur dans le code système
                    sysCodeCopy.setCurrentCodeUtilisateur(pubCodeCopy);

                    container.addElement(sysCodeCopy);
                }

                // finalement le manager contient à la place des instances de codes systèmes, l'ensemble des codes système modifié
                newManager.setContainer(container);
            }
        } else {
            return;
        }
    }

    /**
     * Initialise le manager des codes systèmes, filtré par sélection, avec une liste de libellés de longueur maximum de
     * 30 caractères.
     * 
     * @param newManager
     *            brisaren.bambou.db.AJCodeSystemeManager
     * @param idGroupeCS
     *            java.lang.String
     * @param idLangue
     *            java.lang.String
     * @param idCodeSys
     *            java.lang.String
     */
    public void getSizedListCodeSystem(AJCodeSystemeManager newManager, String idGroupeCS, String idLangue,
            String idCodeSys) {

        // Same 30-character default as the overload without a selection.
        getSizedListCodeSystem(newManager, idGroupeCS, idLangue, idCodeSys, 30);
    }

    /**
     * Initialise le manager des codes systèmes, filtré par sélection, avec une liste de libellés de longueur maximum
     * égale à la valeur passée en paramètre.
     * 
     * @param newManager
     *            brisaren.bambou.db.AJCodeSystemeManager
     * @param idGroupeCS
     *            java.lang.String
     * @param idLangue
     *            java.lang.String
     * @param idCodeSys
     *            java.lang.String
     * @param maxLength
     *            int
     */
    public void getSizedListCodeSystem(AJCodeSystemeManager newManager, String idGroupeCS, String idLangue,
            String idCodeSys, int maxLength) {

        // charge le manager de son invocation dans le cache
        getListeCodeSysteme(newManager, idGroupeCS, idLangue, idCodeSys);

        // vérifie que le paramètre de longueur est le bon, sinon retourne le manager en cache car il n'y a rien a faire
        if (maxLength > 0) {

            // conteneur pour les instances de codes systèmes
            JAVector container = new JAVector();

            if (container != null) {

                // variable pour la manipulation de codes systèmes et de leur dérivé
                AJCodeSysteme sysCode = null;
                AJCodeSysteme sysCodeCopy = null;
                AJCodeUtilisateur pubCode = null;
                AJCodeUtilisateur pubCodeCopy = null;

                // nomalement le manager qui fournit les codes systèmes ne contient pas d'instances de codes systèmes
                // en doublon
                int size = newManager.size();

                for (int i = 0; i < size; i++) {

                    // manipulation par copie des instances de codes systèmes, le manager retourné par le cache partage 
                    // ses instances avec les autres classes qui l'utilisent
                    sysCode = (AJCodeSysteme) newManager.getEntity(i);

                    try {
                        sysCodeCopy = new AJCodeSysteme();
                        sysCodeCopy.copyDataFromEntity(sysCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // manipulation par copie aussi des instances de codes publics utilisateur
                    pubCode = sysCode.getCurrentCodeUtilisateur();

                    try {
                        pubCodeCopy = new AJCodeUtilisateur();
                        pubCodeCopy.copyDataFromEntity(pubCode);
                    } catch (Exception e) {
                    }

                    // manipulation de la chaîne de caractère du libellé 
                    // il est ajuster à la longueur voulue + '...' est ajouté pour indiquer qu'il n'est pas complet
                    String libelle = pubCodeCopy.getLibelle();
                    // Same rule as in the unfiltered overload: room is kept for "...", and for
                    // maxLength 3 or less nothing is cut.
                    if (libelle.length() > maxLength && maxLength > 3) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(libelle.substring(0, (maxLength - 3)));
                        buffer.append("...");
                        libelle = buffer.toString();
                    }
                    pubCodeCopy.setLibelle(libelle);

                    // affectation du code public utilisateur dans le code système
                    sysCodeCopy.setCurrentCodeUtilisateur(pubCodeCopy);

                    container.addElement(sysCodeCopy);
                }

                // finalement le manager contient à la place des instances de codes systèmes, l'ensemble des codes système modifié
                newManager.setContainer(container);
            }
        } else {
            return;
        }
    }

    /**
     * Remise a zero de tout le cache.
     */
    public final void reset() {
        // Clears every cache; each list is loaded again on its next request.
        resetCodeSysteme();
        resetCommune();
        resetLangue();
        resetLocalite();
        resetRue();
    }

    /**
     * Remise a zero du cache des codes systèmes.
     */
    public final void resetCodeSysteme() {
        managerCodeSysteme = null;
        // Both the full list and every keyed group list are dropped, so the next call of either
        // kind reloads from the database.
        tableManagerCodeSysteme.clear();
    }

    /**
     * Remise a zero du cache des communes.
     */
    public final void resetCommune() {
        managerCommune = null;
    }

    /**
     * Remise a zero du cache des langues.
     */
    public final void resetLangue() {
        managerLangue = null;
    }

    /**
     * Remise a zero du cache des localités.
     */
    public final void resetLocalite() {
        managerLocalite = null;
    }

    /**
     * Remise a zero du cache des rues.
     */
    public final void resetRue() {
        managerRue = null;
    }
}
