package brisaren.bambou.db.dossier;

import brisaren.framework.secure.user.FWSecureGroupUser;
import brisaren.framework.secure.user.FWSecureGroupUsers;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

/** Manager des rappels. */
public class AJRappelManager extends brisaren.globall.db.BManager implements java.io.Serializable {

    private boolean documentUniquement = false;

    private java.lang.String forDocumentFollow = new java.lang.String();

    /** Les groupes servant de critère de sélection */
    private java.util.Vector forGroups = new java.util.Vector();

    /** un champs du critère de sélection */
    private java.lang.String forIdBatiment = new java.lang.String();

    /** un champs du critère de sélection */
    private java.lang.String forIdDocument = new java.lang.String();

    /** un champs du critère de sélection */
    private java.lang.String forIdDossier = new java.lang.String();
    /** un champs du critère de sélection */
    private java.lang.String forIdGroupe = new java.lang.String();
    private java.lang.String forIdObjet = new java.lang.String();
    private java.lang.String forIdPhaseAction = new java.lang.String();
    /** un champs du critère de sélection */
    private java.lang.String forIdRappel = new java.lang.String();
    /** un champs du critère de sélection */
    private java.lang.String forIdSuivi = new java.lang.String();
    /** un champs du critère de sélection */
    private java.lang.String forIdTiers = new java.lang.String();
    /** un champs du critère de sélection */
    private java.lang.String forIdType = new java.lang.String();
    /** L'ordre de tri des rubriques */
    private java.lang.String order = new java.lang.String();
    /** un champs du critère de sélection */
    private java.lang.String forRappelValide = new java.lang.String();
    /** un champs du critère de sélection */
    private java.lang.String forUtilisateur = new java.lang.String();
    private java.lang.String fromDate = new java.lang.String();
    private java.lang.String fromDateA = new java.lang.String();

    private FWSecureGroupUsers groupsUtilisateur = null;

    /** Les utilisateurs appartenant aux groupes de forGroups */
    private java.util.Vector listeUtilisateurGroups = new java.util.Vector();

    private boolean rappelSuivi = false;

    @Override
    protected String _getFrom(final BStatement statement) {

        return new StringBuffer(super._getCollection()).append("AJDPRA1").toString();

    }

    @Override
    protected String _getOrder(final BStatement statement) {
        final StringBuffer sqlOrder = new StringBuffer();

        // A blank or null order falls back to the default sort by DRADAT then DRAUSE; any other
        // value is used verbatim as the ORDER BY text.
        if (JAUtil.isStringEmpty(getOrder())) {
            // on trie par défaut
            sqlOrder.append("DRADAT, DRAUSE");
        } else {
            sqlOrder.append(getOrder());
        }

        // on renvoit l'ordre
        return sqlOrder.toString();

    }

