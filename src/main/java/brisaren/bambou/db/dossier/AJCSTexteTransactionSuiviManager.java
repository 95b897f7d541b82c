/*
 * Lists rows of AJDPPA1 joined to AJPPCOS, each built as an AJLancePhaseAction, optionally
 * filtered by one group and/or by the groups of the session's user. _getFrom builds the join on
 * the text code and _getWhere assembles the group conditions. _getOrder passes a caller-supplied
 * order string through unchanged. Filters and order are taken from fields set through the setters,
 * so they must be set before the search runs.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

/**
 * Manager des textes de transaction de suivi, filtrable par groupe.
 */
public class AJCSTexteTransactionSuiviManager extends brisaren.globall.db.BManager {
	private java.lang.String forIdGroupe = new String();
	private boolean forGroupsUser = false;
	private String order = new String();

	/**
	 * @see brisaren.globall.db.BManager#_newEntity()
	 */
	protected BEntity _newEntity() throws Exception {
		// Each result row is turned into an AJLancePhaseAction, not into an entity of this
		// manager's own table.
		return new AJLancePhaseAction();
	}

	/* (non-Javadoc)
	 * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
	 */
	protected String _getFrom(BStatement statement) {
		StringBuffer sqlFrom = new StringBuffer();
		sqlFrom.append(_getCollection() + "AJDPPA1 Pa1");
		sqlFrom.append(" INNER JOIN ");
		sqlFrom.append(_getCollection() + "AJPPCOS CS1");
		// Inner join: a row of AJDPPA1 whose PPATXT matches no PCOSID in AJPPCOS is left out of
		// the result.
		sqlFrom.append(" ON Pa1.PPATXT = CS1.PCOSID");
		return sqlFrom.toString();
	}


	/*
	 * renvoie l'ordre d'un objet 
	 */
	protected String _getOrder(BStatement statement) {
		StringBuffer sqlOrder = new StringBuffer();
		// With an empty order string the method returns an empty string and no sort is applied.
		if (!JAUtil.isStringEmpty(getOrder())) {
			//si il y a un select order alors le reporter ici et ne pas ajouter de "ORDER BY"
			sqlOrder.append(getOrder());
		}
		return sqlOrder.toString();
	}

	protected String _getWhere(BStatement statement) {
		StringBuffer sqlWhere = new StringBuffer();

		// Both group filters can be active at once; they are joined with AND, so a row must match
		// the given group and one of the user's groups.
		if ((getForIdGroupe().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere.append(" AND ");
			}
			sqlWhere.append("Pa1." + "PPAGRP");
			sqlWhere.append("=" + _dbWriteString(statement.getTransaction(), getForIdGroupe()));
		}

		// The user's groups are looked up through the session on every call, so the filter follows
		// the user of the current session.
		if (isForGroupsUser()) {
			//recuperation des groupes de l'utilisateur
			brisaren.framework.secure.user.FWSecureGroupUsers groupsUtilisateur = new brisaren.framework.secure.user.FWSecureGroupUsers();
			brisaren.framework.secure.user.FWSecureGroupUser groupUtilisateur = null;

			groupsUtilisateur.setSession(getSession());
			groupsUtilisateur.setForUser(getSession().getUserId());
			
			try {
				groupsUtilisateur.find();
			} catch (Exception e) {
				// A failed lookup only records an error; the loop below then runs over whatever
				// the list holds, and with no groups no user condition is added.
				_addError(null, "Impossible de charger la liste des groupes");
			}	
			for (int i = 0; i < groupsUtilisateur.size(); i++) {
				groupUtilisateur = (brisaren.framework.secure.user.FWSecureGroupUser) groupsUtilisateur.getEntity(i);
				// Example with a group filter and groups G1, G2: the text becomes Pa1.PPAGRP=<X>
				// AND  (Pa1.PPAGRP=<G1> OR Pa1.PPAGRP=<G2>) ; the first pass adds AND and opens
				// the parenthesis, later passes prefix OR.
				if (!(sqlWhere.length() == 0) && i == 0) {
					sqlWhere.append(" AND ");
				};
				if ( i == 0){
					sqlWhere.append(" (");
				};
				if (!(i == 0)) {
					sqlWhere.append(" OR ");
				};
				sqlWhere.append("Pa1."+"PPAGRP");
				sqlWhere.append("=" + _dbWriteString(statement.getTransaction(), groupUtilisateur.getGroup()));
			};
			// The closing parenthesis is added only when the loop opened one, that is when at
			// least one group was found.
			if (groupsUtilisateur.size()>0){
				sqlWhere.append(") ");
			}		
		}
		return sqlWhere.toString();
	}

	/**
	 * Getter
	 */
	public java.lang.String getForIdGroupe() {
		return forIdGroupe;
	}

	/**
	 * Getter
	 */
	public boolean isForGroupsUser() {
		return forGroupsUser;
	}
	
	/**
	 * Getter
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * Setter
	 */
	public void setForGroupsUser(boolean forGroupsUser) {
		this.forGroupsUser = forGroupsUser;
	}

	/**
	 * Setter
	 */
	public void setForIdGroupe(java.lang.String forIdGroupe) {
		this.forIdGroupe = forIdGroupe;
	}

	/**
	 * Setter
	 * @param string
	 */
	public void setOrder(String string) {
		order = string;
	}

}