    @Override
    protected String _getWhere(final BStatement statement) {
        // Builds the WHERE clause one criterion at a time. Each criterion is added only when its
        // field is non-empty, and " AND " is put in front only when something is already there, so
        // the clause never starts with AND. The criteria are read with length(), so none of the
        // String fields may be null.
        String sqlWhere = "";

        if (getForIdRappel().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRAPID=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdRappel())).toString();

        }

        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DDOSID=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdDossier())).toString();
        }

        if (getForIdDocument().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DDOCID=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdDocument())).toString();
        }

        if (getForUtilisateur().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRAUSE=")
                    .append(this._dbWriteString(statement.getTransaction(), getForUtilisateur())).toString();
        }

        if (getForIdTiers().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRAINT=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdTiers())).toString();
        }

        if (getForIdObjet().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRAOBJ=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdObjet())).toString();
        }

        if (getForIdBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRABAT=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdBatiment())).toString();
        }

        if (getForIdPhaseAction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("PRATPA=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdPhaseAction())).toString();
        }

        if (getForIdType().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("CSRATY=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdType())).toString();
        }

        if (getForIdSuivi().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DTPAID=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForIdSuivi())).toString();
        }

        if (getFromDate().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRADAT>=")
                    .append(this._dbWriteDateAMJ(statement.getTransaction(), getFromDate())).toString();
        }

        if (getFromDateA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRADAT<=")
                    .append(this._dbWriteDateAMJ(statement.getTransaction(), getFromDateA())).toString();
        }

        if (getForRappelValide().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DRAVAL=")
                    .append(this._dbWriteNumeric(statement.getTransaction(), getForRappelValide())).toString();
        }

        // Narrows to rows that have a document. It can overlap with the rappelSuivi branch below,
        // which adds the same DDOCID<>0 test again.
        if (isDocumentUniquement()) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DDOCID<>0").toString();
        }

        // This block always adds a condition. With rappelSuivi true only rows with both a document
        // and a follow-up are kept; with it false only rows without a follow-up are kept.
        if (isRappelSuivi()) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DDOCID<>0 AND DTPAID<>0").toString();
        } else {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DTPAID=0").toString();

        }

        // Only "1", "2" and "3" are recognised here; any other value, including empty, adds
        // nothing. Each of them also fixes DRAVAL, so using them together with forRappelValide can
        // contradict it. "1" needs DTPRDO empty and DRAVAL 1, "2" needs DTPRDO non-empty and
        // DRAVAL 2, "3" needs DTPRDO empty and DRAVAL 2.
        if (getForDocumentFollow().equalsIgnoreCase("2")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DTPRDO<>'' AND DRAVAL=2").toString();
        } else if (getForDocumentFollow().equalsIgnoreCase("1")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DTPRDO='' AND DRAVAL=1").toString();
        } else if (getForDocumentFollow().equalsIgnoreCase("3")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(sqlWhere).append("DTPRDO='' AND DRAVAL=2").toString();
        }

        // filtre sur les groupes si donnés, sinon sur l'utilisateur courant pour les rappels suivis
        if (!(getForGroups().size() <= 0) && !JAUtil.isStringEmpty((String) getForGroups().get(0))) {
            // The groups are used only when the list is non-empty and its first entry is
            // non-blank. Later blank entries still become PPAGRP='' alternatives. For example
            // groups A and B give (PPAGRP='A' OR PPAGRP='B'), wrapped in brackets so that the OR
            // does not escape the surrounding ANDs.
            final int taille = getForGroups().size();
            if (taille > 0) {
                if (sqlWhere.length() != 0) {
                    sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
                }
                sqlWhere = new StringBuffer(sqlWhere).append("(").toString();
            }

            for (int i = 0; i < taille; i++) {
                if (i != 0) {
                    sqlWhere = new StringBuffer(sqlWhere).append(" OR ").toString();
                }
                sqlWhere = new StringBuffer(sqlWhere).append("PPAGRP=")
                        .append(this._dbWriteString(statement.getTransaction(), (String) getForGroups().elementAt(i)))
                        .toString();
            }

            if (taille > 0) {
                sqlWhere = new StringBuffer(sqlWhere).append(")").toString();
            }

        } else {
            // Without groups, followed reminders are limited to the current session user. The
            // comparison ignores case on both sides.
            if (isRappelSuivi()) {
                if (sqlWhere.length() != 0) {
                    sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
                }
                sqlWhere = new StringBuffer(sqlWhere).append("UPPER(DRAUSE)=UPPER(")
                        .append(this._dbWriteString(statement.getTransaction(), getSession().getUserId())).append(")")
                        .toString();
            }
        }

        return sqlWhere;
    }

    @Override
    protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
        return new AJRappel();
    }

    /** getter pour le champs documentUniquement
     * 
     * @return the documentUniquement */
    public boolean getDocumentUniquement() {
        return documentUniquement;
    }

    /** Accesseur du champ forDocumentFollow
     * 
     * @return java.lang.String */
    public java.lang.String getForDocumentFollow() {
        return forDocumentFollow;
    }

    /** Les groupes servant de critère de sélection
     * 
     * @return the forGroups */
    public java.util.Vector getForGroups() {
        return forGroups;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdBatiment() {
        return forIdBatiment;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdDocument() {
        return forIdDocument;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdDossier() {
        return forIdDossier;
    }

    /** getter pour IdGroupe
     * 
     * @return java.lang.String */
    public java.lang.String getForIdGroupe() {
        return forIdGroupe;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdObjet() {
        return forIdObjet;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdPhaseAction() {
        return forIdPhaseAction;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdRappel() {
        return forIdRappel;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdSuivi() {
        return forIdSuivi;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdTiers() {
        return forIdTiers;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForIdType() {
        return forIdType;
    }

    /** getter pour l'ordre
     * 
     * @return java.lang.String */
    public java.lang.String getOrder() {
        return order;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForRappelValide() {
        return forRappelValide;
    }

    /** un champs du critère de sélection
     * 
     * @return java.lang.String */
    public java.lang.String getForUtilisateur() {
        return forUtilisateur;
    }

    public java.lang.String getFromDate() {
        return fromDate;
    }

    public java.lang.String getFromDateA() {
        return fromDateA;
    }

    /** Charge au besoin les groupes de l'utilisateur courant.
     * 
     * @return brisaren.framework.secure.user.FWSecureGroupUsers */
    public brisaren.framework.secure.user.FWSecureGroupUsers getGroupsUtilisateur() {
        // Loaded lazily on the first call and then cached until setGroupsUtilisateur replaces it.
        // If find fails, an error is recorded and the half-loaded object is still returned and
        // cached.
        if (groupsUtilisateur == null) {

            groupsUtilisateur = new brisaren.framework.secure.user.FWSecureGroupUsers();
            groupsUtilisateur.setSession(getSession());
            groupsUtilisateur.setForUser(getSession().getUserId());
            try {
                groupsUtilisateur.find();
            } catch (final Exception e) {
                _addError(null, "Impossible de charger la liste des groupes");
            }
        }
        return groupsUtilisateur;
    }

    /** Les utilisateurs, sans doublon, appartenant aux groupes de forGroups
     * 
     * @return the listeUtilisateurGroups */
    public java.util.Vector getListeUtilisateurGroups() {
        // Rebuilds the list on every call when groups are set. When no groups are set, the
        // previous contents are returned unchanged. A user found in several groups is added only
        // once.
        try {
            if (!(getForGroups().size() == 0)) {

                int taille = getForGroups().size();
                String nomGroupe = "";

                FWSecureGroupUsers groupUsers = null;
                FWSecureGroupUser groupUser = new FWSecureGroupUser();
                boolean vListe = false;
                // The list is cleared before filling, so a Vector passed to
                // setListeUtilisateurGroups is emptied too.
                listeUtilisateurGroups.clear();

                for (int i = 0; i < taille; i++) {

                    nomGroupe = (String) getForGroups().elementAt(i);
                    groupUsers = new FWSecureGroupUsers();
                    groupUsers.setSession(getSession());
                    groupUsers.setForGroup(nomGroupe);
                    groupUsers.find();

                    for (int j = 0; j < groupUsers.size(); j++) {
                        groupUser = (FWSecureGroupUser) groupUsers.getEntity(j);
                        if (!(listeUtilisateurGroups.size() == 0)) {
                            int taille2 = listeUtilisateurGroups.size();
                            vListe = false;
                            // This is a linear scan for duplicates, so the total work grows with
                            // the square of the number of users.
                            for (int k = 0; k < taille2; k++) {
                                if (groupUser.getUser().equals((String) listeUtilisateurGroups.elementAt(k))) {
                                    vListe = true;
                                }
                            }
                            if (!vListe) {
                                listeUtilisateurGroups.addElement(groupUser.getUser());
                            }
                        } else {
                            listeUtilisateurGroups.addElement(groupUser.getUser());
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return listeUtilisateurGroups;
    }

    public boolean getRappelSuivi() {
        return rappelSuivi;
    }

    /** getter pour le champs documentUniquement
     * 
     * @return the documentUniquement */
    public boolean isDocumentUniquement() {
        return documentUniquement;
    }

    /** getter
     * 
     * @return boolean */
    public boolean isRappelSuivi() {
        return rappelSuivi;
    }

    /** Mutateur du champ forDocumentFollow
     * 
     * @param newForDocumentFollow
     *            java.lang.String */
    public void setForDocumentFollow(final java.lang.String newForDocumentFollow) {
        forDocumentFollow = newForDocumentFollow;
    }

    /** Les groupes servant de critère de sélection
     * 
     * @param newForGroups
     *            the forGroups to set */
    public void setForGroups(final java.util.Vector newForGroups) {
        forGroups = newForGroups;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdBatiment
     *            java.lang.String */
    public void setForIdBatiment(final java.lang.String newForIdBatiment) {
        forIdBatiment = newForIdBatiment;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdDocument
     *            java.lang.String */
    public void setForIdDocument(final java.lang.String newForIdDocument) {
        forIdDocument = newForIdDocument;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdDossier
     *            java.lang.String */
    public void setForIdDossier(final java.lang.String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    /** setter pour IdGroupe
     * 
     * @param newForIdGroupe
     *            java.lang.String */
    public void setForIdGroupe(final java.lang.String newForIdGroupe) {
        forIdGroupe = newForIdGroupe;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdObjet
     *            java.lang.String */
    public void setForIdObjet(final java.lang.String newForIdObjet) {
        forIdObjet = newForIdObjet;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdPhaseAction
     *            java.lang.String */
    public void setForIdPhaseAction(final java.lang.String newForIdPhaseAction) {
        forIdPhaseAction = newForIdPhaseAction;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdRappel
     *            java.lang.String */
    public void setForIdRappel(final java.lang.String newForIdRappel) {
        forIdRappel = newForIdRappel;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdSuivi
     *            java.lang.String */
    public void setForIdSuivi(final java.lang.String newForIdSuivi) {
        forIdSuivi = newForIdSuivi;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdTiers
     *            java.lang.String */
    public void setForIdTiers(final java.lang.String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    /** un champs du critère de sélection
     * 
     * @param newForIdType
     *            java.lang.String */
    public void setForIdType(final java.lang.String newForIdType) {
        forIdType = newForIdType;
    }

    /** @param string
     *            l'ordre de tri */
    public void setOrder(final java.lang.String string) {
        order = string;
    }

    /** un champs du critère de sélection
     * 
     * @param newForRappelValide
     *            java.lang.String */
    public void setForRappelValide(final java.lang.String newForRappelValide) {
        forRappelValide = newForRappelValide;
    }

    /** un champs du critère de sélection
     * 
     * @param newForUtilisateur
     *            java.lang.String */
    public void setForUtilisateur(final java.lang.String newForUtilisateur) {
        forUtilisateur = newForUtilisateur;
    }

    public void setFromDate(final java.lang.String newFromDate) {
        fromDate = newFromDate;
    }

    public void setFromDateA(final java.lang.String newFromDateA) {
        fromDateA = newFromDateA;
    }

    /** @param newGroupsUtilisateur
     *            brisaren.framework.secure.user.FWSecureGroupUsers */
    public void setGroupsUtilisateur(final brisaren.framework.secure.user.FWSecureGroupUsers newGroupsUtilisateur) {
        groupsUtilisateur = newGroupsUtilisateur;
    }

    /** @param newListeUtilisateurGroups
     *            the listeUtilisateurGroups to set */
    public void setListeUtilisateurGroups(final java.util.Vector newListeUtilisateurGroups) {
        listeUtilisateurGroups = newListeUtilisateurGroups;
    }

    /** @param newDocumentUniquement */
    public void wantDocumentUniquement(final boolean newDocumentUniquement) {
        documentUniquement = newDocumentUniquement;
    }

    /** @param newRappelSuivi */
    public void wantRappelSuivi(final boolean newRappelSuivi) {
        rappelSuivi = newRappelSuivi;
    }

}
